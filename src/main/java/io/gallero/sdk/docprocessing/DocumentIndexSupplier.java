/*
 * Defers one int-indexed Document call. Selector 0 returns removePage for the index, and any other
 * value sets the document image size limit to it and returns Unit.
 */
package io.gallero.sdk.docprocessing;

import kotlin.jvm.functions.Function0;

public final class DocumentIndexSupplier implements Function0 {
    public final int type;
    public final Document value;
    public final int token;


    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return value.removePage(token);
            default:
                value.setDocumentImageSizeLimit(token);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Note the argument order: the index comes first, then the selector, then the document.
     */
    public DocumentIndexSupplier(int i, int i2, Document document) {
        this.type = i2;
        this.value = document;
        this.token = i;
    }
}
