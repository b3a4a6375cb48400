/*
 * An app-level action with no fields, declared as a single object.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction as UnwindAction

internal object BarcodeRetryMapping : UnwindAction
