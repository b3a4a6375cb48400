/*
 * Two-argument suspend lambda that calls onLicenseError on the callback stored in a
 * BarcodeScanAndCountView's barcodeScannerViewInterface field. The lambda holds only the view.
 * create and invoke copy it into a new instance, and invoke runs the body at once with Unit. A
 * null callback means nothing is reported.
 */
package io.gallero.sdk.barcode.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LicenseErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BarcodeScanAndCountView flag;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The callback is read when the body runs, so a listener attached after the coroutine was
        // created still gets notified.
        IBarcodeScanCountViewCallback onLicenseError = flag.barcodeScannerViewInterface;
        if (onLicenseError != null) {
            onLicenseError.onLicenseError();
        }
        return Unit.INSTANCE;
    }

    public LicenseErrorCoroutine(BarcodeScanAndCountView barcodeScanAndCountView, Continuation continuation) {
        super(2, continuation);
        this.flag = barcodeScanAndCountView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LicenseErrorCoroutine(flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return new LicenseErrorCoroutine(flag, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }
}
