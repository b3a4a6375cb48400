/*
 * Sends an error reply for a caught Throwable over a Flutter result and then logs it; each invoke
 * builds a fresh instance through create with the same result and exception, then runs
 * invokeSuspend once with Unit.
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

public final class ReplyErrorLoggerAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Throwable exception;

    public ReplyErrorLoggerAlt(MethodChannel.Result result, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.exception = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyErrorLoggerAlt(this.result, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumed value is rethrown here, before any reply, so result is left unanswered
        // in that case.
        ResultKt.throwOnFailure(obj);
        // The error code is fixed at "IllegalStateException" for any Throwable; exception must be
        // non-null for getMessage.
        this.result.error("IllegalStateException", this.exception.getMessage(), null);
        // Logging comes after the reply, so a throwing logger cannot keep the caller waiting,
        // though its exception then propagates out of invokeSuspend.
        LoggerProvider.getLogger().logException(this.exception);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyErrorLoggerAlt) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
