package io.gallero.sdk.util;

/** Asked during a long operation, such as a PDF import, whether the caller cancelled it. */
public interface LongOperationCancelCallback {
    boolean isCanceled();
}
