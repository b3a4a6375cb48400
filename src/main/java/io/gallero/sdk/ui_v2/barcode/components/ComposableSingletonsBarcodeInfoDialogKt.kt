/*
 * Holds a composable lambda that takes a modifier and renders ProgressTop with that modifier.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsBarcodeInfoDialogKt {

    internal var lambda631127112: @Composable (modifier: Modifier) -> Unit = { modifier ->
        ProgressTop(modifier)
    }
}
