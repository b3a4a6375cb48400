/*
 * Four nullable edge insets, so any side may be left unset.
 */
package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep

@Keep
@Suppress("PropertyName")
class Inset(
        val left: Float?,
        val top: Float?,
        val right: Float?,
        val bottom: Float?,
)
