/*
 * Holds a segment between two integer points and converts it to and from parcels, nested maps and
 * JSON objects. It uses the same start and end layout with x and y keys as LineSegmentFloat.
 */
package io.gallero.sdk.geometry

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Represents a line segment by its start-point and end-point in two-dimensional image-coordinate-space.
 */
data class LineSegmentInt(val start: Point, val end: Point) :

        Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LineSegmentInt> = Creator()

        }

    class Creator : Parcelable.Creator<LineSegmentInt> {

        /**
         * Endpoints are read in the order writeToParcel writes them, start before end; a null read
         * throws at the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): LineSegmentInt = LineSegmentInt(
            parcel.readParcelable<Point>(LineSegmentInt::class.java.classLoader)!!,
            parcel.readParcelable<Point>(LineSegmentInt::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<LineSegmentInt?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(start, flags)
        dest.writeParcelable(end, flags)
    }

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Numeric coordinates are truncated by toInt, so an x of 2.7 becomes 2 and -2.7 becomes -2; a
     * missing start or end key makes getValue throw.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        start = (source.getValue("start") as Map<String, Any?>).let { map ->
            Point((map["x"] as Number).toInt(), (map["y"] as Number).toInt())
        },
        end = (source.getValue("end") as Map<String, Any?>).let { map ->
            Point((map["x"] as Number).toInt(), (map["y"] as Number).toInt())
        }
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also { json ->
        json.put("start", JSONObject().apply {
            put("x", start.x)
            put("y", start.y)
        })
        json.put("end", JSONObject().apply {
            put("x", end.x)
            put("y", end.y)
        })
    }

    /**
     * Point is mutable, so the Point copy constructor gives the clone its own endpoints.
     */
    fun clone(): LineSegmentInt = copy(start = Point(start), end = Point(end))
}
