/*
 * Decides whether a find-and-pick scan may finish, given a scanned count and a total. It returns
 * true when at least one item is scanned and the view model's use case allows partial scans, or
 * when the scanned count reaches the total. invoke copies both numbers into a fresh instance and
 * evaluates immediately.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

public final class FindAndPickPartialScanCondition extends SuspendLambda implements nb.c_2<Object, Object, Object, Object> {
    public int scanned;
    public int total;
    public final FindAndPickUseCaseViewModel viewModel;

    public FindAndPickPartialScanCondition(FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = findAndPickUseCaseViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int scannedCount = ((Number) obj).intValue();
        int totalCount = ((Number) obj2).intValue();
        Continuation continuation = (Continuation) obj3;
        FindAndPickPartialScanCondition findAndPickPartialScanCondition = new FindAndPickPartialScanCondition(this.viewModel, continuation);
        findAndPickPartialScanCondition.scanned = scannedCount;
        findAndPickPartialScanCondition.total = totalCount;
        return findAndPickPartialScanCondition.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int scannedCount = this.scanned;
        int totalCount = this.total;
        // && binds before ||. Examples: scanned 2 of 5 with partial scans off gives false, and
        // with partial scans on gives true. Scanned 0 of 0 gives true through the second
        // condition. Scanned 0 of 3 gives false, and the use case is not consulted.
        return scannedCount > 0 && this.viewModel.getUseCase$document_sdk_wrapper_release().getAllowPartialScan() || scannedCount >= totalCount;
    }
}
