/*
 * Two trust levels serialized to JSON as their exact constant names.
 */
package io.gallero.sdk.documentdata

enum class DocumentTrustMode {
    TRUSTED, UNTRUSTED;
    fun toJson() = this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = DocumentTrustMode.valueOf(json)
    }
}
