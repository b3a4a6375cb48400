package io.gallero.sdk.barcode.ui

import android.content.Context
import android.widget.FrameLayout
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.textWithExtension
import io.gallero.sdk.image.ImageRef
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The scan-and-count view's picture step, as its picture callback (InitCameraPictureCallback) runs
 * it: each snapped picture is scanned on [snapExecutor] and its barcodes are counted.
 */
class BarcodeScanAndCountView(context: Context) : FrameLayout(context) {
    var barcodeScanner: BarcodeScanner? = null

    val snapExecutor: Executor = Executors.newSingleThreadExecutor()

    /** The barcodes counted so far, each once. */
    val countedBarcodes = ArrayList<BarcodeItem>()

    fun processPictureTaken(image: ImageRef, imageOrientation: Int) {
        val result = barcodeScanner?.run(image)?.getOrNull() ?: return
        synchronized(countedBarcodes) {
            result.barcodes.distinctBy { it.textWithExtension }
                .filter { item -> countedBarcodes.none { it.textWithExtension == item.textWithExtension } }
                .forEach { countedBarcodes.add(it) }
        }
    }
}
