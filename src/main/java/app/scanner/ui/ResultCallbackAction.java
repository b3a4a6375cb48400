/*
 * Builds no-argument actions that each hand one fixed value to a Function1 and then return Unit.
 * The values fall into three groups: a new Result.OperationCanceledError with the message
 * "Canceled by user", one of the SingletonStrategies instances, or a page-review singleton such as
 * RetakePage, AddPage or NextPage. CheckScannerTopBarContent creates index 1, so its back action
 * reports a cancellation.
 */
package app.scanner.ui;

import app.camera.ui.SingletonStrategies;

import app.review.BackPressed;
import app.review.ClosePage;
import app.review.NextPage;
import app.review.OpenPage;
import app.review.PreviousPage;
import app.review.AddPage;
import app.review.SubmitPages;
import app.review.RetakePage;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes a fixed result, selected by the case index, to the callback.
 */
public final class ResultCallbackAction implements Function0 {
    /**
     * Meaningful values are 0 to 25. Any other value, negatives included, falls to default and
     * sends a cancellation, the same as indexes 0, 1, 5, 6 and 17 to 25.
     */
    public final int caseIndex;
    /**
     * Gets exactly one value per invoke, and its return value is discarded. The Function1 is raw,
     * so nothing ties a receiver to its index; for index 8 the receiver gets BackPressed rather
     * than a Result.
     */
    public final Function1 callback;

    public ResultCallbackAction(int caseIndex, Function1 callback) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // A fresh error object is made on every call, so repeated invocations never pass
                // the same instance, unlike the singleton cases that follow.
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 2:
                // Indexes 2, 3 and 4 send SingletonStrategies.first, second and third in that
                // order.
                this.callback.invoke(SingletonStrategies.first);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(SingletonStrategies.second);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(SingletonStrategies.third);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 7:
                // RetakePage is sent by index 7 and again by index 11, so either index yields the
                // same value.
                this.callback.invoke(RetakePage.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke(BackPressed.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                // Index 9 sends SubmitPages, 10 ClosePage and 12 AddPage, each a shared singleton.
                this.callback.invoke(SubmitPages.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke(ClosePage.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke(RetakePage.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke(AddPage.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke(OpenPage.INSTANCE);
                return Unit.INSTANCE;
            // Cases 13 and 14 both open the page zoomed, so two indexes lead to the same
            // outcome.
            case 14:
                this.callback.invoke(OpenPage.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                // Index 15 sends PreviousPage and index 16 NextPage; from 17 onward every index
                // sends a cancellation again.
                this.callback.invoke(PreviousPage.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke(NextPage.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 23:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 24:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            case 25:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
            default:
                this.callback.invoke(new Result.OperationCanceledError("Canceled by user"));
                return Unit.INSTANCE;
        }
    }
}
