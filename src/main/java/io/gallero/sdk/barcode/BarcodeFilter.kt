package io.gallero.sdk.barcode

open class BarcodeFilter : IBarcodeFilter {
    
    override fun shouldAdd(barcode: BarcodeItem, addedBarcodes: List<BarcodeItem>): Boolean {
        // By default filters out any barcode item duplicates!
        // Barcode item duplicates are considered to have the same type,
        // same raw bytes and same upcean extension value.
        
        if(!acceptsBarcode(barcode)) {
            return false
        }
        
        if(addedBarcodes.isEmpty()) {
            return true
        }
        
        // A duplicate has an equal format, equal rawBytes content and an equal upcEanExtension.
        // Barcodes rejected by acceptsBarcode never reach this check.
        for(addedBarcodeItem in addedBarcodes) {
            if(addedBarcodeItem.format == barcode.format
                && addedBarcodeItem.rawBytes.contentEquals(barcode.rawBytes)
                && addedBarcodeItem.upcEanExtension == barcode.upcEanExtension
            ) {
                return false
            }
        }
        
        return true
    }

    /**
     * Override hook. Returning false drops the barcode before the duplicate check.
     */
    override fun acceptsBarcode(barcode: BarcodeItem): Boolean {
        return true
    }
}
