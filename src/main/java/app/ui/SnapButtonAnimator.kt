/*
 * Draws a round capture button on a canvas: a filled inner circle inside an outer ring, which is
 * replaced by a rotating arc while processing. While active, a halo pulses in the band between the
 * two. Two looping animations drive the arc's rotation and the halo, and a third animation scales
 * the button while it is pressed. A touch-exploration listener chooses whether input comes from a
 * plain clickable or from tap detection that also tracks presses. The pressed flag and the
 * screen-reader flag are composition state shared by the input handlers and the drawing.
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Snap button drawn on a canvas, driven by two looping animations.
 * While pressed it scales to [maxScale], otherwise it rests at [restScale].
 */
object SnapButtonAnimator {

    @Composable
    fun SnapButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        processing: Boolean = false,
        active: Boolean,
        startColor: Color,
        endColor: Color,
        pulseDurationStartMs: Int = 3000,
        pulseDurationEndMs: Int = 1000,
        minStroke: Dp = 2.dp,
        maxStroke: Dp = 4.dp,
        minCenter: Float = 300f,
        maxCenter: Float = 45f,
        maxScale: Float = 1.09f,
        restScale: Float = 1f,
        contentDescription: String?,
        onClick: () -> Unit,
    ) {
        // scale loops from 0 to 1 over pulseDurationStartMs and is used only as the arc's rotation
        // progress. Each loop restarts from its initial value, since infiniteRepeatable repeats by
        // restarting unless told otherwise.
        val transition = rememberInfiniteTransition(label = "snap_button_animation")

        // Continuous idle animations
        val scale by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(pulseDurationStartMs, easing = F0.B_2.c),
            ),
            label = "",
        )
        // Running from 0 to 2 over pulseDurationEndMs gives one grow-and-shrink of the halo per
        // cycle, folded into the pulse value below.
        val alpha by transition.animateFloat(
            initialValue = 0f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(pulseDurationEndMs, easing = F0.B_2.a),
            ),
            label = "",
        )

        val context = LocalContext.current
        // If the service is not an AccessibilityManager, no listener is registered, the flag stays
        // false and the tap-detection path is used.
        val accessibilityManager = remember { context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager }
        val isTalkbackActive = remember { mutableStateOf(accessibilityManager?.isTouchExplorationEnabled == true) }
        // Keyed on the manager, so the listener is added once and removed when the button leaves
        // composition. It is not left writing into a discarded state holder.
        DisposableEffect(accessibilityManager) {
            val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
                isTalkbackActive.value = enabled
            }
            accessibilityManager?.addTouchExplorationStateChangeListener(listener)
            onDispose {
                accessibilityManager?.removeTouchExplorationStateChangeListener(listener)
            }
        }
        val talkbackActive = isTalkbackActive.value

        // Press feedback
        val isPressed = remember { mutableStateOf(false) }
        // Moves toward maxScale while a press is held and back to restScale afterwards. Only the
        // tap-detection path sets the flag, so under touch exploration the button never grows.
        val pressedScale by animateFloatAsState(
            targetValue = if (isPressed.value) maxScale else restScale,
            label = "",
        )

        Box(
            modifier = modifier
                .semantics(mergeDescendants = true) {
                    if (contentDescription != null) this.contentDescription = contentDescription
                }
                .scale(pressedScale)
                .composed {
                    // With touch exploration on, a plain click is used so the screen reader can activate it
                    if (talkbackActive) {
                        Modifier.clickable(onClick = onClick)
                    } else {
                        // Keyed on onClick, so a new callback restarts the detector. The pressed
                        // flag stays set for the whole press and is cleared on release or
                        // cancellation. onTap fires only for a completed tap.
                        Modifier.pointerInput(onClick) {
                            detectTapGestures(
                                onPress = {
                                    isPressed.value = true
                                    tryAwaitRelease()
                                    isPressed.value = false
                                },
                                onTap = { onClick() },
                            )
                        }
                    }
                },
        ) {
            val density = LocalDensity.current
            val strokePx = with(density) { minStroke.toPx() }
            val maxStrokePx = with(density) { maxStroke.toPx() }

            androidx.compose.foundation.Canvas(modifier = Modifier.fillMaxSize()) {
                // Example: a 100px canvas with 2px and 4px strokes gives ringRadius (100−2)/2 =
                // 49, which keeps the stroke inside the canvas. innerRadius is 49−1−4 = 44,
                // leaving a maxStroke-wide band for the halo.
                val ringRadius = (size.minDimension - strokePx) / 2f
                val innerRadius = ringRadius - strokePx / 2f - maxStrokePx
                val ringColor = endColor
                // Arc start rotates with the looping progress
                val startAngle = maxCenter + scale * 360f

                // The halo is drawn first so the ring and inner circle paint over it. At pulse 0
                // it has the same radius as the inner fill and is hidden under it.
                if (active) {
                    // Halo grows during the first half of the cycle and shrinks in the second
                    val pulse = if (alpha <= 1f) alpha else 2f - alpha
                    // alpha 0.5 and 1.5 both give pulse 0.5: a radius of 44 + 4 × 0.5 = 46 at half
                    // opacity, using the example above. At pulse 1 it reaches 48 but is fully
                    // transparent.
                    drawCircle(
                        color = ringColor,
                        radius = innerRadius + maxStrokePx * pulse,
                        alpha = 1f - pulse,
                    )
                }

                // The arc sweeps minCenter degrees from maxCenter plus one full turn per scale
                // cycle. With the defaults, a 300° arc starts at 45°, or at 135° when scale is
                // 0.25, leaving a 60° gap that circles the button.
                if (processing) {
                    drawArc(
                        color = ringColor,
                        startAngle = startAngle,
                        sweepAngle = minCenter,
                        useCenter = false,
                        topLeft = Offset(center.x - ringRadius, center.y - ringRadius),
                        size = Size(ringRadius * 2f, ringRadius * 2f),
                        style = Stroke(
                            width = strokePx,
                            cap = StrokeCap.Round,
                        ),
                    )
                } else {
                    // When not processing, a full ring of minStroke width at ringRadius, in
                    // endColor like the arc and the halo.
                    drawCircle(
                        color = ringColor,
                        radius = ringRadius,
                        style = Stroke(width = strokePx),
                    )
                }

                // Inner filled circle
                drawCircle(
                    color = startColor,
                    radius = innerRadius,
                )
            }
        }
    }
}
