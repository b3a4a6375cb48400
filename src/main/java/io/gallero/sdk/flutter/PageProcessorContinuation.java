/*
 * Resuming stores the value in suspendResult, sets label's sign bit and re-enters onMethodCall on
 * the captured plugin, with this object as its continuation.
 */
package io.gallero.sdk.flutter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Holds the suspended state of PageProcessorPlugin.onMethodCall
public final class PageProcessorContinuation extends ContinuationImpl {
    public int label;
    public Object suspendResult;
    public final PageProcessorPlugin plugin;

    public PageProcessorContinuation(PageProcessorPlugin pageProcessorPlugin, Continuation continuation) {
        super(continuation);
        this.plugin = pageProcessorPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Call and result are passed as null; whatever onMethodCall returns is returned from this
        // step.
        return this.plugin.onMethodCall(null, null, this);
    }
}
