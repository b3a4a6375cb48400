/*
 * Converts between density-independent pixels and physical pixels using the display density of the
 * context's resources, e.g. 10dp at density 2.0 is 20px.
 */
package io.gallero.sdk.flutter.utils

import android.content.Context

fun convertDpToPx(context: Context, dp: Float): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    return dp * metrics.density
}

fun convertPxToDp(context: Context, px: Float): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    return px / metrics.density
}
