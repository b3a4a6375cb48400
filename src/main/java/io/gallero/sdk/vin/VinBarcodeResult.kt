package io.gallero.sdk.vin

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

/**
 * Result of extracting a VIN from a barcode.
 */
data class VinBarcodeResult(
    /**
     * The VIN extracted from a barcode value, if any.
     */
    val extractedVIN: String,
    /**
     * The barcode polygon.
     */
    val rectangle: List<Point>,
    val status: VinBarcodeExtractionStatus
): Parcelable {

    /**
     * Deserializes a [VinBarcodeResult] from a map of its JSON values.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        extractedVIN = source.getValue("extractedVIN") as String,
        rectangle = (source.getValue("rectangle") as List<Any?>).map {
            // Each entry must be a map with numeric "x" and "y". Fractional values are truncated
            // by toInt, so 12.7 becomes 12.
            val pointMap = it as Map<String, Any?>
            Point((pointMap["x"] as Number).toInt(), (pointMap["y"] as Number).toInt())
        }.toList(),
        status = VinBarcodeExtractionStatus.fromJson(source.getValue("status") as String)
    )

    /**
     * Deserializes a [VinBarcodeResult] from a [JSONObject].
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Returns a copy of itself. It can be useful to create a copy of the Gallero object that can be
     * freely mutated without modifying this used Gallero object.
     */
    fun deepCopy(): VinBarcodeResult  =
        copy(
            rectangle = rectangle.map { Point(it) },
            status = status
        )

    /**
     * Serializes a [VinBarcodeResult] into a [JSONObject].
     */
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default()
    ): JSONObject = JSONObject().also {
        it.put("extractedVIN", this.extractedVIN)
        // Points are written as an array of {"x", "y"} objects, the shape the map constructor
        // reads back.
        val mRectangle = JSONArray()
        for (mrectangleValue0 in this.rectangle) {
            val mrectangleValue = JSONObject()
            mrectangleValue.put("x", mrectangleValue0.x)
            mrectangleValue.put("y", mrectangleValue0.y)
            mRectangle.put(mrectangleValue)
        }
        it.put("rectangle", mRectangle)
        it.put("status", this.status.toJson())
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.extractedVIN)
        // The point count is written first so createFromParcel knows how many points to read. The
        // order is VIN, count, points, status name.
        dest.writeInt(this.rectangle.size)
        for (point in this.rectangle) {
            dest.writeParcelable(point, flags)
        }
        dest.writeString(this.status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VinBarcodeResult> = object : Parcelable.Creator<VinBarcodeResult> {
            override fun createFromParcel(source: Parcel): VinBarcodeResult {
                val mExtractedVIN: String = source.readString()!!
                val mRectangleSize = source.readInt()
                val mRectangleList: MutableList<Point> = ArrayList<Point>(mRectangleSize)
                for (i in 0 until mRectangleSize) {
                    // Each point is read with this class's class loader. A point written non-null
                    // here is never null when read back.
                    mRectangleList.add(source.readParcelable(VinBarcodeResult::class.java.classLoader)!!)
                }
                val mRectangle: List<Point> = mRectangleList
                // The status is matched by constant name. A name unknown to this enum throws
                // IllegalArgumentException.
                val mStatus: VinBarcodeExtractionStatus = VinBarcodeExtractionStatus.valueOf(source.readString()!!)
                return VinBarcodeResult(
                     mExtractedVIN,
                     mRectangle,
                     mStatus
                )
            }

            override fun newArray(size: Int): Array<VinBarcodeResult?> {
                return arrayOfNulls<VinBarcodeResult?>(size)
            }
        }
    }
}
