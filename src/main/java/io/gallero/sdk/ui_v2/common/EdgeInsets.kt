/*
 * Holds four Double insets, one per edge, as a Parcelable value that also round-trips through
 * JSON. A JSONObject goes through toMap into the map constructor, where each missing key falls
 * back to 0.0. toJson writes the same four keys back, so a map built from its output restores an
 * equal value.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class EdgeInsets (
    /** Inset from the top edge. */
    var top: Double = 0.0,
    /** Inset from the left edge. */
    var left: Double = 0.0,
    /** Inset from the bottom edge. */
    var bottom: Double = 0.0,
    /** Inset from the right edge. */
    var right: Double = 0.0,
    ) : Parcelable {

    /**
     * A present key must hold a Number: an Int 12 becomes 12.0, while a String or null value makes
     * the cast throw. An absent key gives 0.0, matching the primary constructor, so an empty map
     * equals default().
     */
    constructor(source: Map<String, Any?>) :
        this(
                top =    if (!source.containsKey("top")) 0.0 else ((source["top"] as Number).toDouble()),
                left =   if (!source.containsKey("left")) 0.0 else ((source["left"] as Number).toDouble()),
                bottom = if (!source.containsKey("bottom")) 0.0 else ((source["bottom"] as Number).toDouble()),
                right =  if (!source.containsKey("right")) 0.0 else ((source["right"] as Number).toDouble())
        )

    companion object {
        @JvmStatic
        fun default(): EdgeInsets = EdgeInsets()
    }

    /**
     * Creates a deep clone of this EdgeInsets object.
     */
    fun clone(): EdgeInsets = EdgeInsets().also {
        it.top = top
        it.left = left
        it.bottom = bottom
        it.right = right
    }

    /**
     * Reaches the map constructor through toMap, so the same key rules apply to the JSON fields.
     */
    constructor(json: JSONObject) : this(toMap(json))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeInsets) return false

        // compareTo is used instead of ==, so NaN matches NaN and 0.0 does not match -0.0. This
        // stays consistent with the Double.hashCode values combined in hashCode.
        if (top.compareTo(other.top) != 0) return false
        if (left.compareTo(other.left) != 0) return false
        if (bottom.compareTo(other.bottom) != 0) return false
        if (right.compareTo(other.right) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + right.hashCode()
        return result
    }


    /**
     * Creates a JSON object for this EdgeInsets instance.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()

        // JSONObject.put throws JSONException for NaN or infinite values, so only finite insets
        // serialize.
        json.put("top", top)
        json.put("left", left)
        json.put("bottom", bottom)
        json.put("right", right)

        return json
    }

}
