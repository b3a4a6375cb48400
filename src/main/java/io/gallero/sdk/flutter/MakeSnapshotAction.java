package io.gallero.sdk.flutter;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDImageOperations;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MakeSnapshotAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    public MakeSnapshotAction(MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MakeSnapshotAction(this.result, continuation);
    }

    /**
     * Returns Unit without suspending; result goes to the delegate, so this method must not reply
     * on it too, since a Result takes one reply.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SBDImageOperations.makeSnapshot(new GalleroSDKPluginResultDelegate(this.result));
        return Unit.INSTANCE;
    }

    /**
     * A fresh instance is made per call via create, so calls share only result.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MakeSnapshotAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
