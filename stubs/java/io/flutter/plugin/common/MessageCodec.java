/*
 * Stand-in for the Flutter embedding's io.flutter.plugin.common.MessageCodec (the embedding is not
 * served by a registry): turns messages into the bytes sent between Dart and the platform, and back.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
