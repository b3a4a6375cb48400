/*
 * Orders two objects by passing them, with the SortedMapFactory given at construction, to
 * BarcodePolygonsView.compareWithComparator.
 */
package io.gallero.sdk.barcode.ui;

import app.text.style.SortedMapFactory;

import java.util.Comparator;

public final class BarcodePolygonComparator implements Comparator {
    public final int type;
    public final SortedMapFactory value;


    @Override
    public final int compare(Object obj, Object obj2) {
        // Both branches make the same call, so the type value has no effect on the ordering.
        switch (type) {
            case 0:
                return BarcodePolygonsView.compareWithComparator(value, obj, obj2);
            default:
                return BarcodePolygonsView.compareWithComparator(value, obj, obj2);
        }
    }

    public BarcodePolygonComparator(SortedMapFactory sortedMapFactory, int i) {
        this.type = i;
        this.value = sortedMapFactory;
    }
}
