/*
 * Resume point for SliderFlowCollector.snapToNearestAnchor: it records the resumed result, sets
 * the top bit of label, and calls that method again with itself.
 */
package ui.drawer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

import app.slider.SliderFlowCollector;

public final class FadeAnimationContinuation extends ContinuationImpl {
    public final SliderFlowCollector owner;
    public Map values;
    public SliderFlowCollector animatable;
    public Object result;
    public int label;

    public FadeAnimationContinuation(SliderFlowCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.snapToNearestAnchor(null, this);
    }
}
