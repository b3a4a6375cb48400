package io.gallero.sdk.ocr.utils

import android.graphics.PointF
import android.graphics.RectF

import io.gallero.sdk.ocr.Block
import io.gallero.sdk.ocr.Line
import io.gallero.sdk.ocr.OcrElement
import io.gallero.sdk.ocr.Word

/**
 * An object that contains logic used for building the OCR result tree.
 */
object OcrUtils {

    /**
     *  Return the bounding box of the polygon in a rectangle form.
     */
    private fun getBoundingBox(points: List<PointF>): RectF {
        // Starting at Float.MAX_VALUE lets the first point always lower minX and minY.
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxX = Float.MIN_VALUE
        var maxY = Float.MIN_VALUE

        points.forEach { point ->
            minX = minOf(minX, point.x)
            minY = minOf(minY, point.y)
            maxX = maxOf(maxX, point.x)
            maxY = maxOf(maxY, point.y)
        }

        return RectF(minX, minY, maxX, maxY)
    }

    /**
     *  Checks if the inner element belongs to the container.
     */
    private fun ocrElementBelongsTo(innerElement: OcrElement, containerElement: OcrElement): Boolean {
        val innerTextBoundingBox = getBoundingBox(innerElement.roi)
        val containerBoundingBox = getBoundingBox(containerElement.roi)

        // RectF.contains accepts equal edges, so an element exactly on its container's border
        // still counts as inside; an empty container rectangle contains nothing.
        return containerBoundingBox.contains(innerTextBoundingBox)
    }

    /**
     *  Build an OCR result tree from flat lists of mixed OCR elements.
     */
    fun buildTreeStructure(blocks: List<Block>, lines: List<Line>, words: List<Word>): List<Block> {

        // This map is keyed by the original lines, so it has to be built before any line is copied
        // with new children, because the copy no longer equals the key.
        val elementsWords = lines.associateWith { line ->
            words.filter { word -> ocrElementBelongsTo(word, line) }
        }

        // A word or line inside several containers is attached to each of them; one inside none is
        // dropped from the tree.
        val elementsLines = blocks.associateWith { block ->
            lines.filter { line -> ocrElementBelongsTo(line, block) }.map { line ->
                line.copy(
                    words = elementsWords[line] ?: emptyList()
                )
            }
        }

        // Blocks keep their input order, and each block's lines keep the order of the lines list.
        return blocks.map { block ->
            block.copy(lines = elementsLines[block] ?: emptyList())
        }
    }
}
