/*
 * Receives chart data from Flutter and pushes it into the native income chart view, which is
 * stored in the shared registry under the key chartView.
 */
package com.syritra.yiban.flutter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syritra.flutterplugin.core.Plugin;
import com.syritra.yiban.entity.mine.StoreChartBean;
import com.syritra.yiban.manager.PlatformViewManager;
import com.syritra.yiban.widget.platform.FlutterIncomeChartView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class FlutterNativeView extends Plugin implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String action = methodCall.method;
        if ("setDataForCharts".equalsIgnoreCase(action)) {
            Map arguments = methodCall.arguments();
            if (arguments == null) return;
            if (arguments.isEmpty()) return;
            Object data = arguments.get("data");
            if (data == null) return;
            // The argument value is serialized back to JSON with Gson and parsed into
            // StoreChartBean, turning the loosely typed channel values into the bean's fields.
            String dataJson = new Gson().toJson(data);
            if (TextUtils.isEmpty(dataJson)) return;
            StoreChartBean tmp = new Gson().fromJson(dataJson, StoreChartBean.class);
            if (tmp == null) return;
            // An absent or empty monthly revenue list ends the call early, so the chart keeps
            // whatever data it was last given.
            if (tmp.getMonthRevenueVoList() == null) return;
            if (tmp.getMonthRevenueVoList().isEmpty()) return;
            // Looked up in the shared registry that FlutterBaseActivity clears on destroy; a null
            // here ends the call.
            PlatformView view = PlatformViewManager.getInstance().getView("chartView");
            if (view == null) return;
            ((FlutterIncomeChartView) view).updateData(tmp, false);
            result.success(null);
        }
    }

    @Override
    protected String getChannelName() {
        return "com.syritra.flutter/nativeview";
    }
}
