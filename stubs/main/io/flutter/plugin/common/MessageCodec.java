// Stand-in for the Flutter embedding's MessageCodec (messages stay Java values here).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
