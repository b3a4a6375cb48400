/*
 * Stateless intro image variant that selects the default image and carries nothing beyond its
 * _type tag.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
class MrzIntroDefaultImage() : MrzScannerIntroImage(), Parcelable {
    override val _type: String =
        "MrzIntroDefaultImage"

    /**
     * The map's entries are ignored since the class has no fields.
     */
    internal constructor(source: Map<String, Any?>) : this()

    internal constructor(json: JSONObject) : this(json.toMap())

    public override fun clone(): MrzIntroDefaultImage =
        MrzIntroDefaultImage()

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "MrzIntroDefaultImage")
        return json
    }

    companion object {

        @JvmStatic
        public fun default(): MrzIntroDefaultImage {
            return MrzIntroDefaultImage()
        }

    }
}
