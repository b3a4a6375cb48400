package app.camera3;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts or stops the camera preview according to the flag captured at construction.
 */
public final class PreviewToggleCoroutine extends fb.i_2 implements Function2 {
    public final boolean enabled;
    public final IGalleroCameraView view;

    public PreviewToggleCoroutine(db.c_2 continuation, IGalleroCameraView view, boolean enabled) {
        super(2, continuation);
        this.enabled = enabled;
        this.view = view;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        // create carries over the same view and flag, so every run applies the same choice.
        boolean enabled = this.enabled;
        return new PreviewToggleCoroutine(completion, this.view, enabled);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        PreviewToggleCoroutine coroutine = (PreviewToggleCoroutine) this.create((zb.B_2) coroutineScope, (db.c_2) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        // Each run calls startPreview or stopPreview again, even when the preview is already in
        // that state.
        if (this.enabled) {
            this.view.startPreview();
        } else {
            this.view.stopPreview();
        }

        return Unit.INSTANCE;
    }
}
