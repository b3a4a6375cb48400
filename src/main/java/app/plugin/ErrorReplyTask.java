/*
 * Answers a Flutter method call with an error built from a caught exception. The error code is the
 * exception's canonical class name, the message is its localized message, and the details are
 * null. Each mode value leads to a branch that gives this same reply.
 */
package app.plugin;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorReplyTask implements Runnable {

    public final int mode;

    public final Exception error;

    public final MethodChannel.Result result;

    public ErrorReplyTask(MethodChannel.Result result, Exception error, int mode) {
        this.mode = mode;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Throwable failure = this.error;
                // getCanonicalName returns null for anonymous and local classes, so in that case
                // the error code sent is null.
                String canonicalName = failure.getClass().getCanonicalName();
                String localizedMessage = failure.getLocalizedMessage();
                this.result.error(canonicalName, localizedMessage, null);
                return;
            default:
                Throwable failure2 = this.error;
                String canonicalName2 = failure2.getClass().getCanonicalName();
                String localizedMessage2 = failure2.getLocalizedMessage();
                this.result.error(canonicalName2, localizedMessage2, null);
                return;
        }
    }
}
