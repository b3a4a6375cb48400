/*
 * Reports a Throwable to Flutter as an error reply and then hands it to the SDK logger, inside a
 * suspend lambda that finishes without suspending; invoke makes a new copy via create sharing
 * result and exception.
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

public final class ReplyErrorLoggerThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Throwable exception;

    public ReplyErrorLoggerThree(MethodChannel.Result result, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.exception = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyErrorLoggerThree(this.result, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure, it is rethrown here and neither the reply nor the log
        // happens.
        ResultKt.throwOnFailure(obj);
        // The code never reflects the real exception type; a null getMessage() is sent as the
        // message, and a null exception throws.
        this.result.error("IllegalStateException", this.exception.getMessage(), null);
        // The reply is sent first, so the caller is answered even if logging fails.
        LoggerProvider.getLogger().logException(this.exception);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A non-null first argument that is not a CoroutineScope throws ClassCastException.
        return ((ReplyErrorLoggerThree) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
