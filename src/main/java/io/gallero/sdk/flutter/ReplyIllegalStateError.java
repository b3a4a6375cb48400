package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class ReplyIllegalStateError extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;
    public final Throwable $e;

    /**
     * $e must be non-null, since invokeSuspend calls getMessage on it.
     */
    public ReplyIllegalStateError(MethodChannel.Result result, Throwable th, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
        this.$e = th;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new ReplyIllegalStateError(this.$result, this.$e, continuation);
    }

    /**
     * Always uses the code "IllegalStateException", whatever the real type of $e; the message may
     * be null and details are always null.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        this.$result.error("IllegalStateException", this.$e.getMessage(), null);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyIllegalStateError) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
