/*
 * One layout-change listener class serves two kinds of target, chosen by kind. Kind 0 forwards all
 * nine callback arguments to BarcodeDetector.handleLayoutChange with the target. Any other kind
 * treats the target as a PreviewView and, only when its width or height has changed, updates it
 * and reads its viewport. The target is cast according to kind, so the kind given to the
 * constructor must match the object's type or a ClassCastException is thrown on the first layout.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import android.view.View;

import androidx.camera.view.PreviewView;

import runtime.ThreadChecks;

// Layout listener shared by the barcode detector (kind 0) and a PreviewView (any other kind).
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Returns right after forwarding, so kind 0 never reaches the PreviewView branch.
                BarcodeDetector.handleLayoutChange((BarcodeDetector) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                int previewConstant = PreviewView.D;
                PreviewView previewView = (PreviewView) target;
                // Only react when the size has changed.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // For example, a move from left 0, right 100 to left 10, right 110 keeps the
                    // width at 100, so nothing runs; widening to right 120 gives 110, and the
                    // block runs.
                    previewView.a();
                    ThreadChecks.checkMainThread();
                    previewView.getViewPort();
                }
                return;
        }
    }
}
