/*
 * Declares a stateless singleton barcode action representing submit.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction

internal object BarcodeSubmit : BarcodeAction
