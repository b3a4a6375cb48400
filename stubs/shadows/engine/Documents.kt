// Stand-in for the native engine's document detection, straightening and quality analysis (ML
// engines that no package serves): the document is the largest bright region, its corners are the
// region's extreme points, and quality is read from the sharpness of the OCR stand-in's glyphs.
package engine

import android.graphics.Point
import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerConfiguration
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerResult
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentDetectionScores
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentDisplacement
import io.gallero.sdk.documentscanner.DocumentScannerParameters
import io.gallero.sdk.documentscanner.DocumentScanningResult
import io.gallero.sdk.documentscanner.DocumentStraighteningMode
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.documentscanner.DocumentStraighteningResult
import io.gallero.sdk.geometry.LineSegmentFloat
import io.gallero.sdk.geometry.LineSegmentInt
import io.gallero.sdk.image.ImageRef
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object Documents {

    /** Corners (clockwise from top left, in pixels) of the largest bright region, or null. */
    fun findQuad(raster: Raster): List<Point>? {
        val step = max(1, max(raster.width, raster.height) / 200)
        val w = raster.width / step
        val h = raster.height / step
        if (w < 3 || h < 3) return null
        val gray = IntArray(w * h) { raster.luma((it % w) * step, (it / w) * step) }
        val threshold = ImageOps.otsu(gray)
        if (gray.max() - gray.min() < 30) return null
        val label = IntArray(w * h)
        var best = IntArray(0)
        var next = 0
        for (start in gray.indices) {
            if (label[start] != 0 || gray[start] <= threshold) continue
            next++
            val members = ArrayList<Int>()
            val queue = ArrayDeque(listOf(start))
            label[start] = next
            while (queue.isNotEmpty()) {
                val i = queue.removeFirst()
                members += i
                val x = i % w
                val y = i / w
                for ((nx, ny) in listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                    if (nx !in 0 until w || ny !in 0 until h) continue
                    val j = ny * w + nx
                    if (label[j] == 0 && gray[j] > threshold) {
                        label[j] = next
                        queue += j
                    }
                }
            }
            if (members.size > best.size) best = members.toIntArray()
        }
        if (best.size < w * h / 20) return null
        fun extreme(score: (Int, Int) -> Int): Point {
            val i = best.maxByOrNull { score(it % w, it / w) }!!
            return Point(min(raster.width - 1, (i % w) * step), min(raster.height - 1, (i / w) * step))
        }
        return listOf(extreme { x, y -> -x - y }, extreme { x, y -> x - y }, extreme { x, y -> x + y }, extreme { x, y -> y - x })
    }

    fun detect(raster: Raster, parameters: DocumentScannerParameters = DocumentScannerParameters()): DocumentDetectionResult {
        val brightness = raster.gray().average().roundToInt()
        val quad = findQuad(raster)
        if (quad == null) {
            val status = if (brightness < parameters.acceptedBrightnessThreshold) DocumentDetectionStatus.ERROR_TOO_DARK
            else DocumentDetectionStatus.ERROR_NOTHING_DETECTED
            return result(status, DocumentDetectionScores(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0), emptyList(), raster, 0.0, brightness)
        }
        val area = abs((0 until 4).sumOf { i -> quad[i].x.toDouble() * quad[(i + 1) % 4].y - quad[(i + 1) % 4].x.toDouble() * quad[i].y }) / 2
        val sizeScore = 100.0 * area / (raster.width.toDouble() * raster.height)
        val angleScore = 100.0 - (0 until 4).maxOf { i -> abs(90.0 - angle(quad[(i + 3) % 4], quad[i], quad[(i + 1) % 4])) } * 100 / 90
        val width = (dist(quad[0], quad[1]) + dist(quad[3], quad[2])) / 2
        val height = (dist(quad[0], quad[3]) + dist(quad[1], quad[2])) / 2
        val aspect = if (height > 0) width / height else 0.0
        val aspectScore = if (parameters.aspectRatios.isEmpty()) 100.0 else parameters.aspectRatios.maxOf { ratio ->
            val wanted = ratio.width / ratio.height
            100.0 * min(wanted, aspect) / max(wanted, aspect)
        }
        val croppedScore = if (sizeScore > 97) 100.0 else 0.0
        val total = (sizeScore + angleScore + aspectScore) / 3
        val scores = DocumentDetectionScores(total, 100.0, angleScore, sizeScore, aspectScore, 100.0, sizeScore, sizeScore, croppedScore)
        val status = when {
            brightness < parameters.acceptedBrightnessThreshold -> DocumentDetectionStatus.OK_BUT_TOO_DARK
            croppedScore >= parameters.alreadyCroppedScoreThreshold -> DocumentDetectionStatus.OK_BUT_ALREADY_CROPPED
            angleScore < parameters.acceptedAngleScore -> DocumentDetectionStatus.OK_BUT_BAD_ANGLES
            sizeScore < parameters.acceptedSizeScore -> DocumentDetectionStatus.OK_BUT_TOO_SMALL
            aspectScore < parameters.acceptedAspectRatioScore -> DocumentDetectionStatus.OK_BUT_BAD_ASPECT_RATIO
            !parameters.ignoreOrientationMismatch && (width > height) != (raster.width > raster.height) && abs(width - height) > 0.1 * width ->
                DocumentDetectionStatus.OK_BUT_ORIENTATION_MISMATCH
            else -> DocumentDetectionStatus.OK
        }
        return result(status, scores, quad, raster, aspect, brightness)
    }

    private fun result(status: DocumentDetectionStatus, scores: DocumentDetectionScores, quad: List<Point>, raster: Raster,
                       aspect: Double, brightness: Int): DocumentDetectionResult {
        fun norm(p: Point) = PointF(p.x.toFloat() / raster.width, p.y.toFloat() / raster.height)
        val edges = if (quad.isEmpty()) emptyList() else (0 until 4).map { LineSegmentInt(quad[it], quad[(it + 1) % 4]) }
        val centre = if (quad.isEmpty()) PointF(0f, 0f)
        else PointF(quad.map { norm(it).x }.average().toFloat() - 0.5f, quad.map { norm(it).y }.average().toFloat() - 0.5f)
        return DocumentDetectionResult(
            status, scores, quad, edges.filterIndexed { i, _ -> i % 2 == 0 }, edges.filterIndexed { i, _ -> i % 2 == 1 },
            quad.map(::norm),
            edges.filterIndexed { i, _ -> i % 2 == 0 }.map { LineSegmentFloat(norm(it.start), norm(it.end)) },
            edges.filterIndexed { i, _ -> i % 2 == 1 }.map { LineSegmentFloat(norm(it.start), norm(it.end)) },
            aspect, brightness, DocumentDisplacement.NONE, centre
        )
    }

    private fun dist(a: Point, b: Point) = hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble())

    private fun angle(a: Point, corner: Point, b: Point): Double {
        val ux = (a.x - corner.x).toDouble()
        val uy = (a.y - corner.y).toDouble()
        val vx = (b.x - corner.x).toDouble()
        val vy = (b.y - corner.y).toDouble()
        val length = hypot(ux, uy) * hypot(vx, vy)
        return if (length == 0.0) 0.0 else Math.toDegrees(acos(((ux * vx + uy * vy) / length).coerceIn(-1.0, 1.0)))
    }

    /** The detected document, straightened, or null when none was found. */
    fun crop(raster: Raster, detection: DocumentDetectionResult): Raster? =
        detection.points.takeIf { it.size == 4 }?.let { q -> ImageOps.warp(raster, q.map { doubleArrayOf(it.x.toDouble(), it.y.toDouble()) }) }

    fun scan(image: ImageRef?, parameters: DocumentScannerParameters): Result<DocumentScanningResult> = ImagePool.withPixels(image) { raster ->
        val detection = detect(raster, parameters)
        Result.Success(DocumentScanningResult(detection, crop(raster, detection)?.let { ImagePool.add(it) }))
    }

    fun straighten(image: ImageRef?, parameters: DocumentStraighteningParameters, corners: List<PointF>): Result<DocumentStraighteningResult> =
        ImagePool.withPixels(image) { raster ->
            val output = when {
                parameters.straighteningMode == DocumentStraighteningMode.NONE -> raster.copy()
                corners.size == 4 -> ImageOps.cropQuad(raster, corners)
                else -> crop(raster, detect(raster)) ?: raster.copy()
            }
            Result.Success(DocumentStraighteningResult(ImagePool.add(output)))
        }

    // Quality -------------------------------------------------------------------------------------

    /** Sharpness (0..1) of a region: the mean absolute Laplacian, scaled. */
    private fun sharpness(gray: IntArray, width: Int, x0: Int, y0: Int, x1: Int, y1: Int): Double {
        var sum = 0.0
        var count = 0
        for (y in max(1, y0) until min(gray.size / width - 1, y1)) for (x in max(1, x0) until min(width - 1, x1)) {
            val i = y * width + x
            sum += abs(4 * gray[i] - gray[i - 1] - gray[i + 1] - gray[i - width] - gray[i + width])
            count++
        }
        return if (count == 0) 0.0 else min(1.0, sum / count / 64)
    }

    fun quality(image: ImageRef?, config: DocumentQualityAnalyzerConfiguration): Result<DocumentQualityAnalyzerResult> =
        ImagePool.withPixels(image) { input ->
            val raster = if (max(input.width, input.height) > config.maxImageSize) ImageOps.resize(input, config.maxImageSize) else input
            val gray = raster.gray()
            val glyphs = Ocr.recognize(raster).blocks.flatMap { it.lines }.flatMap { it.words }.flatMap { it.glyphs }
            val qualities = glyphs.map { g ->
                sharpness(gray, raster.width, (g.roi[0].x * raster.width).toInt() - 1, (g.roi[0].y * raster.height).toInt() - 1,
                    (g.roi[2].x * raster.width).toInt() + 1, (g.roi[2].y * raster.height).toInt() + 1)
            }
            val found = glyphs.size >= config.minEstimatedNumberOfSymbolsForDocument
            val histogram = (0 until 10).map { bin -> qualities.count { it >= bin / 10.0 } }
            val level = config.qualityLevelThresholds.count { t ->
                qualities.isNotEmpty() && qualities.count { it >= t.symbolQuality } >= t.symbolRatio * qualities.size
            }
            val good = if (qualities.isEmpty()) 0.0 else qualities.count { it >= 0.5 }.toDouble() / qualities.size
            val assessment = when {
                !found -> DocumentQualityAssessment.UNCERTAIN
                good >= config.qualityAcceptableUncertainThreshold -> DocumentQualityAssessment.ACCEPTABLE
                good < config.qualityUnacceptableUncertainThreshold -> DocumentQualityAssessment.UNACCEPTABLE
                else -> DocumentQualityAssessment.UNCERTAIN
            }
            val heatmap = if (!config.returnQualityHeatmap) null else {
                val tile = max(1, max(raster.width, raster.height) / 32)
                val map = Raster((raster.width + tile - 1) / tile, (raster.height + tile - 1) / tile)
                for (y in 0 until map.height) for (x in 0 until map.width) {
                    map[x, y] = Raster.grayPixel((255 * sharpness(gray, raster.width, x * tile, y * tile, (x + 1) * tile, (y + 1) * tile)).toInt())
                }
                ImagePool.add(map)
            }
            Result.Success(DocumentQualityAnalyzerResult(
                assessment, found, if (found) config.qualityLevelIndices.getOrNull(level) else null, 0.0,
                if (found) 1.0 else 0.0, histogram, heatmap, 1.0
            ))
        }
}
