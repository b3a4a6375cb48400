/*
 * Turns a mapping error callback into a failure of a waiting coroutine. onError resumes the stored
 * continuation with an IllegalStateException("Mapping failed"), which the suspended caller sees as
 * a thrown exception.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback;

public final class MappingErrorCallback implements BarcodeMappingErrorCallback {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public MappingErrorCallback(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback
    public final void onError() {
        // Resuming the same continuation twice throws in kotlinx coroutines, so onError must fire
        // at most once.
        this.continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("Mapping failed")));
    }
}
