package app.threading;

import kotlin.jvm.functions.Function0;

/**
 * A thread that calls its stored function once when started and discards the result.
 */
public final class CallbackThread extends Thread {
    public final Function0 callback;

    public CallbackThread(Function0 function) {
        super();
        this.callback = function;
    }

    @Override
    public final void run() {
        // Runs on the new thread only after start(); calling run() directly invokes it on the
        // caller's thread.
        this.callback.invoke();
    }
}
