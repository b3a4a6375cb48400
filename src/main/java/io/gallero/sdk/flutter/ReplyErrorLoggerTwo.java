/*
 * Wraps one Throwable and one Flutter result in a suspend lambda that replies with an error and
 * then logs the Throwable; every invoke copies the pair into a new instance through create and
 * runs it to completion.
 */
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
    public final MethodChannel.Result result;
    public final Throwable exception;

    public ReplyErrorLoggerTwo(MethodChannel.Result result, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.exception = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyErrorLoggerTwo(this.result, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resumed value is rethrown here, so result gets no reply.
        ResultKt.throwOnFailure(obj);
        // Uses "IllegalStateException" as the code for every Throwable, with null details; the
        // exception itself must not be null.
        this.result.error("IllegalStateException", this.exception.getMessage(), null);
        // Runs only after the error reply, so a logger failure cannot stop the answer from
        // reaching the caller.
        LoggerProvider.getLogger().logException(this.exception);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is neither null nor a CoroutineScope.
        return ((ReplyErrorLoggerTwo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
