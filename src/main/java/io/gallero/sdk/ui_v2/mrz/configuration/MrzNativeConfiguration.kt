package io.gallero.sdk.ui_v2.mrz.configuration

/**
 * LocalMrzNativeConfiguration supplies these defaults when no value is provided.
 */
public data class MrzNativeConfiguration(

    /**
     * When true, continuous scanning is enabled.
     */
    public val enableContinuousScanning: Boolean = false
)
