/*
 * Holds the state of a suspended processTakenPicture call. It keeps an ImageRef and another saved
 * value across a suspension, along with the resume value and the step label, and invokeSuspend
 * re-enters the detector's method with this object.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.gallero.sdk.image.ImageRef;

// Suspension state of DocumentDetector.processTakenPicture.
public final class DocumentPictureContinuation extends ContinuationImpl {
    public Object savedValue;
    public ImageRef imageRef;
    public Object result;
    public int label;
    public final DocumentDetector detector;

    public DocumentPictureContinuation(DocumentDetector documentDetector, Continuation continuation) {
        super(continuation);
        this.detector = documentDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Re-enters processTakenPicture with null and this object; the result field set above
        // carries the resumed value.
        return this.detector.processTakenPicture(null, this);
    }
}
