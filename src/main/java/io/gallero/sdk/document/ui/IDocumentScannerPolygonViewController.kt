package io.gallero.sdk.document.ui

/**
 * The look of the polygon that a document scanner view draws over the detected document; colours
 * are ARGB ints and sizes pixels.
 */
interface IDocumentScannerPolygonViewController {
    fun setPolygonViewVisible(isVisible: Boolean)

    fun setPolygonCornerRadius(radius: Int)

    fun setPolygonStrokeColor(color: Int)

    fun setPolygonFillColor(color: Int)

    fun setPolygonFillColorOK(color: Int)

    fun setPolygonStrokeColorOK(color: Int)

    fun setPolygonStrokeWidth(width: Int)

    fun setPolygonDrawShadows(enabled: Boolean)

    fun setPolygonAutoSnapProgressEnabled(enabled: Boolean)

    fun setPolygonAutoSnappingProgressStrokeWidth(width: Int)

    fun setPolygonAutoSnappingProgressStrokeColor(color: Int)
}
