package app.ui.style

import androidx.compose.ui.unit.dp

/** Sizes shared by the scanner screens. */
object ScannerDimens {
    /** Height of the action bar; its round buttons are 48dp high. */
    val actionBarHeight = 48.dp

    /** Corner radius of dialogs and image boxes. */
    val cornerRadius = 8.dp
}
