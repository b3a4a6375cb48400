/*
 * Declares a UI barcode action that pairs a uuid string with an integer index.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UiAction

class UuidIndexedAction(val uuid: String, val index: Int) : UiAction
