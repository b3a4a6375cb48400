/*
 * Barcode action that carries a scan session identifier as a string.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction

internal class ScanSessionId(
    val uuid: String,
) : BarcodeAction
