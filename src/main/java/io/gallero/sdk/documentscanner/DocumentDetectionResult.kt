/*
 * Holds one document-detector result (status, scores, pixel and normalized corner points and line
 * segments, aspect ratio, brightness and displacement) and converts it to and from three forms.
 * toJson writes every field into a JSONObject, and the JSONObject constructor turns one back into
 * a map through toMap and passes it to the map constructor, which reads the same key names.
 * writeToParcel and Creator.createFromParcel are a matched pair that must read fields in exactly
 * the order they were written, with each list preceded by its size. clone builds a new instance
 * whose points are fresh objects, so callers can change the copy's points without touching this
 * one.
 */
package io.gallero.sdk.documentscanner

import android.graphics.Point
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.LineSegmentFloat
import io.gallero.sdk.geometry.LineSegmentInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Result of the document detector.
 */
data class DocumentDetectionResult(
        /**
         * Status of the detection.
         */
        val status: DocumentDetectionStatus = DocumentDetectionStatus.NOT_ACQUIRED,
        /**
         * Detection scores.
         */
        val detectionScores: DocumentDetectionScores,
        /**
         * Detected points.
         */
        val points: List<Point>,
        /**
         * Found horizontal lines.
         */
        val horizontalLines: List<LineSegmentInt>,
        /**
         * Found vertical lines.
         */
        val verticalLines: List<LineSegmentInt>,
        /**
         * Detected points, normalized.
         */
        val pointsNormalized: List<PointF>,
        /**
         * Found horizontal lines, normalized.
         */
        val horizontalLinesNormalized: List<LineSegmentFloat>,
        /**
         * Found vertical lines, normalized.
         */
        val verticalLinesNormalized: List<LineSegmentFloat>,
        /**
         * Aspect ratio of the detected document.
         */
        val aspectRatio: Double,
        /**
         * Average brightness.
         */
        val averageBrightness: Int = 0,
        /**
         * Displacement of the document.
         */
        val displacement: DocumentDisplacement = DocumentDisplacement.NONE,
        /**
         * Displacement vector of the document.
         */
        val displacementVector: PointF
) : Parcelable {

     /**
      * Points are rebuilt with new Point or PointF objects because both have mutable public x and
      * y; without this, moving a corner in the copy would also move it here. Enum and primitive
      * fields are shared as they are.
      */
     fun clone(): DocumentDetectionResult = DocumentDetectionResult(
         status = status,
         detectionScores = detectionScores.clone(),
         points = points.map { Point(it) },
         horizontalLines = horizontalLines.map { it.clone() },
         verticalLines = verticalLines.map { it.clone() },
         pointsNormalized = pointsNormalized.map { PointF(it.x, it.y) },
         horizontalLinesNormalized = horizontalLinesNormalized.map { it.clone() },
         verticalLinesNormalized = verticalLinesNormalized.map { it.clone() },
         aspectRatio = aspectRatio,
         averageBrightness = averageBrightness,
         displacement = displacement,
         displacementVector = PointF(displacementVector.x, displacementVector.y)
     )

    /**
     * Key names written here must stay identical to those the map constructor reads, or a JSON
     * round trip fails. The config is passed on only to the scores and line segments; status and
     * displacement use their own toJson.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("status", this@DocumentDetectionResult.status.toJson())
        put("detectionScores", this@DocumentDetectionResult.detectionScores.toJson(config))
        put("points", JSONArray().apply {
            this@DocumentDetectionResult.points.forEach {
                // Point has no JSON form of its own, so each corner is written as a small object
                // with x and y keys, and the map constructor reads that shape back.
                put(JSONObject().apply { put("x", it.x); put("y", it.y) })
            }
        })
        put("horizontalLines", JSONArray().apply { this@DocumentDetectionResult.horizontalLines.forEach { put(it.toJson(config)) } })
        put("verticalLines", JSONArray().apply { this@DocumentDetectionResult.verticalLines.forEach { put(it.toJson(config)) } })
        put("pointsNormalized", JSONArray().apply {
            this@DocumentDetectionResult.pointsNormalized.forEach {
                put(JSONObject().apply { put("x", it.x); put("y", it.y) })
            }
        })
        put("horizontalLinesNormalized", JSONArray().apply { this@DocumentDetectionResult.horizontalLinesNormalized.forEach { put(it.toJson(config)) } })
        put("verticalLinesNormalized", JSONArray().apply { this@DocumentDetectionResult.verticalLinesNormalized.forEach { put(it.toJson(config)) } })
        put("aspectRatio", this@DocumentDetectionResult.aspectRatio)
        put("averageBrightness", this@DocumentDetectionResult.averageBrightness)
        put("displacement", this@DocumentDetectionResult.displacement.toJson())
        put("displacementVector", JSONObject().apply {
            put("x", this@DocumentDetectionResult.displacementVector.x)
            put("y", this@DocumentDetectionResult.displacementVector.y)
        })
    }

    /**
     * Delegates to the map constructor, so the same required keys, defaults and cast failures
     * apply to JSON input.
     */
    constructor(json: JSONObject) : this(json.toMap())

    override fun describeContents(): Int = 0

    /**
     * The write order here is the parcel format, and createFromParcel reads the fields back in the
     * same sequence. Enums are written by name, so renaming a constant makes older parcels fail in
     * valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
        // Scores are written inline rather than through writeParcelable, so no class name precedes
        // them and the reader must call DocumentDetectionScores.CREATOR directly.
        detectionScores.writeToParcel(dest, flags)
        // Each list is prefixed with its size, which the reader uses as its loop count; an empty
        // list writes just 0.
        dest.writeInt(points.size)
        points.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(horizontalLines.size)
        horizontalLines.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(verticalLines.size)
        verticalLines.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(pointsNormalized.size)
        pointsNormalized.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(horizontalLinesNormalized.size)
        horizontalLinesNormalized.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(verticalLinesNormalized.size)
        verticalLinesNormalized.forEach { dest.writeParcelable(it, flags) }
        dest.writeDouble(aspectRatio)
        dest.writeInt(averageBrightness)
        dest.writeString(displacement.name)
        dest.writeParcelable(displacementVector, flags)
    }

    class Creator : Parcelable.Creator<DocumentDetectionResult> {

        /**
         * The class loader of this class is passed to readParcelable so it can resolve the element
         * classes. Any null entry fails on the !! with a NullPointerException.
         */
        override fun createFromParcel(source: Parcel): DocumentDetectionResult = with(source) {
            val classLoader = DocumentDetectionResult::class.java.classLoader
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val status = DocumentDetectionStatus.valueOf(readString()!!)
            val detectionScores = DocumentDetectionScores.CREATOR.createFromParcel(this)
            // readInt runs once to fix the range before mapping; for example, a count of 3 yields
            // indices 0..2 and three readParcelable calls, leaving the parcel positioned at the
            // next list's size.
            val points = (0 until readInt()).map { readParcelable<Point>(classLoader)!! }
            val horizontalLines = (0 until readInt()).map { readParcelable<LineSegmentInt>(classLoader)!! }
            val verticalLines = (0 until readInt()).map { readParcelable<LineSegmentInt>(classLoader)!! }
            val pointsNormalized = (0 until readInt()).map { readParcelable<PointF>(classLoader)!! }
            val horizontalLinesNormalized = (0 until readInt()).map { readParcelable<LineSegmentFloat>(classLoader)!! }
            val verticalLinesNormalized = (0 until readInt()).map { readParcelable<LineSegmentFloat>(classLoader)!! }
            val aspectRatio = readDouble()
            val averageBrightness = readInt()
            val displacement = DocumentDisplacement.valueOf(readString()!!)
            val displacementVector = readParcelable<PointF>(classLoader)!!
            // Arguments are positional, so they must follow the primary constructor's parameter
            // order exactly.
            DocumentDetectionResult(
                    status, detectionScores,
                    points, horizontalLines, verticalLines,
                    pointsNormalized, horizontalLinesNormalized, verticalLinesNormalized,
                    aspectRatio, averageBrightness, displacement, displacementVector
            )
        }


        override fun newArray(size: Int): Array<DocumentDetectionResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDetectionResult> = Creator()
    }

    /**
     * Keys read with getValue are required and throw NoSuchElementException when absent, while
     * wrong types throw on the casts. Numbers go through Number, so Int, Long or Double input is
     * all accepted.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
            status = if (source.containsKey("status")) {
                // If the key is present but its value is null, the String cast throws instead of
                // falling back to the default.
                DocumentDetectionStatus.fromJson(source["status"] as String)
            } else {
                // Missing optional keys take the same defaults as the primary constructor:
                // NOT_ACQUIRED, 0 and NONE.
                DocumentDetectionStatus.NOT_ACQUIRED
            },

            detectionScores = DocumentDetectionScores(source.getValue("detectionScores") as Map<String, Any?>),

            points = (source.getValue("points") as List<Any?>).map {
                val point = it as Map<String, Any?>
                // Missing x or y throws on the Number cast. toInt truncates toward zero, so 12.7
                // becomes 12 and -3.9 becomes -3.
                Point((point["x"] as Number).toInt(), (point["y"] as Number).toInt())
            }.toList(),

            horizontalLines = (source.getValue("horizontalLines") as List<Any?>)
                    .map { LineSegmentInt(it as Map<String, Any?>) }.toList(),

            verticalLines = (source.getValue("verticalLines") as List<Any?>)
                    .map { LineSegmentInt(it as Map<String, Any?>) }.toList(),

            pointsNormalized = (source.getValue("pointsNormalized") as List<Any?>).map {
                val point = it as Map<String, Any?>
                // Normalized coordinates keep their fraction and are only narrowed to Float.
                PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
            }.toList(),

            horizontalLinesNormalized = (source.getValue("horizontalLinesNormalized") as List<Any?>)
                    .map { LineSegmentFloat(it as Map<String, Any?>) }.toList(),

            verticalLinesNormalized = (source.getValue("verticalLinesNormalized") as List<Any?>)
                    .map { LineSegmentFloat(it as Map<String, Any?>) }.toList(),

            aspectRatio = (source.getValue("aspectRatio") as Number).toDouble(),

            averageBrightness = if (source.containsKey("averageBrightness")) {
                (source["averageBrightness"] as Number).toInt()
            } else {
                0
            },

            displacement = if (source.containsKey("displacement")) {
                // As with status, a present but null displacement throws rather than defaulting.
                DocumentDisplacement.fromJson(source["displacement"] as String)
            } else {
                DocumentDisplacement.NONE
            },

            displacementVector = (source.getValue("displacementVector") as Map<String, Any?>).let {
                // The displacement vector is required and must be an object with numeric x and y.
                PointF((it["x"] as Number).toFloat(), (it["y"] as Number).toFloat())
            }
    )

}
