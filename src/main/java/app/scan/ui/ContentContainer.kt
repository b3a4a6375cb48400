/*
 * Wraps a composable child block in a Layout whose measuring and placing come entirely from
 * ContentMeasurePolicy.
 */
package app.scan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import app.layout.ContentMeasurePolicy

@Composable
fun wrapContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ContentMeasurePolicy
    )
}
