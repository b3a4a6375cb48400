package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate;
import io.gallero.sdk_wrapper.document.operations.ocr.SBDOcr;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class GetOcrConfigsAction extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;

    public GetOcrConfigsAction(MethodChannel.Result result, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new GetOcrConfigsAction(this.$result, continuation);
    }

    /**
     * Never suspends: it hands $result to the delegate and returns Unit at once, so this method
     * itself never replies.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        SBDOcr.getConfigs(new GalleroSDKPluginResultDelegate(this.$result));
        return Unit.INSTANCE;
    }

    /**
     * Each call builds a fresh instance through create; a non-null first argument that is not a
     * B_2 throws ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((GetOcrConfigsAction) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
