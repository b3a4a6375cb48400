package io.gallero.sdk.ui_v2.document.configuration

/**
 * Internal, so it is not visible outside this module. Its only flag defaults to false.
 */
internal data class DocumentNativeConfiguration(
    val testField: Boolean = false,
)
