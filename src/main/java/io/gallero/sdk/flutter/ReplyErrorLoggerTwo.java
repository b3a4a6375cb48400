package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.util.log.LoggerProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReplyErrorLoggerTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result $result;
    public final Throwable $e;

    public ReplyErrorLoggerTwo(MethodChannel.Result result, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.$result = result;
        this.$e = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyErrorLoggerTwo(this.$result, this.$e, continuation);
    }

    /**
     * Replies first and logs second; swapping the order would leave the caller unanswered if
     * logging threw.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Uses "IllegalStateException" as the code for every Throwable, with null details; $e
        // itself must not be null.
        this.$result.error("IllegalStateException", this.$e.getMessage(), null);
        LoggerProvider.getLogger().logException(this.$e);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyErrorLoggerTwo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
