package app.camera5;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;


/**
 * A coroutine lambda that merges a capture UI state with enabled and suspended flags into the
 * state the screen should show. Each invoke builds a new instance that holds the three inputs,
 * then runs its body at once. The body returns the given state unchanged when snapping is enabled
 * and not suspended. Otherwise it returns a fresh initial state from the owning view model.
 */
public final class SnapStateLambda extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public CaptureUiState state;
    public boolean enabled;
    public boolean suspended;
    public final CameraScreenViewModel owner;

    public SnapStateLambda(CameraScreenViewModel owner, Continuation continuation) {
        super(4, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object stateValue, Object enabledValue, Object suspendedValue, Object continuation) {
        CaptureUiState captured = (CaptureUiState) stateValue;
        // Both flags are unboxed, so null values throw here.
        boolean enabledFlag = (Boolean) enabledValue;
        boolean suspendedFlag = (Boolean) suspendedValue;
        Continuation completion = (Continuation) continuation;
        SnapStateLambda copy = new SnapStateLambda(owner, completion);
        copy.state = captured;
        copy.enabled = enabledFlag;
        copy.suspended = suspendedFlag;
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        CaptureUiState captured = this.state;
        boolean enabledValue = this.enabled;
        boolean suspendedValue = this.suspended;
        // Example: enabled true and suspended false returns the incoming state; enabled true and
        // suspended true, or enabled false, falls through to a new initial state.
        if (enabledValue && !suspendedValue) {
            return captured;
        }
        List acceptedStatuses = CameraScreenViewModel.acceptedDetectionStatuses;
        // Builds a new state on every fallback call rather than reusing one, so identical inputs
        // can produce different instances.
        return owner.createInitialScreenState();
    }
}
