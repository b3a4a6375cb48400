/*
 * Suspendable block that, run in a coroutine scope, sets the single-scanning view model's steps
 * value to a new SingleScanningStep.Error wrapping the failure given at construction. create
 * discards the scope and rebinds the same view model and failure, so the emitter can be launched
 * repeatedly, each run writing a fresh Error object.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Pushes a [SingleScanningStep.Error] for [failure] into the view model's steps. */
public final class SingleScanningErrorEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SingleScanningUseCaseViewModel viewModel;
    public final Result.Failure failure;

    public SingleScanningErrorEmitter(SingleScanningUseCaseViewModel singleScanningUseCaseViewModel, Result.Failure failure, Continuation continuation) {
        super(2, continuation);
        this.viewModel = singleScanningUseCaseViewModel;
        this.failure = failure;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SingleScanningErrorEmitter(this.viewModel, this.failure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SingleScanningErrorEmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // setValue replaces whatever step was current, so the error step stays until something
        // else writes steps.
        this.viewModel.getSteps$document_sdk_wrapper_release().setValue(new SingleScanningStep.Error(this.failure));
        return Unit.INSTANCE;
    }
}
