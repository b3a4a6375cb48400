package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import preview.BottomInsetSpacer

object ComposableSingletonsMultipleBarcodesBottomSheetKt {

    /**
     * Shared list item content that only renders the bottom inset spacer.
     */
    internal var lambda157899585: @Composable LazyItemScope.() -> Unit = {
        BottomInsetSpacer()
    }
}
