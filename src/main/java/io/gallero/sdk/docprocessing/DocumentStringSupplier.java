package io.gallero.sdk.docprocessing;

import kotlin.jvm.functions.Function0;

public final class DocumentStringSupplier implements Function0 {
    public final int type;
    public final Document value;
    public final String id;


    @Override
    public final Object invoke() {
        // Type 0 sets the duplicated UUID from id; any other type removes the page with that id.
        switch (type) {
            case 0:
                return Document.setDuplicatedUuid$lambda$0(value, id);
            default:
                return Document.removePageWithId$lambda$26(value, id);
        }
    }

    public DocumentStringSupplier(Document document, String str, int i) {
        this.type = i;
        this.value = document;
        this.id = str;
    }
}
