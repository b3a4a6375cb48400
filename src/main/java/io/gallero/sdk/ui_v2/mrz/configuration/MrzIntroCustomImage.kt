/*
 * Intro image variant carrying a custom image uri, built from a map or JSON and written back to
 * JSON.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class MrzIntroCustomImage(
        public var uri: String,
) : MrzScannerIntroImage(), Parcelable {
    override val _type: String =
        "MrzIntroCustomImage"

    /**
     * A missing or non-string uri makes the cast throw instead of producing an image.
     */
    internal constructor(source: Map<String, Any?>) : this(
        source["uri"] as String,
    )

    internal constructor(json: JSONObject) : this(json.toMap())

    public override fun clone(): MrzIntroCustomImage =
        MrzIntroCustomImage(
            uri = this.uri,
        )

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "MrzIntroCustomImage")
        json.put("uri", this.uri)
        return json
    }
}
