/*
 * Marks a check intro image that has no settings: both the map and JSON constructors ignore their
 * input, clone builds a new instance, and toJson writes only the _type tag.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Nothing is parcelled, as the constructor has no properties and _type is skipped; its initializer
 * sets it again on unparcelling.
 */
@Parcelize
class CheckIntroImage constructor(): IntroImage(), Parcelable {

    /** @exclude */
    constructor(source: Map<String, Any?>) : this()

    /** @exclude */
    constructor(json: JSONObject) : this(json.toMap())

    /** @exclude */
    @IgnoredOnParcel
    override val _type: String = "CheckIntroImage"

    /** @exclude */
    override fun clone(): CheckIntroImage = CheckIntroImage()

    /** @exclude */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().put(
        "_type", _type
    )

    /** @exclude */
    companion object {
        /**
         * @exclude
         */
        @JvmStatic
        fun default(): CheckIntroImage = CheckIntroImage()
    }

}
