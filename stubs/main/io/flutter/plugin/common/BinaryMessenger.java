// Stand-in for the Flutter embedding's BinaryMessenger (the Flutter engine is not served).
// Messages are Java values, as a codec would decode them, not byte buffers.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Sends a message to the handler that the other side set on this channel. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
