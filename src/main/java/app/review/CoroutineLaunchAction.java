/*
 * Runs a no-argument action that launches a coroutine, in one of two phases chosen by the
 * constructor used. Phase 0 gets its scope from sourceProvider on each call, starts a
 * ZoomLoadCoroutine and stores the returned job in resultState. A non-null resultState stops any
 * further launch. Phase 1 starts a RunAnimationSequence in a scope fixed at construction, on every
 * call. The field names fit phase 0, so phase 1 keeps the scope, the frame source and the provider
 * in other slots.
 */
package app.review;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.a0_2;

import concurrency.BuildersKt;

import frames.FrameSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoroutineLaunchAction implements Function0<Object> {
    public final int phase;
    public final a0_2 resultState;
    public final Function0 sourceProvider;
    public final Object scope;
    public final Object callback;
    public final ZoomableState config;
    public final float threshold;

    /**
     * Phase 0 constructor: scope holds a second state holder that is passed to ZoomLoadCoroutine,
     * not a coroutine scope, and callback holds a Function0.
     */
    public CoroutineLaunchAction(a0_2 mutableState, Function0 function0, a0_2 mutableState2, Function0 function02, ZoomableState zoomableState, float threshold) {
        this.phase = 0;
        this.resultState = mutableState;
        this.sourceProvider = function0;
        this.scope = mutableState2;
        this.callback = function02;
        this.config = zoomableState;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke() {
        switch (this.phase) {
            case 0:
                a0_2 mutableState = this.resultState;
                // Launches the job only once; later calls keep the running one.
                if (mutableState.getValue() != null) {
                    return Unit.INSTANCE;
                }
                Object launch = BuildersKt.launch((CoroutineScope) this.sourceProvider.invoke(), null, null, new ZoomLoadCoroutine((a0_2) this.scope, (Function0) this.callback, mutableState, this.config, this.threshold, null), 3);
                // Storing the job is what makes the null check above skip later calls; if this
                // holder were set back to null, the next call would launch again.
                mutableState.setValue(launch);
                return Unit.INSTANCE;
            default:
                // Phase 1 has no guard, so each call starts a separate RunAnimationSequence
                // coroutine.
                a0_2 mutableState2 = this.resultState;
                FrameSource frameSource = (FrameSource) this.callback;
                ZoomableState zoomableState = this.config;
                float threshold = this.threshold;
                Function0 function0 = this.sourceProvider;
                RunAnimationSequence animation = new RunAnimationSequence(mutableState2, frameSource, function0, zoomableState, threshold, null);
                BuildersKt.launch((CoroutineScope) this.scope, null, null, animation, 3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Phase 1 constructor: its argument order differs from the phase 0 constructor, and the scope
     * is fixed here rather than fetched on each call.
     */
    public CoroutineLaunchAction(CoroutineScope coroutineScope, a0_2 mutableState, FrameSource frameSource, Function0 function0, ZoomableState zoomableState, float threshold) {
        this.phase = 1;
        this.scope = coroutineScope;
        this.resultState = mutableState;
        this.callback = frameSource;
        this.sourceProvider = function0;
        this.config = zoomableState;
        this.threshold = threshold;
    }
}
