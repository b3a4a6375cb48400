package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.util.log.LoggerProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class ReplyErrorLogger extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;
    public final Throwable $e;

    public ReplyErrorLogger(MethodChannel.Result result, Throwable th, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
        this.$e = th;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new ReplyErrorLogger(this.$result, this.$e, continuation);
    }

    /**
     * Sends the error reply before logging, so a failure in the logger cannot leave the caller
     * waiting; $e must be non-null.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // The code is always "IllegalStateException" regardless of $e's type; a null message is
        // passed as is.
        this.$result.error("IllegalStateException", this.$e.getMessage(), null);
        LoggerProvider.getLogger().logException(this.$e);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyErrorLogger) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
