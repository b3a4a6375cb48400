// Stand-in for Firebase Remote Config's config container under the name the code gives it
// (Firebase is not served): the values and the personalization metadata.
package app.configdata

import org.json.JSONObject

class ConfigSnapshot(@JvmField val configValues: JSONObject, @JvmField val personalizationMetadata: JSONObject)
