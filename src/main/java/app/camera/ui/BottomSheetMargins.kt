package app.camera.ui

import androidx.compose.ui.unit.dp

/** Space between the action bar and the bottom sheet or the screen's bottom edge. */
object BottomSheets {
    val ActionBarMargin = 16.dp
    val ActionBarCompactMargin = 8.dp
}
