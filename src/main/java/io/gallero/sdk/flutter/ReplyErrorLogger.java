package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.util.log.LoggerProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReplyErrorLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Throwable exception;

    public ReplyErrorLogger(MethodChannel.Result result, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.exception = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyErrorLogger(this.result, this.exception, continuation);
    }

    /**
     * Sends the error reply before logging, so a failure in the logger cannot leave the caller
     * waiting; exception must be non-null.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The code is always "IllegalStateException" for any exception type; a null message is
        // passed as is.
        this.result.error("IllegalStateException", this.exception.getMessage(), null);
        LoggerProvider.getLogger().logException(this.exception);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyErrorLogger) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
