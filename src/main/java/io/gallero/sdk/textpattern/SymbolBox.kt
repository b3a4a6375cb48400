/*
 * Holds one recognized character with its position on the image and its OCR confidence, and it
 * cannot be changed once built. The map and JSON forms describe the box as x, y, width and height,
 * while the object stores an Android Rect with left, top, right and bottom. So the map constructor
 * and toJson convert in opposite directions. Writing to and reading from a Parcel must keep the
 * same field order.
 */
package io.gallero.sdk.textpattern

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * A wrapper for a single symbol being recognized in the text.
 */
public data class SymbolBox
internal constructor(

    /**
     * A recognized character.
     */
    public val symbol: String,

    /**
     * A bounding rectangle of the recognized character on the image.
     */
    public val boundingRect: Rect,

    /**
     * OCR confidence about the character being identified.
     */
    public val recognitionConfidence: Double

) : Parcelable {

    /** @suppress */
    constructor(source: Map<String, Any?>): this(
            symbol = source.getValue("symbol") as String,
            boundingRect = source.getValue("boundingRect").let {
                // Numbers are truncated to Int. For example, x=10, y=20, width=5 and height=8
                // become Rect(10, 20, 15, 28).
                val rect = it as Map<*, *>
                val x = (rect["x"] as Number).toInt()
                val y = (rect["y"] as Number).toInt()
                val width = (rect["width"] as Number).toInt()
                val height = (rect["height"] as Number).toInt()
                Rect(x, y, x + width, y + height)
            },
            recognitionConfidence = (source.getValue("recognitionConfidence") as Number).toDouble()
    )

    /** @suppress */
    constructor(json: JSONObject) : this(json.toMap())

    /** @suppress */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("symbol", symbol)
        put("boundingRect", JSONObject().apply {
            with(boundingRect) {
                put("x", left)
                put("y", top)
                // width() and height() give right minus left and bottom minus top, so Rect(10, 20,
                // 15, 28) is written back as width 5 and height 8.
                put("width", width())
                put("height", height())
            }
        })
        put("recognitionConfidence", recognitionConfidence)
    }

    /** @suppress */
    fun clone(): SymbolBox {
        // Rect is mutable, so it is copied to keep the clone independent of this instance.
        return SymbolBox(
            symbol = symbol,
            boundingRect = Rect(boundingRect),
            recognitionConfidence = recognitionConfidence
        )
    }

    /** @suppress */
    override fun describeContents() = 0

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(symbol)
        dest.writeParcelable(boundingRect, flags)
        dest.writeDouble(recognitionConfidence)
    }

    public companion object {
        @JvmField
        public val CREATOR = object : Parcelable.Creator<SymbolBox> {
            // Fields are read in the order writeToParcel wrote them. A null string or Rect makes
            // the !! throw.
            override fun createFromParcel(source: Parcel) = SymbolBox(
                symbol = source.readString()!!,
                boundingRect = source.readParcelable(SymbolBox::class.java.classLoader)!!,
                recognitionConfidence = source.readDouble()
            )

            override fun newArray(size: Int): Array<SymbolBox?> = arrayOfNulls(size)
        }
    }
}
