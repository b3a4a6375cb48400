/*
 * Holds a segment between two float points and converts it to and from parcels, nested maps and
 * JSON objects. Each endpoint travels as an object with x and y keys, and the map constructor
 * reads the same shape that toJson writes. Because PointF is mutable, clone builds fresh points
 * rather than sharing them.
 */
package io.gallero.sdk.geometry

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Represents a line segment by its start-point and end-point in two-dimensional image-coordinate-space.
 */
data class LineSegmentFloat(val start: PointF, val end: PointF) :

        Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LineSegmentFloat> = Creator()

        }

    class Creator : Parcelable.Creator<LineSegmentFloat> {

        /**
         * Reads start then end, matching the order in writeToParcel; a null endpoint in the parcel
         * makes the non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): LineSegmentFloat = LineSegmentFloat(
            parcel.readParcelable<PointF>(LineSegmentFloat::class.java.classLoader)!!,
            parcel.readParcelable<PointF>(LineSegmentFloat::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<LineSegmentFloat?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(start, flags)
        dest.writeParcelable(end, flags)
    }

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * getValue throws if start or end is missing, and each x and y must be numeric; an integer 3
     * becomes 3.0f.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
                            start = (source.getValue("start") as Map<String, Any?>).let { map ->
                                PointF((map["x"] as Number).toFloat(), (map["y"] as Number).toFloat())
                            },
                            end = (source.getValue("end") as Map<String, Any?>).let { map ->
                                PointF((map["x"] as Number).toFloat(), (map["y"] as Number).toFloat())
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
         * copy alone would keep references to the same PointF objects, so a later change to one
         * segment's point would also show up in its clone.
         */
        fun clone(): LineSegmentFloat = copy(start = PointF(start.x, start.y), end = PointF(end.x, end.y))
    }
