/*
 * Bundles the stroke, fill, corner radius and shadow settings for drawing a barcode polygon, with
 * separate values for the highlighted state; only drawPolygon can be reassigned.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import androidx.compose.ui.graphics.Color

data class BarcodePolygonStyle(
  var drawPolygon: Boolean,

  val useFill: Boolean,
  val useFillHighlighted: Boolean,

  val cornerHighlightedRadius: Float,
  val strokeHighlightedWidth: Float,

  val cornerRadius: Float,
  val strokeWidth: Float,

  val strokeColor: Color,
  val strokeHighlightedColor: Color,
  val fillColor: Color,
  val fillHighlightedColor: Color,

  val shouldDrawShadows: Boolean
)
