/*
 * A stateless singleton; receivers can match it only by type.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UnwindAction

internal object BarcodeRestart : UnwindAction
