package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReplyIllegalStateError extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Throwable exception;

    /**
     * exception must be non-null, since invokeSuspend calls getMessage on it.
     */
    public ReplyIllegalStateError(MethodChannel.Result result, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.exception = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyIllegalStateError(this.result, this.exception, continuation);
    }

    /**
     * Always uses the code "IllegalStateException", whatever the exception type; the message may
     * be null and details are always null.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.result.error("IllegalStateException", this.exception.getMessage(), null);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyIllegalStateError) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
