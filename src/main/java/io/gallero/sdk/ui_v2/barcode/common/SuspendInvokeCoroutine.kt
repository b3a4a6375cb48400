/*
 * Exposes collapse() as invokeCollapse, callable only from coroutines or suspend functions.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.camera.ui.BottomSheetController

/**
 * [BottomSheetController.collapse] suspending implementation.
 */
internal suspend fun BottomSheetController.invokeCollapse() {
    collapse()
}
