package io.gallero.sdk.ui_v2.barcode.common

import events.UnwindAction

/**
 * Singleton with no data, so every occurrence is the same instance.
 */
internal object BarcodeCancelError : UnwindAction
