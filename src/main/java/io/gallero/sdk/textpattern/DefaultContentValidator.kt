/*
 * Keeps the allowed-characters string and turns it to and from a map or JSON object; the "_type"
 * entry written by toJson is the value ContentValidator's invoke matches to build this class
 * again.
 */
package io.gallero.sdk.textpattern

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Accepts any recognized text, made of the allowed characters when they are given.
 */
@Parcelize
data class DefaultContentValidator(
    var allowedCharacters: String = ""
) : ContentValidator() {

    @IgnoredOnParcel
    override val _type = "DefaultContentValidator"

    /**
     * A missing key gives the empty string; a present key whose value is not a String, null
     * included, fails the cast and throws.
     */
    constructor(source: Map<String, Any?>) : this(
        allowedCharacters = if ("allowedCharacters" in source) source["allowedCharacters"] as String else ""
    )

    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "DefaultContentValidator")
        put("allowedCharacters", allowedCharacters)
    }

    override fun clone(): DefaultContentValidator = DefaultContentValidator(allowedCharacters)
}
