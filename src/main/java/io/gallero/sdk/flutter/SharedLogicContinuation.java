/*
 * On resume, invokeSuspend records the value, sets label's sign bit and calls onMethodCall again
 * on the captured plugin, with null call and result and this object as continuation.
 */
package io.gallero.sdk.flutter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Holds the suspended state of SharedLogicPlugin.onMethodCall
public final class SharedLogicContinuation extends ContinuationImpl {
    /**
     * OR-ing in the sign bit keeps the low bits, e.g. 1 becomes 0x80000001.
     */
    public int label;
    public Object suspendResult;
    public final SharedLogicPlugin plugin;

    public SharedLogicContinuation(SharedLogicPlugin sharedLogicPlugin, Continuation continuation) {
        super(continuation);
        this.plugin = sharedLogicPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.plugin.onMethodCall(null, null, this);
    }
}
