package io.gallero.sdk.barcode.entity

/**
 * A point in a camera frame, as the barcode screen measures distances between barcodes and the
 * finder.
 */
class ResultPoint(val x: Float, val y: Float) {
    companion object {
        @JvmStatic
        fun distance(a: ResultPoint, b: ResultPoint): Float = kotlin.math.hypot(a.x - b.x, a.y - b.y)
    }
}
