/*
 * Holds the nine detection scores as one immutable value and converts it between three forms: a
 * map or JSONObject read by key, a JSONObject written by toJson, and an Android Parcel. The
 * JSONObject constructor turns the object into a map and passes it to the map constructor, so both
 * reading paths share one set of key names, which must match those toJson writes. The Parcel
 * constructor and writeToParcel handle the nine doubles positionally, so they must list the fields
 * in the same order.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class DocumentDetectionScores constructor(
    /**
     * The total score.
     */
    val totalScore: Double,

    /**
     * Distance score.
     */
    val distanceScore: Double,

    /**
     * Angle score.
     */
    val angleScore: Double,

    /**
     * Size score.
     */
    val sizeScore: Double,

    /**
     * Aspect ratio score.
     */
    val aspectRatioScore: Double,

    /**
     * Line coverage score.
     */
    val lineCoverageScore: Double,

    /**
     * Width score.
     */
    val widthScore: Double,

    /**
     * Height score.
     */
    val heightScore: Double,

    /**
     * Already cropped score.
     */
    val alreadyCroppedScore: Double
) : Parcelable {
    /**
     * Calling copy() with no arguments copies every field, and since all nine are Double values,
     * the clone shares nothing mutable with this instance.
     */
    fun clone(): DocumentDetectionScores = copy()

    /**
     * Creates a DocumentDetectionScores object from a plain map "deserialized" from JSON content
     */
    constructor(source: Map<String, Any?>) : this(
        totalScore = (source.getValue("totalScore") as Number).toDouble(),
        distanceScore = (source.getValue("distanceScore") as Number).toDouble(),
        angleScore = (source.getValue("angleScore") as Number).toDouble(),
        sizeScore = (source.getValue("sizeScore") as Number).toDouble(),
        aspectRatioScore = (source.getValue("aspectRatioScore") as Number).toDouble(),
        lineCoverageScore = (source.getValue("lineCoverageScore") as Number).toDouble(),
        widthScore = (source.getValue("widthScore") as Number).toDouble(),
        heightScore = (source.getValue("heightScore") as Number).toDouble(),
        alreadyCroppedScore = (source.getValue("alreadyCroppedScore") as Number).toDouble()
    )

    /**
     * Creates a DocumentDetectionScores object from a `json` JSONObject
     */
    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * Renders this DocumentDetectionScores object into a "raw" JSON object.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        // These keys must stay identical to the ones the map constructor reads with getValue,
        // which throws NoSuchElementException when a key is missing, so renaming one here breaks
        // reading the output back.
        put("totalScore", totalScore)
        put("distanceScore", distanceScore)
        put("angleScore", angleScore)
        put("sizeScore", sizeScore)
        put("aspectRatioScore", aspectRatioScore)
        put("lineCoverageScore", lineCoverageScore)
        put("widthScore", widthScore)
        put("heightScore", heightScore)
        put("alreadyCroppedScore", alreadyCroppedScore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDetectionScores> = object : Parcelable.Creator<DocumentDetectionScores> {
            override fun createFromParcel(parcel: Parcel): DocumentDetectionScores {
                return DocumentDetectionScores(parcel)
            }

            override fun newArray(size: Int): Array<DocumentDetectionScores?> {
                // Only allocates an array of nulls of the requested size; the framework fills it
                // in.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the doubles positionally in the exact order writeToParcel writes them; reordering
     * either side silently swaps score values rather than failing.
     */
    private constructor(parcel: Parcel) : this(
        totalScore = parcel.readDouble(),
        distanceScore = parcel.readDouble(),
        angleScore = parcel.readDouble(),
        sizeScore = parcel.readDouble(),
        aspectRatioScore = parcel.readDouble(),
        lineCoverageScore = parcel.readDouble(),
        widthScore = parcel.readDouble(),
        heightScore = parcel.readDouble(),
        alreadyCroppedScore = parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeDouble(totalScore)
            writeDouble(distanceScore)
            writeDouble(angleScore)
            writeDouble(sizeScore)
            writeDouble(aspectRatioScore)
            writeDouble(lineCoverageScore)
            writeDouble(widthScore)
            writeDouble(heightScore)
            writeDouble(alreadyCroppedScore)
        }
    }

    /**
     * Returns 0 because the parcel carries only doubles and no file descriptors.
     */
    override fun describeContents() = 0
}
