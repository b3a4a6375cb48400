package io.gallero.sdk.documentscanner

/**
 * The engine used by the document scanner.
 */
enum class DocumentScannerEngineMode {

    /**
     * ML powered document scanner
     */
    ML,

    /**
     * Legacy document scanner
     */
    LEGACY;

    /**
     * The JSON form is the constant name. fromJson throws IllegalArgumentException for any other
     * string.
     */
    fun toJson(): String = name

    companion object {

        @JvmStatic
        fun fromJson(json: String): DocumentScannerEngineMode = DocumentScannerEngineMode.valueOf(json)
    }
}
