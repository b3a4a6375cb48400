/*
 * Coroutine body that applies an orientation lock to a camera view from a captured
 * ScreenOrientation. One ordinal locks to portrait, one locks to landscape and one unlocks; any
 * other ordinal throws p_2. invoke copies the lambda through create and runs invokeSuspend with
 * Unit, without suspending.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.ui.style.ScreenOrientation;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Za.p_2;

public final class OrientationLockUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final ScreenOrientation $orientation;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The switch uses the raw ordinal rather than OrientationMapping, so the declaration order
        // of ScreenOrientation decides the outcome: ordinal 1 locks portrait, 2 locks landscape
        // and 0 unlocks.
        switch (this.$orientation.ordinal()) {
            case 1:
                this.$view.lockToPortrait(true);
                break;
            case 2:
                this.$view.lockToLandscape(true);
                break;
            case 0:
                this.$view.unlockOrientation();
                break;
            default:
                throw new p_2(0);
        }
        return Unit.INSTANCE;
    }

    /**
     * Orientation comes before the view in this constructor, matching the call in create.
     */
    public OrientationLockUpdater(ScreenOrientation $orientation, IGalleroCameraView $view, Continuation continuation) {
        super(2, continuation);
        this.$orientation = $orientation;
        this.$view = $view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OrientationLockUpdater($orientation, $view, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((OrientationLockUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
