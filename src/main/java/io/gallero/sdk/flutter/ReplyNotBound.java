package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class ReplyNotBound extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;

    public ReplyNotBound(MethodChannel.Result result, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new ReplyNotBound(this.$result, continuation);
    }

    /**
     * Replies with the code and fixed message shown and no details; unlike the exception replies,
     * no Throwable is captured or logged.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        this.$result.error("", "Gallero SDK not bound to application", null);
        return Unit.INSTANCE;
    }

    /**
     * Each call builds a fresh instance through create before running it.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyNotBound) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
