/*
 * Marks an intro image kind that has no settings of its own, only the _type tag. default(), the
 * JSONObject constructor and the map constructor all end in the empty primary constructor, so they
 * produce identical instances. toJson emits only the tag.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
class TextPatternIntroAlphabeticField(): TextPatternScannerIntroImage(), Parcelable {
    /**
     * This value is excluded from the parcel, so the parcel carries no data, and the initializer
     * sets it again when the object is rebuilt.
     */
    @IgnoredOnParcel
    override val _type: String = "TextPatternIntroAlphabeticField"

    companion object {
        /**
         * Default.
         */
        @JvmStatic
        fun default(): TextPatternIntroAlphabeticField = TextPatternIntroAlphabeticField()
    }

    /**
     * Deserialize TextPatternIntroAlphabeticField from JSONObject.
     */
    constructor(json: JSONObject) : this(json.toMap())
    /**
     * The map is ignored entirely, so unknown keys or a different _type value still give the same
     * empty instance.
     */
    constructor(source: Map<String, Any?>) : this(
    )

    /**
     * There is no state to copy, so cloning just builds a fresh instance.
     */
    override fun clone(): TextPatternIntroAlphabeticField = TextPatternIntroAlphabeticField(
    )

    /**
     * Serialize to JSONObject.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", _type);
    }
}
