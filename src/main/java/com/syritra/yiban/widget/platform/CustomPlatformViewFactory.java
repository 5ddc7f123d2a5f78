/*
 * Builds the native income line chart that Flutter embeds as a platform view: create receives the
 * decoded creation params, wraps them in a FlutterIncomeChartView that shares this factory's
 * messenger, and registers that view with PlatformViewManager under the key chartView before
 * returning it.
 */
package com.syritra.yiban.widget.platform;

import android.content.Context;

import com.syritra.yiban.manager.PlatformViewManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class CustomPlatformViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;

    public CustomPlatformViewFactory(BinaryMessenger messenger) {
        // StandardMessageCodec decodes the creation params, which create then casts to a Map.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int id, Object o) {
        Map<String, Object> map = (Map<String, Object>) o;
        FlutterIncomeChartView flutterIncomeChartViewView = new FlutterIncomeChartView(context, messenger, id, map);
        PlatformViewManager.getInstance().putView("chartView", flutterIncomeChartViewView);
        return flutterIncomeChartViewView;
    }

}
