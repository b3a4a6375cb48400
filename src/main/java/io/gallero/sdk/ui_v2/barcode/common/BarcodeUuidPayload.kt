/*
 * Carries only a barcode uuid as an app-level barcode action.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UseCaseAction

internal class BarcodeUuidPayload(val uuid: String) : UseCaseAction
