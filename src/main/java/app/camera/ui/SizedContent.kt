package app.camera.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize

/** Renders [content] with the given size. */
internal fun sizedContent(
    width: Int,
    height: Int,
    content: @Composable (IntSize) -> Unit,
): @Composable () -> Unit = {
    content(IntSize(width, height))
}
