/*
 * Defers a scanner call on a captured image: invoke() passes the stored GalleroSdkDocumentScanner
 * and ImageRef to one of two static methods chosen by variant, and returns that method's result
 * unchanged.
 */
package io.gallero.sdk.documentscanner;

import io.gallero.sdk.image.ImageRef;

import kotlin.jvm.functions.Function0;

public final class ScannerInvoker implements Function0 {
    // Selects which scanner call invoke() runs
    public final int variant;
    public final GalleroSdkDocumentScanner this$0;
    public final ImageRef $image;

    /**
     * Arguments arrive as scanner, image, then variant, which differs from the order the fields
     * are stored in.
     */
    public ScannerInvoker(GalleroSdkDocumentScanner galleroSdkDocumentScanner, ImageRef imageRef, int i) {
        this.variant = i;
        this.this$0 = galleroSdkDocumentScanner;
        this.$image = imageRef;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        ImageRef imageRef = this.$image;
        GalleroSdkDocumentScanner galleroSdkDocumentScanner = this.this$0;
        switch (i) {
            case 0:
                return GalleroSdkDocumentScanner.scanOnScanner(galleroSdkDocumentScanner, imageRef);
            // Only 0 picks scanOnScanner; 1, -1 or any other value runs runOnScanner.
            default:
                return GalleroSdkDocumentScanner.runOnScanner(galleroSdkDocumentScanner, imageRef);
        }
    }
}
