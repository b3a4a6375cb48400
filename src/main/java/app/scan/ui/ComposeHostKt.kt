/*
 * Hosts composable content in a separate composition and lays out children. ContentWithUpdater
 * sizes itself to its largest child's maximum intrinsic size on any axis that is not fixed, and
 * centres children on fixed axes. hostComposition builds a ComposeHostHolder once per view and
 * density, hands its host the parent composition context and a content lambda that always reads
 * the latest content, and creates the composition before returning. The holder's effect is
 * launched and its reset tied to disposal, both keyed on the holder, while each recomposition
 * pushes the current onDismiss, properties and layout direction into it.
 */
package app.scan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import java.util.UUID

@Composable
fun ContentWithUpdater(
    modifier: Modifier,
    block: @Composable () -> Unit
) {
    // Width is constraints.maxWidth when the width is fixed or there are no children; otherwise it
    // is the widest child's max intrinsic width, so children at 120 and 80 give 120.
    Layout(content = block, modifier = modifier) { measurables, constraints ->
        val width = if (constraints.hasFixedWidth || measurables.isEmpty()) constraints.maxWidth
        else measurables.maxOf { it.maxIntrinsicWidth(0) }
        val height =
            if (constraints.hasFixedHeight || measurables.isEmpty()) constraints.maxHeight
            else measurables.maxOf { it.maxIntrinsicHeight(0) }

        // Children are measured with the incoming constraints, not the width and height above, so
        // a child can end up larger than the layout.
        val placeables = measurables.map { it.measure(constraints) }

        layout(width, height) {
            placeables.forEach {
                // Children are centred horizontally only when the width is fixed: maxWidth 300
                // with a 100-wide child gives x = 100, otherwise x is 0.
                val relativeX = if (constraints.hasFixedWidth) Alignment.CenterHorizontally
                    .align(
                        it.width, constraints.maxWidth,
                        if (layoutDirection == LayoutDirection.Rtl) {
                            LayoutDirection.Rtl
                        } else {
                            LayoutDirection.Ltr
                        }
                    ) else 0

                val relativeY =
                    if (constraints.hasFixedHeight) Alignment.CenterVertically.align(
                        it.height,
                        constraints.maxHeight
                    ) else 0


                // placeRelative mirrors x in right-to-left layouts.
                it.placeRelative(relativeX, relativeY)
            }
        }
    }
}

@Composable
fun hostComposition(
    onDismiss: () -> Unit,
    properties: ComposeHostProperties,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val parentContext = rememberCompositionContext()
    // Wrapping content in updated state lets the lambda installed once at creation still call the
    // newest content after recomposition.
    val currentContent by rememberUpdatedState(content)
    // The id is restored from saved state, so a recreated holder reuses the same UUID.
    val uuid: UUID = rememberSaveable { UUID.randomUUID() }
    // The holder is rebuilt only when the view or density changes, so values captured here must be
    // kept current by the update call below.
    val holder = remember(view, density) {
        ComposeHostHolder(onDismiss, properties, view, layoutDirection, density, uuid).apply {
            host.setParentCompositionContext(parentContext)
            host.content.value = {
                currentContent()
            }
            // The parent context and content are set before createComposition, so the new
            // composition starts with both.
            host.shouldCreateCompositionOnAttach = true
            host.createComposition()
        }
    }
    // Keyed on the holder, so this effect is restarted when the holder is rebuilt.
    LaunchedEffect(holder) { holder.runEffect() }
    DisposableEffect(holder) { onDispose { holder.reset() } }
    // This runs after every successful recomposition.
    SideEffect {
        holder.update(onDismiss, properties, layoutDirection)
    }
}
