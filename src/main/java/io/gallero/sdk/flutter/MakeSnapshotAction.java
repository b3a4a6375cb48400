package io.gallero.sdk.flutter;

import R5.z5_2;

import io.flutter.plugin.common.MethodChannel;
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate;
import io.gallero.sdk_wrapper.document.operations.image_operations.SBDImageOperations;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zb.B_2;

public final class MakeSnapshotAction extends fb.i_2 implements Function2 {
    public final MethodChannel.Result $result;

    public MakeSnapshotAction(MethodChannel.Result result, db.c_2 continuation) {
        super(2, continuation);
        this.$result = result;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        return new MakeSnapshotAction(this.$result, continuation);
    }

    /**
     * Returns Unit without suspending; $result goes to the delegate, so this method must not reply
     * on it too, since a Result takes one reply.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        SBDImageOperations.makeSnapshot(new GalleroSDKPluginResultDelegate(this.$result));
        return Unit.INSTANCE;
    }

    /**
     * A fresh instance is made per call via create, so calls share only $result.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MakeSnapshotAction) create((B_2) obj, (db.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
