/*
 * Stateless intro image variant meaning no intro image is shown; only its _type tag distinguishes
 * it.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
class MrzIntroNoImage() : MrzScannerIntroImage(), Parcelable {
    override val _type: String =
        "MrzIntroNoImage"

    /**
     * Nothing is read from the map because there are no fields to fill.
     */
    internal constructor(source: Map<String, Any?>) : this()

    internal constructor(json: JSONObject) : this(json.toMap())

    public override fun clone(): MrzIntroNoImage =
        MrzIntroNoImage()

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "MrzIntroNoImage")
        return json
    }

    companion object {

        @JvmStatic
        public fun default(): MrzIntroNoImage {
            return MrzIntroNoImage()
        }

    }
}
