package app.camera3;

import androidx.lifecycle.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that builds a TakePictureCallback bound to the view model and hands it to the
 * lifecycle owner.
 */
public final class LifecycleObserverCoroutine extends fb.i_2 implements Function2 {
    public final CameraViewModel viewModel;
    public final p_2 lifecycleOwner;

    public LifecycleObserverCoroutine(p_2 lifecycleOwner, CameraViewModel viewModel, db.c_2 continuation) {
        super(2, continuation);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        return new LifecycleObserverCoroutine(this.lifecycleOwner, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        LifecycleObserverCoroutine coroutine = (LifecycleObserverCoroutine) this.create((zb.B_2) coroutineScope, (db.c_2) p2);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is discarded, and Unit is always returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        TakePictureCallback callback = new TakePictureCallback(this.viewModel);
        p_2 owner = this.lifecycleOwner;
        // Every run creates a new callback instance, so running this twice hands over two
        // callbacks.
        owner.a(callback);
        return Unit.INSTANCE;
    }
}
