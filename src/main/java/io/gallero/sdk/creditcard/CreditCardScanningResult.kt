/*
 * Holds one credit card scan outcome: detection and scanning status, an optional recognized
 * document, and the card polygon in pixels and as fractions of the image. It converts to and from
 * maps, JSON and a Parcel, and makes copies. The map constructor reads the same keys and shapes
 * that toJson writes, so JSON from toJson can be read back through the JSONObject constructor.
 * writeToParcel and Creator.createFromParcel must keep the same field order. close releases the
 * nested document once, and clone copies the points and calls clone on the document.
 */
package io.gallero.sdk.creditcard

import android.graphics.Point
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.genericdocument.GenericDocument
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Result information of credit card scanner.
 * @param detectionStatus Credit card detection status.
 * @param scanningStatus Credit card scan result status.
 * @param creditCard Credit card information.
 * @param quad Rectangle polygon in the given original Bitmap pixels.
 * @param quadNormalized Rectangle polygon as fractions of the original Bitmap size, i.e. between 0 and 1.0.
 */
data class CreditCardScanningResult(
    /** Credit card detection status. */
    val detectionStatus: DocumentDetectionStatus,
    /** Credit card scan result status. */
    val scanningStatus: CreditCardScanningStatus,
    /** Credit card information. */
    val creditCard: GenericDocument?,
    /** Rectangle polygon in the given original Bitmap pixels. */
    val quad: List<Point>,
    /** Rectangle polygon as fractions of the original Bitmap size, i.e. between 0 and 1.0. */
    val quadNormalized: List<PointF>,
) : AutoCloseable, Parcelable {
    /**
     * Every key must be present, since getValue throws for a missing key; statuses are read by
     * enum name, and a creditCard of null or JSONObject.NULL yields null.
     */
    constructor(source: Map<String, Any?>) : this(
        DocumentDetectionStatus.fromJson(source.getValue("detectionStatus") as String),
        CreditCardScanningStatus.fromJson(source.getValue("scanningStatus") as String),
        if ((source.getValue("creditCard") ?: JSONObject.NULL) != JSONObject.NULL) GenericDocument(source.getValue("creditCard") as Map<String, Any?>) else null,
        (source.getValue("quad") as List<Any?>).map({
            // Each point must be a map with numeric x and y; toInt truncates, so an x of 12.9
            // becomes 12.
            val point = it as Map<String, Any?>
            Point((point["x"] as Number).toInt(), (point["y"] as Number).toInt())
        }).toList(),
        (source.getValue("quadNormalized") as List<Any?>).map({
            // Normalized points stay fractional as Float, so 0.25 remains 0.25.
            val point = it as Map<String, Any?>
            PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
        }).toList(),
    )
    /**
     * Turns the JSON into a map first and then uses the map constructor.
     */
    constructor(json: JSONObject) : this(json.toMap())
    /**
     * Not a constructor parameter, so it is left out of equals, hashCode and copy, and a copy
     * always starts unclosed.
     */
    private var _closed = false
    override fun close() {
        // Later calls return early, so this object closes the document at most once.
        if (_closed)
            return
        creditCard?.close()
        _closed = true
    }
    /**
     * New Point and PointF objects are built, so changing the clone's points leaves this object's
     * points as they are.
     */
    fun clone(): CreditCardScanningResult = CreditCardScanningResult(
        detectionStatus,
        scanningStatus,
        creditCard?.clone(),
        quad.map({
            Point(it)
        }),
        quadNormalized.map({
            PointF(it.x, it.y)
        }),
    )
    override fun toString() = "CreditCardScanningResult(detectionStatus=$detectionStatus, scanningStatus=$scanningStatus, creditCard=$creditCard, quad=$quad, quadNormalized=$quadNormalized)"
    /**
     * Converts the object to a JSON object.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        // Statuses are written by name, matching fromJson, which uses valueOf.
        put("detectionStatus", detectionStatus.toJson())
        put("scanningStatus", scanningStatus.toJson())
        // A missing document becomes JSONObject.NULL, which the map constructor turns back into
        // null.
        put("creditCard", creditCard?.toJson(config) ?: JSONObject.NULL)
        // Each point becomes an object with x and y, so Point(10, 20) is written as
        // {"x":10,"y":20}.
        put("quad", JSONArray().apply {
            quad.forEach {
                put(
                    JSONObject()
                        .put("x", it.x)
                        .put("y", it.y)
                )
            }
        })
        put("quadNormalized", JSONArray().apply {
            quadNormalized.forEach {
                put(
                    JSONObject()
                        .put("x", it.x)
                        .put("y", it.y)
                )
            }
        })
    }

    class Creator : Parcelable.Creator<CreditCardScanningResult> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them; the !! throw when a
         * status string or a point reads back as null.
         */
        override fun createFromParcel(input: Parcel) = CreditCardScanningResult(
            detectionStatus = input.readString()!!.let({ DocumentDetectionStatus.valueOf(it) }),
            scanningStatus = input.readString()!!.let({ CreditCardScanningStatus.valueOf(it) }),
            creditCard = input.readParcelable<GenericDocument?>(CreditCardScanningResult::class.java.classLoader),
            quad = input.let {
                // The count written just before the points tells how many points to read.
                val size = input.readInt()
                val list = ArrayList<Point>(size)
                for (i in 0 until size) {
                    list.add(input.readParcelable<Point>(CreditCardScanningResult::class.java.classLoader)!!)
                }
                list
            },
            quadNormalized = input.let {
                val size = input.readInt()
                val list = ArrayList<PointF>(size)
                for (i in 0 until size) {
                    list.add(input.readParcelable<PointF>(CreditCardScanningResult::class.java.classLoader)!!)
                }
                list
            },
        )
        override fun newArray(size: Int): Array<CreditCardScanningResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardScanningResult> = Creator()
    }

    /**
     * Written order: detection name, scanning name, document, quad count and points, then
     * quadNormalized count and points.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(detectionStatus.name)
        dest.writeString(scanningStatus.name)
        dest.writeParcelable(creditCard, flags)
        dest.let { dest ->
            dest.writeInt(quad.size)
            quad.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        dest.let { dest ->
            dest.writeInt(quadNormalized.size)
            quadNormalized.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }
    override fun describeContents() = 0
}
