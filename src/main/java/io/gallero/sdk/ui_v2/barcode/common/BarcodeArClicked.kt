/*
 * Wraps a clicked barcode item as an app-level action that carries it.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UnwindAction
import io.gallero.sdk.barcode.BarcodeItem

internal class BarcodeArClicked(val barcodeItem: BarcodeItem) : UnwindAction
