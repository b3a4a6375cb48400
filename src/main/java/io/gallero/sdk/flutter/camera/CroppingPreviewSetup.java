/*
 * Coroutine body that loads a detection result into the cropping view. It puts the preview bitmap
 * into the edit polygon view and links that view and the magnifier to each other. It then applies
 * the detected horizontal and vertical lines and the polygon, all in normalized coordinates, and
 * animates rotation back to zero. invoke creates a fresh instance for each continuation and runs
 * invokeSuspend on it.
 */
package io.gallero.sdk.flutter.camera;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.graphics.Bitmap;

import io.gallero.sdk.documentscanner.DocumentDetectionResult;
import io.gallero.sdk.ui.EditPolygonImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shows the preview bitmap with the detected lines and polygon in the cropping view.
public final class CroppingPreviewSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Bitmap and detection result are held together, so the lines and polygon applied always
     * belong to the image shown.
     */
    public final GalleroCroppingPlatformView view;
    public final Bitmap previewBitmap;
    public final DocumentDetectionResult result;

    public CroppingPreviewSetup(GalleroCroppingPlatformView galleroCroppingPlatformView, Bitmap bitmap, DocumentDetectionResult documentDetectionResult, Continuation continuation) {
        super(2, continuation);
        this.view = galleroCroppingPlatformView;
        this.previewBitmap = bitmap;
        this.result = documentDetectionResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CroppingPreviewSetup(this.view, this.previewBitmap, this.result, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CroppingPreviewSetup) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The bitmap is set first, so the magnifier and the overlays that follow attach to the new
        // image.
        this.view.editPolygonImageView.setImageBitmap(this.previewBitmap);
        // The image view and the magnifier are linked in both directions: the image view gets the
        // magnifier, and setupMagnifier receives the image view.
        this.view.editPolygonImageView.setMagnifier(this.view.magnifierView);
        this.view.magnifierView.setupMagnifier(this.view.editPolygonImageView);
        EditPolygonImageView editPolygonImageView = this.view.editPolygonImageView;
        DocumentDetectionResult documentDetectionResult = this.result;
        // Lines and polygon come from the same result and are both normalized, so they line up
        // with each other whatever the bitmap's pixel size.
        editPolygonImageView.setLines(documentDetectionResult.getHorizontalLinesNormalized(), documentDetectionResult.getVerticalLinesNormalized());
        editPolygonImageView.setPolygon(documentDetectionResult.getPointsNormalized());
        // Animating to 0.0f resets any rotation left from an earlier image.
        editPolygonImageView.setRotationAnimated(0.0f);
        // The body finishes with the image view itself as its result value.
        return editPolygonImageView;
    }
}
