/*
 * Marks a credit card intro image with no settings: map or JSON input is discarded, so any keys
 * besides _type are lost, and toJson emits just the _type tag for readers to tell subclasses
 * apart.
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
 * The parcel holds no fields, since _type is ignored on parcel and rebuilt from its initializer
 * whenever an instance is created.
 */
@Parcelize
class CreditCardIntroImage constructor(): IntroImage(), Parcelable {

    /** @exclude */
    constructor(source: Map<String, Any?>) : this()

    /** @exclude */
    constructor(json: JSONObject) : this(json.toMap())

    /** @exclude */
    @IgnoredOnParcel
    override val _type: String = "CreditCardIntroImage"

    /** @exclude */
    override fun clone(): CreditCardIntroImage = CreditCardIntroImage()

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
        fun default(): CreditCardIntroImage = CreditCardIntroImage()
    }

}
