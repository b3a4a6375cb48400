/*
 * Defers one Document call chosen by an int: 0 returns saveSync(), 1 returns removeAllPages(), and
 * anything else returns toJson(). Each result is passed back unchanged.
 */
package io.gallero.sdk.docprocessing;

import kotlin.jvm.functions.Function0;

public final class DocumentStateSupplier implements Function0 {
    public final int token;
    public final Document type;


    @Override
    public final Object invoke() {
        switch (token) {
            case 0:
                return this.type.saveSync();
            case 1:
                return this.type.removeAllPages();
            default:
                return this.type.toJson();
        }
    }

    public DocumentStateSupplier(Document document, int i) {
        this.token = i;
        this.type = document;
    }
}
