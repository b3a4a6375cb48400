/*
 * Singleton app-level action with no payload, matched only by identity.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UnwindAction

internal object BarcodeCancelError : UnwindAction
