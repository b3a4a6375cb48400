/*
 * Turns an RGBA hex color string into an Android color int. A blank or unparsable input falls back
 * to the default string, which must parse or the !! throws.
 */
package io.gallero.sdk.flutter.utils

import io.gallero.sdk.ui_v2.common.GalleroColor

fun rgbAhexToColor(inputColor: String?, defaultColor: String): Int {
    // Blank or missing input falls back to the default color
    val color = if (inputColor.isNullOrBlank()) defaultColor else inputColor
    return tryToParseRGBAHexColor(color) ?: tryToParseRGBAHexColor(defaultColor)!!
}

private fun tryToParseRGBAHexColor(colorString: String): Int? =
    try {
        GalleroColor(colorString, false).toAndroid()
    } catch (e: Exception) {
        null
    }
