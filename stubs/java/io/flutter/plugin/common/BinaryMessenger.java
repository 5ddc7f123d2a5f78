/*
 * Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (the embedding is
 * not served by a registry, and its engine is native code): sends binary messages to the Dart side
 * and hands the messages Dart sends on a channel to the handler registered for it.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
