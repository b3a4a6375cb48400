/*
 * Marks the meter-device intro image kind, which has no properties beyond its _type tag. Every
 * construction path, whether default(), JSONObject or map, delegates to the empty primary
 * constructor, so the results are indistinguishable. toJson emits only the tag, which the map
 * constructor then ignores.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
class TextPatternIntroMeterDevice(): TextPatternScannerIntroImage(), Parcelable {
    /**
     * This value is excluded from parceling and is set again by this initializer after the object
     * is unparceled.
     */
    @IgnoredOnParcel
    override val _type: String = "TextPatternIntroMeterDevice"

    companion object {
        /**
         * Default.
         */
        @JvmStatic
        fun default(): TextPatternIntroMeterDevice = TextPatternIntroMeterDevice()
    }

    /**
     * Deserialize TextPatternIntroMeterDevice from JSONObject.
     */
    constructor(json: JSONObject) : this(json.toMap())
    /**
     * The map's contents are never read, so missing, extra or mismatched keys all produce the same
     * empty instance.
     */
    constructor(source: Map<String, Any?>) : this(
    )

    /**
     * Nothing needs copying, so the clone is just a newly constructed empty instance.
     */
    override fun clone(): TextPatternIntroMeterDevice = TextPatternIntroMeterDevice(
    )

    /**
     * Serialize to JSONObject.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", _type);
    }
}
