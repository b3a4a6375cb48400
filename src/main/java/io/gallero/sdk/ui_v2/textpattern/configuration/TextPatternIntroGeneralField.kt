/*
 * Marks the general-field intro image kind, which carries nothing but its _type tag. Whether built
 * by default(), from a JSONObject or from a map, the result is the same empty instance. toJson
 * writes a one-key object holding that tag.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
class TextPatternIntroGeneralField(): TextPatternScannerIntroImage(), Parcelable {
    /**
     * This value is not parceled. The initializer restores it whenever the object is recreated
     * from a parcel.
     */
    @IgnoredOnParcel
    override val _type: String = "TextPatternIntroGeneralField"

    companion object {
        /**
         * Default.
         */
        @JvmStatic
        fun default(): TextPatternIntroGeneralField = TextPatternIntroGeneralField()
    }

    /**
     * Deserialize TextPatternIntroGeneralField from JSONObject.
     */
    constructor(json: JSONObject) : this(json.toMap())
    /**
     * Every entry of the map is discarded, so any input, even one tagged for another kind, yields
     * this empty type.
     */
    constructor(source: Map<String, Any?>) : this(
    )

    /**
     * With no properties, a clone is simply a new empty instance.
     */
    override fun clone(): TextPatternIntroGeneralField = TextPatternIntroGeneralField(
    )

    /**
     * Serialize to JSONObject.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", _type);
    }
}
