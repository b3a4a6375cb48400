package com.adjust.sdk;

/**
 * Runs one of two purchase-verification steps on a handler. Kind 0 calls the internal send of the
 * next package. Any other kind first zeroes the retry delay and then calls the non-internal send.
 */
public final class Q implements Runnable {
    public final int a;
    public final PurchaseVerificationHandler b;

    public Q(PurchaseVerificationHandler handler, int kind) {
        this.a = kind;
        this.b = handler;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                this.b.sendNextPurchaseVerificationPackageI();
                return;
            default:
                PurchaseVerificationHandler purchaseVerificationHandler = this.b;
                // Clearing lastPackageRetryInMilli before sending means the next package is
                // attempted with no retry delay carried over.
                purchaseVerificationHandler.lastPackageRetryInMilli = 0L;
                purchaseVerificationHandler.sendNextPurchaseVerificationPackage();
                return;
        }
    }
}
