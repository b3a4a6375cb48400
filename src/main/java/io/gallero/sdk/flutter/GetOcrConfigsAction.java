package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate;
import io.gallero.sdk_wrapper.document.operations.ocr.SBDOcr;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GetOcrConfigsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    public GetOcrConfigsAction(MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GetOcrConfigsAction(this.result, continuation);
    }

    /**
     * Never suspends: it hands result to the delegate and returns Unit at once, so this method
     * itself never replies.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SBDOcr.getConfigs(new GalleroSDKPluginResultDelegate(this.result));
        return Unit.INSTANCE;
    }

    /**
     * Each call builds a fresh instance through create; a non-null first argument that is not a
     * CoroutineScope throws ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((GetOcrConfigsAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
