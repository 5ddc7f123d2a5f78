/*
 * Stores the launch advertisement list as Gson JSON in the default MMKV instance and looks an
 * entry up by time. It also keeps per-user boolean flags under encrypted keys. MMKV must be
 * initialized before any method here runs.
 */
package com.syritra.yiban.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.entity.AdvertiseBean;
import com.syritra.yiban.utils.EncryptUtils;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

public class LocalCacheManager {

    public static void saveAdvertiseList(List<AdvertiseBean.LaunchImageInfoVosBean> advertiseVos) {
        Gson gson = new Gson();
        String json = gson.toJson(advertiseVos);
        MMKV.defaultMMKV().encode("advertiseList", json);
    }

    public static List<AdvertiseBean.LaunchImageInfoVosBean> getAdvertiseList() {
        String json = MMKV.defaultMMKV().decodeString("advertiseList", "");
        Type type = new TypeToken<List<AdvertiseBean.LaunchImageInfoVosBean>>() {}.getType();
        // With nothing saved, the JSON is empty and Gson returns null, which getAdvertiseAt checks
        // for.
        return new Gson().fromJson(json, type);
    }

    public static AdvertiseBean.LaunchImageInfoVosBean getAdvertiseAt(long timeStamp) {
        List<AdvertiseBean.LaunchImageInfoVosBean> advertiseList = getAdvertiseList();
        if (advertiseList == null || advertiseList.isEmpty()) {
            return null;
        }
        for (AdvertiseBean.LaunchImageInfoVosBean bean : advertiseList) {
            // Both bounds are exclusive and the first match wins: with start 100 and end 200, 150
            // matches but 100 and 200 do not.
            if (timeStamp > bean.getStartTime() && timeStamp < bean.getEndTime()) {
                return bean;
            }
        }
        return null;
    }

    public static void setEncryptedFlag(String userId) {
        MMKV.defaultMMKV().encode(EncryptUtils.encrypt(userId), true);
    }

    public static boolean isEncryptedFlagSet(String userId) {
        // Returns false when no flag was stored for this user.
        return MMKV.defaultMMKV().decodeBool(EncryptUtils.encrypt(userId), false);
    }
}
