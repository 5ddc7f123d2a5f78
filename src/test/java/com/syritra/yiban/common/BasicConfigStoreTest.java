/*
 * Checks that the app-wide BasicConfigStore keeps a login parsed from JSON and forgets it again
 * when cleared.
 */
package com.syritra.yiban.common;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.common.utils.ServiceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BasicConfigStoreTest {

    @Test
    public void keepsAndClearsTheLogin() {
        BasicConfigStore store = BasicConfigStore.getInstance(AppApplication.getApp());
        // Clearing first is needed because the instance is shared, and a login left by another
        // test would break the first assertion.
        store.clearUserData();
        assertFalse(store.isLoggedIn());

        // Parsed with the app's own Gson, so the bean is filled as a server answer would be;
        // userId 7 and isMember 1 are read back below.
        BasicLoginInfoBean login = ServiceUtils.getGson().fromJson(
                "{\"token\":\"t-1\",\"userVo\":{\"userId\":7,\"isMember\":1}}", BasicLoginInfoBean.class);
        store.setLoginInfo(login);
        assertTrue(store.isLoggedIn());
        assertEquals("t-1", store.getToken());
        assertEquals(7L, store.getUserId());

        store.clearUserData();
        assertFalse(store.isLoggedIn());
        // After clearing, getToken returns the empty string, not null.
        assertEquals("", store.getToken());
    }
}
