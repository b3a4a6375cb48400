package io.gallero.sdk.ui_v2.barcode.common;

import R5.z5_2;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback;

/**
 * Bridges the mapping error callback to a waiting coroutine.
 */
public final class MappingErrorCallback implements BarcodeMappingErrorCallback {
    public final zb.l_2 continuation;

    public MappingErrorCallback(zb.l_2 continuation) {
        this.continuation = continuation;
    }

    @Override // io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback
    public final void onError() {
        // Resumes the suspended caller with a failure, so it receives
        // IllegalStateException("Mapping failed").
        this.continuation.resumeWith(z5_2.a(new IllegalStateException("Mapping failed")));
    }
}
