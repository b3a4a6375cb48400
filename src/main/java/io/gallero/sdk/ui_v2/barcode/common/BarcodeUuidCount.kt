/*
 * Carries a barcode uuid and a count as an app-level barcode action.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UseCaseAction

internal class BarcodeUuidCount(val uuid: String, val count: Int) : UseCaseAction
