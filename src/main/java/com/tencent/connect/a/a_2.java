/*
 * Static helpers that report events by calling Method objects held in static fields through
 * reflection. Each reflective call is wrapped so that any exception is printed and never thrown.
 * The flag g gates every reflective report. Method c also sends one fixed report through d.a()
 * whenever the token's d() is non-empty, and it does this before g is checked.
 */
package com.tencent.connect.a;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.b.d;
import com.tencent.open.utils.f;

import java.lang.reflect.Method;

/**
 * 封装TA接口，其内部判断是否需要调用TA功能，并进行错误屏蔽。
 */

public class a_2 {
    private static Class<?> a;
    private static Class<?> b;
    private static Method c;
    private static Method d_3;
    private static Method e;
    private static Method f_2;
    private static boolean g; // 上报功能开关

    /**
     * 判断是否需要开启TA功能
     */
    public static boolean a(Context context, QQToken qqToken) {
        // The result is whatever b("Common_ta_enable") returns on the object produced by f.a for
        // this context and qqToken.b().
        return f.a(context, qqToken.b()).b("Common_ta_enable");
    }

    /**
     * TA功能开启与关闭接口
     */
    public static void b(Context context, QQToken qqToken) {
        try {
            // This check is inside the try, so a failure while reading the setting, such as a null
            // token, is also caught and printed.
            if (a(context, qqToken)) {
                f_2.invoke(a, true);
            } else {
                f_2.invoke(a, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * 上报事件
     */
    public static void c(Context context, QQToken qqToken) {

        // This report runs even when g is false, because it comes before the check.
        if (!TextUtils.isEmpty(qqToken.d())) {
            d.a().a(qqToken.d(), qqToken.b(), "2", "1", "11", "0", "0",
                    "0");
        }

        if (!g) {
            return;
        }
        // The enable call runs again before every report, so the setting is re-read each time.
        a_2.b(context, qqToken);// 判断是否需要执行TA上报

        // Only null is excluded here, unlike the isEmpty check above. Example: if d() returns ""
        // and g is true, the fixed report is skipped but c is still invoked.
        if (qqToken.d() != null) {
            try {
                c.invoke(b, context, qqToken.d());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 上报事件带参数
     */
    public static void a(Context context, QQToken qqToken, String eventId,
            String... args) {
        if (!g) {
            return;
        }
        a_2.b(context, qqToken);// 判断是否需要执行TA上报
        try {
            // Because args is passed alongside other arguments to invoke, the whole String array
            // arrives as a single third parameter. d_3 must therefore accept a Context, a String
            // and a String array.
            d_3.invoke(b, context, eventId, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
