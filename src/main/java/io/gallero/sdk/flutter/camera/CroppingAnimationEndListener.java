/*
 * Bridges the edit polygon view's animation-end callback to a suspended coroutine. The listener
 * holds a cancellable continuation; when the animation ends, it unregisters itself and resumes
 * that continuation with Unit.
 */
package io.gallero.sdk.flutter.camera;

import kotlinx.coroutines.CancellableContinuation;

import io.gallero.sdk.ui.EditPolygonImageView;

import kotlin.Unit;

// Resumes the waiting coroutine once the polygon animation has ended.
public final class CroppingAnimationEndListener implements EditPolygonImageView.EditPolygonAnimationEndListener {
    public final GalleroCroppingPlatformView view;
    public final CancellableContinuation continuation;

    public CroppingAnimationEndListener(GalleroCroppingPlatformView galleroCroppingPlatformView, CancellableContinuation cancellableContinuation) {
        this.view = galleroCroppingPlatformView;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onAnimationEnded() {
        // The listener is cleared before resuming, so a later animation cannot call resumeWith
        // again on a continuation that has already resumed.
        this.view.editPolygonImageView.setEditPolygonAnimationEndListener(null);
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
