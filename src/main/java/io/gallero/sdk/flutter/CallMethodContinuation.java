/*
 * When resumed, invokeSuspend saves the resumed value in suspendResult, sets the sign bit of
 * labelBits and calls callMethod again with this object as its continuation.
 */
package io.gallero.sdk.flutter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Iterator;

// Holds the suspended state of ISdkSubpluginManager.DefaultImpls.callMethod
public final class CallMethodContinuation extends ContinuationImpl {
    public MethodCall call;
    public MethodChannel.Result result;
    public Iterator iterator;
    public Object item;
    public Object suspendResult;
    /**
     * Setting only the sign bit keeps the lower bits intact, e.g. 2 becomes 0x80000002.
     */
    public int labelBits;

    public CallMethodContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Marks the call as resumed
        this.labelBits |= Integer.MIN_VALUE;
        // Passes null for the other three arguments and returns whatever callMethod returns.
        return ISdkSubpluginManager.DefaultImpls.callMethod(null, null, null, this);
    }
}
