/*
 * Applies a requested screen orientation to the hosting Activity from a coroutine. invoke uses
 * create to build a fresh copy bound to the given continuation, then runs invokeSuspend on that
 * copy. The body never suspends and returns Unit in one step. The captured context and mode are
 * the only state, and every copy made by create shares them.
 */
package app.camera.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.ui.style.ScreenOrientation;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityOrientationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ScreenOrientation mode;

    public ActivityOrientationCoroutine(Context context, ScreenOrientation mode, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ActivityOrientationCoroutine(context, mode, completion);
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        // arg must be a CoroutineScope, or the cast throws ClassCastException.
        return ((ActivityOrientationCoroutine) create((CoroutineScope)arg, (Continuation)arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with a failed result, so no
        // orientation change is attempted in that case.
        kotlin.ResultKt.throwOnFailure(value);
        // A context that is not an Activity, such as an application context, makes the call a
        // no-op that still returns Unit.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            int orientation;
            // Maps mode to Android screen-orientation constants: PORTRAIT gives 1 (portrait),
            // LANDSCAPE gives 0 (landscape) and NONE gives 4 (sensor-driven); any other value
            // throws before setRequestedOrientation is reached.
            switch (mode) {
                case PORTRAIT:
                    orientation = 1;
                    break;
                case LANDSCAPE:
                    orientation = 0;
                    break;
                case NONE:
                    orientation = 4;
                    break;
                default:
                    throw new Za.p_2(0);
            }

            activity.setRequestedOrientation(orientation);
        }

        return Unit.INSTANCE;
    }
}
