/*
 * Gives EventBus a prebuilt index of subscriber methods so it can look them up without scanning
 * classes. Its single entry registers BaseMVPActivity's onEvent, which takes a Map and runs on the
 * main thread.
 */
package com.syritra.yiban.third_lib;

import com.syritra.yiban.baselibrary.mvp.view.BaseMVPActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        putSubscriberInfo(new SimpleSubscriberInfo(BaseMVPActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", Map.class, ThreadMode.MAIN),
        }));

    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class key, so any class not put in the map, subclasses included, gets
        // null.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
