// Stand-in for the Flutter engine's messaging: two joined ends, the platform's (handed to plugins)
// and Dart's (used by the example host). A message sent on one end reaches the handler set for that
// channel on the other end, on the main thread, as the engine delivers platform messages.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessengerPair {
    public final BinaryMessenger platform = new End();
    public final BinaryMessenger dart = new End();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ChannelHandler dartFallback;

    /** Receives the messages sent to Dart on channels where Dart set no handler. */
    public interface ChannelHandler {
        void onMessage(String channel, Object message, BinaryMessenger.BinaryReply reply);
    }

    public void setDartFallback(ChannelHandler handler) {
        dartFallback = handler;
    }

    private final class End implements BinaryMessenger {
        final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            End other = this == platform ? (End) dart : (End) platform;
            main.post(() -> {
                BinaryMessageHandler handler = other.handlers.get(channel);
                BinaryReply reply = callback != null ? callback : r -> { };
                if (handler == null && other == dart && dartFallback != null) {
                    dartFallback.onMessage(channel, message, reply);
                } else if (handler == null) {
                    reply.reply(null);
                } else {
                    handler.onMessage(message, reply);
                }
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
