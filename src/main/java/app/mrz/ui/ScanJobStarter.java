/*
 * Coroutine body that keeps at most one scan job running for an MrzScannerViewModel. It stores the
 * job in the view model's pendingJob field, so later runs can see whether that job is still
 * active. Each invoke creates a fresh instance bound to the same view model and runs it at once.
 */
package app.mrz.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.coroutines.Job;

import androidx.lifecycle.U_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScanJobStarter extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MrzScannerViewModel this$0;

    public ScanJobStarter(MrzScannerViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.this$0 = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScanJobStarter(this$0, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ScanJobStarter) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Job job = this$0.pendingJob;
        // Start a new scan job only when none is running.
        if (job == null || !job.isActive()) {
            // The job runs ScanJobBlock on the view model's dispatcher. A finished job is
            // replaced, while a call made during an active job does nothing.
            this$0.pendingJob = zb.E_2.x$default(U_2.j(this$0), this$0.dispatcher, null, new ScanJobBlock(this$0, null), 2);
        }
        return Unit.INSTANCE;
    }
}
