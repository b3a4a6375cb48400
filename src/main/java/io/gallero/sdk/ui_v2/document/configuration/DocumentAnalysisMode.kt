/*
 * Names the two document analysis modes; the JSON form of each is its constant name.
 */
package io.gallero.sdk.ui_v2.document.configuration

public enum class DocumentAnalysisMode {
    FILTERED_DOCUMENT,
    UNFILTERED_DOCUMENT,
    ;

    public fun toJson(): String {
        return name
    }

    public companion object {
        @JvmStatic
        public fun fromJson(json: String): DocumentAnalysisMode {
            // valueOf throws IllegalArgumentException for any string that is not an exact constant
            // name.
            return DocumentAnalysisMode.valueOf(json)
        }
    }
}
