/*
 * Two straightening modes, serialized to JSON by constant name; fromJson maps a name back via
 * valueOf, throwing on unknown names.
 */
package io.gallero.sdk.documentscanner

enum class DocumentStraighteningMode {
    NONE,
    STRAIGHTEN;

    fun toJson(): String = name

    companion object Companion {
        /** Deserializes a DocumentStraighteningMode instance from json. */
        @JvmStatic
        fun fromJson(json: String): DocumentStraighteningMode {
            return valueOf(json)
        }

    }

}
