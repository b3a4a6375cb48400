package io.gallero.sdk.ui_v2.barcode.common.mappers

import io.gallero.sdk.barcode.BarcodeFormat
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiItemInternal
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiItem
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult

// The screen keeps its result in the result repository in the internal form; callers get the v2 one.

fun BarcodeItem.toV2(count: Int) = BarcodeScannerUiItem(this, count)

fun BarcodeScannerUiResultInternal.toV2() =
    BarcodeScannerUiResult(selectedZoomFactor, items.map { BarcodeScannerUiItem(it.barcode, it.count) })

fun BarcodeScannerUiResult.toInternal() =
    BarcodeScannerUiResultInternal(selectedZoomFactor, items.map { BarcodeScannerUiItemInternal(it.barcode, it.count) })

/** The format as the screen shows it. */
fun BarcodeFormat.getName(): String = name
