package app.ocr.overlay

import android.graphics.PointF

/**
 * What the word box overlay draws: the style, the boxes, the polygon of the frame, each box's
 * corners in normalized frame coordinates (polygons) and in view coordinates (floats, x and y
 * pairs), and whether floats hold the current boxes (ready).
 */
class WordBoxState {
    var style: WordBoxStyle? = null
    var wordBoxes: List<Any?> = emptyList()
    var polygon: List<Float> = emptyList()
    var polygons: List<List<PointF>> = emptyList()
    var floats: List<FloatArray> = emptyList()
    var ready: Boolean = false
}
