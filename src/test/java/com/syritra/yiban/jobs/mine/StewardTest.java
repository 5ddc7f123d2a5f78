/*
 * Opens the steward contact screen from the mine tab's last section row and checks both of its
 * states. A user with a steward sees the steward's name, WeChat id and QR code image, and can copy
 * the id and the phone number. User 10001 sees only the on-the-way panel. The steward helper holds
 * the shared navigation, and the tests differ only in who is logged in and in the steward's stored
 * QR link.
 */
package com.syritra.yiban.jobs.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.Screens;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.server.StubServer;
import com.syritra.yiban.ui.activity.mine.AppMineStewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The steward contact. */
@RunWith(RobolectricTestRunner.class)
public class StewardTest {

    /** The mine tab's "联系管家" row (yiban://contactbutler). */
    private static Activity steward() throws Exception {
        Activity home = Mine.mineTab();
        // The tab is used only once the store holds the user info.
        Mine.waitFor(() -> Mine.store().getUserInfo() != null);
        RecyclerView rv = home.findViewById(R.id.rv_user_section);
        // The steward row is the last one, and scrolling there makes the list bind it.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Screens.run(100);
        Mine.waitFor(() -> Mine.shows(home, "联系管家"));
        Screens.drain(home);
        Mine.clickText(home, "联系管家");
        Activity steward = Screens.next(home);
        assertTrue(steward instanceof AppMineStewardActivity);
        return steward;
    }

    @Test
    public void showsTheStewardAndCopiesWechatIdAndPhone() throws Exception {
        Screens.login(10003);
        // The steward shown to user 10003 is account 10001, so that account's QR link is set
        // before the screen loads.
        StubServer.withState(s -> s.user(10001).wxQrcode = "https://u.wechat.com/ELinXiao");
        Activity steward = steward();
        Mine.waitFor(() -> Mine.shows(steward, "林晓") && Mine.shows(steward, "linxiao_wx"));
        ImageView qr = steward.findViewById(R.id.tv_mine_steward_qr_code);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The QR image is decoded back to text to prove it encodes the steward's link.
        assertEquals("https://u.wechat.com/ELinXiao", QRCodeUtils.decodeQRCode(bitmap));
        ClipboardManager clip = (ClipboardManager) steward.getSystemService(Context.CLIPBOARD_SERVICE);
        steward.findViewById(R.id.tv_mine_copy_wechat_num).performClick();
        assertEquals("linxiao_wx", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The phone copy replaces the WeChat id on the clipboard, so each value is read right
        // after its own tap.
        Screens.run(500);
        steward.findViewById(R.id.tv_mine_copy_phone_num).performClick();
        assertEquals("13800000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void userWithoutStewardSeesTheOnTheWayState() throws Exception {
        Screens.login(10001);
        Activity steward = steward();
        Mine.waitFor(() -> steward.findViewById(R.id.ll_mine_steward_on_the_way).isShown());
        assertFalse(steward.findViewById(R.id.ll_mine_have_steward_info).isShown());
    }
}
