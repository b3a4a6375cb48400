package ui.drawer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A suspend body that does no work. It rethrows a failed resume result and otherwise completes
 * with Unit.
 */
public final class DrawerCollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (new DrawerCollectLambda(2, completion));
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each invoke builds a fresh instance through create, so no state is shared between calls.
        // Passing anything other than a PointerInputScope fails the cast.
        return ((DrawerCollectLambda) this.create((PointerInputScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
    }

    public DrawerCollectLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
