package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.util.log.LoggerProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class ReplyErrorLoggerTwo extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;
    public final Throwable $e;

    public ReplyErrorLoggerTwo(MethodChannel.Result result, Throwable th, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
        this.$e = th;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new ReplyErrorLoggerTwo(this.$result, this.$e, continuation);
    }

    /**
     * Replies first and logs second; swapping the order would leave the caller unanswered if
     * logging threw.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // Uses "IllegalStateException" as the code for every Throwable, with null details; $e
        // itself must not be null.
        this.$result.error("IllegalStateException", this.$e.getMessage(), null);
        LoggerProvider.getLogger().logException(this.$e);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyErrorLoggerTwo) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
