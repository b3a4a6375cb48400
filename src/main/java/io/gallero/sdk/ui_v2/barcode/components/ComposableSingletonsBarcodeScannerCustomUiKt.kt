/*
 * Holds two no-op composable lambdas: one takes no arguments, and the other ignores a StateFlow
 * argument.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.runtime.Composable

object ComposableSingletonsBarcodeScannerCustomUiKt {

    internal var lambda1624448594: @Composable () -> Unit = {}

    internal var lambda1740209761: @Composable (kotlinx.coroutines.flow.StateFlow<*>) -> Unit = { _ -> }
}
