/*
 * Replies notImplemented on a captured Flutter result inside a suspend lambda; invoke casts its
 * arguments, makes a fresh instance through create sharing the same result, and runs invokeSuspend
 * to completion at once.
 */
package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReplyNotImplemented extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    public ReplyNotImplemented(MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplyNotImplemented(this.result, continuation);
    }

    /**
     * Answers through the Flutter notImplemented reply; a Result takes only one reply, so callers
     * must not answer this result again.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // On a failed resumed value this throws before notImplemented, so no reply is sent.
        ResultKt.throwOnFailure(obj);
        this.result.notImplemented();
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casting throws ClassCastException for a non-null first argument that is not a
        // CoroutineScope.
        return ((ReplyNotImplemented) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
