/*
 * Answers a Flutter result with a fixed error saying the SDK is not bound, through a one-shot
 * suspend lambda; invoke clones it via create and runs invokeSuspend, which finishes without
 * suspending.
 */
package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReplyNotBound extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    public ReplyNotBound(MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyNotBound(this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumed value throws here, and no reply is sent.
        ResultKt.throwOnFailure(obj);
        // The message is constant and details are null; nothing from any failing call is included.
        this.result.error("", "Gallero SDK not bound to application", null);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyNotBound) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
