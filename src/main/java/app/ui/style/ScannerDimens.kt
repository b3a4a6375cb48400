package app.ui.style

import androidx.compose.ui.unit.dp

/** Sizes shared by the scanner screens. */
object ScannerDimens {
    /** Height of the action bar; its round buttons are 48dp high. */
    val actionBarHeight = 48.dp

    /** Corner radius of dialogs and image boxes. */
    val cornerRadius = 8.dp

    /** Height of a solid top bar, which the barcode screen's content stays below. */
    val topBarHeight = 56.dp

    /** Range of the barcode screen's bottom hint area, scaled by the screen's aspect. */
    val MaxSize = 200.dp
    val MinSize = 100.dp

    /** Space below the barcode finder and the collapsed height of the barcode sheet. */
    val FinderBottomMargin = 16.dp
    val SheetPeekHeight = 64.dp
    val DefaultIndent = 16.dp

    /** Corner radius of the barcode sheet's top corners. */
    val sheetCornerRadius = 16.dp
}
