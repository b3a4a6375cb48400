/*
 * Holds two composable lambda instances in one object, so each is created once and shared. Each
 * has a fixed key and is created with tracking off.
 */
package io.gallero.sdk.ui_v2.barcode

import barcodeui.CustomUiLambda
import scanner.ui.SkippableContentLambda

import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$BarcodeScannerCustomUiKt` {
    internal val lambda1615411908 = composableLambdaInstance(-1615411908, false, CustomUiLambda)

    internal val lambda338475953 = composableLambdaInstance(-338475953, false, SkippableContentLambda)
}
