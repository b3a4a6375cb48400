package app.overlay

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp

/** Blurs the scanner content behind a presented result or dialog by [radius] dp. */
fun Modifier.blurred(radius: Float): Modifier = blur(radius.dp)
