/*
 * Holds an intro image given by a uri string, and can be cloned and converted to and from JSON.
 * Unlike the field-less sibling types, it has no default() and no fallback value, so a uri must
 * always be supplied.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class TextPatternIntroCustomImage(
    var uri: String
): TextPatternScannerIntroImage(), Parcelable {
    @IgnoredOnParcel
    override val _type: String = "TextPatternIntroCustomImage"

    /**
     * Deserialize TextPatternIntroCustomImage from JSONObject.
     */
    constructor(json: JSONObject) : this(json.toMap())
    /**
     * The uri key is required. If it is missing or null, the cast throws instead of using a
     * default.
     */
    constructor(source: Map<String, Any?>) : this(
        source["uri"] as String
    )

    /**
     * copy keeps the same uri string in a new, equal instance.
     */
    override fun clone(): TextPatternIntroCustomImage = copy(
        uri = uri
    )

    /**
     * Serialize to JSONObject.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // The output holds the tag and the uri under the key the map constructor reads.
        put("_type", _type); put("uri", uri);
    }
}
