// Stand-in for the Flutter embedding's MethodChannel. A call travels through the BinaryMessenger as
// a MethodCall; its reply is a one-element list for success, a three-element list (code, message,
// details) for an error, and null for "not implemented", like the standard method codec's envelopes.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        // An exception thrown by the callback propagates from here, whereas the embedding catches
        // and logs it.
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else {
                List<?> envelope = (List<?>) reply;
                if (envelope.size() == 1) {
                    callback.success(envelope.get(0));
                } else {
                    callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
                }
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // A handler that throws is not caught here, whereas the embedding replies with an "error"
        // code envelope.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(Arrays.asList(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                }));
    }
}
