/*
 * Runs as a coroutine body that switches a document auto-snapping controller on or off from two
 * boolean state holders. On each run it reads the controller holder. If the holder is empty, it
 * returns without effect. Otherwise it sets the controller's enabled flag to "enabled and not
 * suspended". It finishes in one step and does not suspend.
 */
package app.camera5;

import camera.autosnap.AutoSnapController;

import io.gallero.sdk.document.DocumentAutoSnappingController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


public final class AutoSnapEnableEffectVariant extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.a0_2 controllerState;
    public final androidx.compose.runtime.a0_2 enabledState;
    public final androidx.compose.runtime.a0_2 suspendedState;

    public AutoSnapEnableEffectVariant(androidx.compose.runtime.a0_2 controllerState, androidx.compose.runtime.a0_2 enabledState,
            androidx.compose.runtime.a0_2 suspendedState, Continuation continuation) {
        super(2, continuation);
        this.controllerState = controllerState;
        this.enabledState = enabledState;
        this.suspendedState = suspendedState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        androidx.compose.runtime.a0_2 enabledState = this.enabledState;
        androidx.compose.runtime.a0_2 suspendedState = this.suspendedState;
        return new AutoSnapEnableEffectVariant(controllerState, enabledState, suspendedState, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Creates a bound instance and runs its body straight away. The casts require a
        // CoroutineScope and a Continuation.
        return ((AutoSnapEnableEffectVariant) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any state is read.
        kotlin.ResultKt.throwOnFailure(result);
        // Only a DocumentAutoSnappingController or null is accepted; any other held value makes
        // the cast throw.
        AutoSnapController autoSnapController = (DocumentAutoSnappingController) controllerState.getValue();
        if (autoSnapController != null) {
            // Both flags are unboxed, so each must hold a non-null Boolean. Example: enabled false
            // and suspended false yields setEnabled(false).
            autoSnapController.setEnabled((Boolean) enabledState.getValue() && !((Boolean) suspendedState.getValue()));
        }
        return Unit.INSTANCE;
    }
}
