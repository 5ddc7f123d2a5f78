/*
 * Stand-in for the Flutter embedding's io.flutter.view.FlutterView (the embedding is not served by
 * a registry, and the Flutter engine that would draw this view and run Dart is native code): the
 * view a Flutter screen is shown in and the BinaryMessenger of its channels. No Dart runs, so
 * nothing is drawn, messages sent to Dart get no answer (a null reply, as for a channel Dart does
 * not listen on), and the Dart side of a method call is played by invokeMethodFromDart, a
 * stand-in member: tests and the launcher hand a call through it as Dart code would.
 */
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

public class FlutterView extends SurfaceView implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> messageHandlers = new HashMap<>();
    private final FlutterPluginRegistry pluginRegistry;

    public FlutterView(Context context) {
        this(context, null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        // No Dart side listens: the engine answers such a message with an empty reply.
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, handler);
        }
    }

    /**
     * Stand-in only: plays the Dart side of a method call. The call is encoded with the standard
     * method codec and handed to the native handler registered for the channel; its answer comes
     * back to result (success, error, or notImplemented when the handler answers nothing or no
     * handler is registered).
     */
    public void invokeMethodFromDart(String channel, MethodCall call, final MethodChannel.Result result) {
        BinaryMessageHandler handler = messageHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMessage(received(StandardMethodCodec.INSTANCE.encodeMethodCall(call)), new BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                if (reply == null) {
                    result.notImplemented();
                    return;
                }
                Object value;
                try {
                    value = StandardMethodCodec.INSTANCE.decodeEnvelope(received(reply));
                } catch (FlutterException e) {
                    result.error(e.code, e.getMessage(), e.details);
                    return;
                }
                result.success(value);
            }
        });
    }

    /** The bytes of a sent message (up to its position) as the other side receives them. */
    private static ByteBuffer received(ByteBuffer sent) {
        ByteBuffer source = sent.duplicate();
        int length = source.position();
        source.position(0);
        byte[] bytes = new byte[length];
        source.get(bytes);
        return ByteBuffer.wrap(bytes);
    }
}
