/*
 * Configures the check-mark feedback shown after a page is captured: an overlay color and the
 * colors of the check mark and its background, all mutable. Instances come from defaults, from a
 * map, or from a JSONObject via toMap. toJson writes a _type of PageSnapCheckMarkAnimation, which
 * is the tag that PageSnapFeedbackMode's map factory uses to pick this class.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class PageSnapCheckMarkAnimation(
    var overlayColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false),
    var checkMarkBackgroundColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    var checkMarkColor: GalleroColor = GalleroColor("#00000000", false)
) : PageSnapFeedbackMode(), Parcelable {
    /**
     * Arguments are positional in declaration order. Any absent key keeps its default, and a
     * present key must hold a String, otherwise the cast throws.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("overlayColor")) {
            GalleroColor(source["overlayColor"] as String, false)
        } else {
            GalleroColor("?sbColorModalOverlay", false)
        },
        if (source.containsKey("checkMarkBackgroundColor")) {
            GalleroColor(source["checkMarkBackgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorOutline", false)
        },
        if (source.containsKey("checkMarkColor")) {
            GalleroColor(source["checkMarkColor"] as String, false)
        } else {
            GalleroColor("#00000000", false)
        }
    )

    constructor(json: JSONObject) : this(json.toMap())

    override val _type: String = "PageSnapCheckMarkAnimation"

    /**
     * Each color is rebuilt from its value string, so the copy holds no color object shared with
     * the source.
     */
    override fun clone() = PageSnapCheckMarkAnimation(
        overlayColor = GalleroColor(this.overlayColor.value),
        checkMarkBackgroundColor = GalleroColor(this.checkMarkBackgroundColor.value),
        checkMarkColor = GalleroColor(this.checkMarkColor.value)
    )

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "PageSnapCheckMarkAnimation")
        json.put("overlayColor", overlayColor.toJson())
        json.put("checkMarkBackgroundColor", checkMarkBackgroundColor.toJson())
        json.put("checkMarkColor", checkMarkColor.toJson())
        return json
    }

    companion object {
        @JvmStatic
        fun default() = PageSnapCheckMarkAnimation()
    }
}
