/*
 * Native-only check scanner options, with continuous scanning off unless it is set.
 */
package io.gallero.sdk.ui_v2.check.configuration

data class CheckNativeConfiguration(
    val enableContinuousScanning: Boolean = false,
)
