/*
 * Draws one polygon per tracked barcode onto a Compose DrawScope, reading the contour-to-element
 * map from a MutableState on each call. An entry is skipped unless both its style's drawPolygon
 * and the element's shouldDrawPolygon are set; shouldHighlight then picks the highlighted or the
 * regular set of corner radius, fill and stroke values. The optional fill is painted first through
 * the canvas with a Paint, then the stroke on top with the same corner path effect.
 */
package app.camera3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.BarcodeElement

class OverlayDrawLambda(private val state: MutableState<Map<Path, BarcodeElement<*>>>) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // Reading state.value while drawing makes Compose redraw when the map changes; entries are
        // drawn in map order, so later contours overlap earlier ones.
        for ((contour, element) in state.value) {
            val polygonStyle = element.polygonStyle
            // Check if the element should be drawn
            if (polygonStyle.drawPolygon && element.shouldDrawPolygon) {
                // Determine the style based on whether the object is highlighted
                if (element.shouldHighlight) {
                    // Highlighted style
                    val corner = PathEffect.cornerPathEffect(polygonStyle.cornerHighlightedRadius)
                    if (polygonStyle.useFillHighlighted) {
                        // The fill goes through a Paint because DrawScope.drawPath takes a path
                        // effect only inside a Stroke, and the fill needs the same rounded corners
                        // as the border.
                        scope.drawIntoCanvas { c ->
                            val paint = Paint().apply {
                                style = PaintingStyle.Fill
                                color = polygonStyle.fillHighlightedColor
                                pathEffect = corner
                            }
                            c.drawPath(contour, paint)
                        }
                    }
                    // Drawn after the fill so the border stays visible on top of it.
                    scope.drawPath(
                        contour,
                        style = Stroke(
                            polygonStyle.strokeHighlightedWidth,
                            pathEffect = corner
                        ),
                        color = polygonStyle.strokeHighlightedColor
                    )
                } else {
                    // Regular style
                    val corner = PathEffect.cornerPathEffect(polygonStyle.cornerRadius)
                    // Fill the interior of the contour if specified
                    if (polygonStyle.useFill) {
                        // Same Paint route as the highlighted branch, so regular fills also keep
                        // the rounded corners.
                        scope.drawIntoCanvas { c ->
                            val paint = Paint().apply {
                                style = PaintingStyle.Fill
                                color = polygonStyle.fillColor
                                pathEffect = corner
                            }
                            c.drawPath(contour, paint)
                        }
                    }
                    // Draw the border of the contour
                    scope.drawPath(
                        contour,
                        style = Stroke(
                            polygonStyle.strokeWidth,
                            pathEffect = corner
                        ),
                        color = polygonStyle.strokeColor
                    )
                }
            }
        }
    }
}
