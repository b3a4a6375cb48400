/*
 * Adapts two Kotlin Function0 callbacks to TakePictureListener: a take-picture request runs the
 * first and a cancellation runs the second.
 */
package app.camera3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.camera6.TakePictureListener;

public final class TakePictureListenerAdapter implements TakePictureListener {
    public final Function0<Unit> onCancelled;
    public final Function0<Unit> onRequested;

    /**
     * Order matters: the first function handles requests and the second handles cancellations.
     */
    public TakePictureListenerAdapter(final Function0<Unit> function0, final Function0<Unit> function02) {
        this.onRequested = function0;
        this.onCancelled = function02;
    }

    @Override // app.camera6.TakePictureListener
    public final void onTakePictureRequested() {
        this.onRequested.invoke();
    }

    @Override // app.camera6.TakePictureListener
    public final void onTakePictureCancelled() {
        this.onCancelled.invoke();
    }
}
