/*
 * Holds the state of a suspended detectAndSetPolygon call. The saved fields keep the view, the
 * method result and the bitmap across a suspension, and label records the step reached.
 * invokeSuspend re-enters the method with this object.
 */
package io.gallero.sdk.flutter.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.graphics.Bitmap;

import io.flutter.plugin.common.MethodChannel;

// Suspension state of GalleroCroppingPlatformView.detectAndSetPolygon.
public final class DetectPolygonContinuation extends ContinuationImpl {
    /**
     * Values kept across the suspension, so that the call can go on with the same view, reply
     * handle and bitmap after it resumes.
     */
    public GalleroCroppingPlatformView savedView;
    public MethodChannel.Result methodResult;
    public Bitmap bitmap;
    public Object result;
    public int label;
    public final GalleroCroppingPlatformView view;

    public DetectPolygonContinuation(GalleroCroppingPlatformView galleroCroppingPlatformView, Continuation continuation) {
        super(continuation);
        this.view = galleroCroppingPlatformView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Re-enters detectAndSetPolygon with null as the first argument and this object, whose
        // result field now holds the value the call resumed with.
        return this.view.detectAndSetPolygon(null, this);
    }
}
