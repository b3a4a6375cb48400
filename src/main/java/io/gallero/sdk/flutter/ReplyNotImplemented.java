package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class ReplyNotImplemented extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;

    public ReplyNotImplemented(MethodChannel.Result result, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new ReplyNotImplemented(this.$result, continuation);
    }

    /**
     * Answers through the Flutter notImplemented reply; a Result takes only one reply, so callers
     * must not answer this $result again.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        this.$result.notImplemented();
        return Unit.INSTANCE;
    }

    /**
     * Runs a fresh copy made by create on every call.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyNotImplemented) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
