/*
 * Defers one string-keyed Document call. Selector 0 sets the uuid to the stored string and returns
 * Unit, and any other value returns removePage for that string.
 */
package io.gallero.sdk.docprocessing;

import kotlin.jvm.functions.Function0;

public final class DocumentStringSupplier implements Function0 {
    public final int type;
    public final Document value;
    public final String id;


    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                value.setUuid(id);
                return kotlin.Unit.INSTANCE;
            default:
                return value.removePage(id);
        }
    }

    public DocumentStringSupplier(Document document, String str, int i) {
        this.type = i;
        this.value = document;
        this.id = str;
    }
}
