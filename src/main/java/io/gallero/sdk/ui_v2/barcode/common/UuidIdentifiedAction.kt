/*
 * Declares a UI barcode action holding a uuid, a type separate from UuidAction.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UiAction

class UuidIdentifiedAction(val uuid: String) : UiAction
