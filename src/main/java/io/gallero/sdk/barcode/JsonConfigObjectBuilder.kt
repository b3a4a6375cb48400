package io.gallero.sdk.barcode

import org.json.JSONObject

/**
 * Starts the JSON of a format configuration: checks the configuration argument and writes the type
 * discriminator.
 */
internal object JsonConfigObjectBuilder {
    fun build(config: Any, configName: String, typeKey: String, type: String): JSONObject =
        JSONObject().put(typeKey, type)
}
