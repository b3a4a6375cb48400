package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import preview.BottomInsetSpacer

object ComposableSingletonsFindAndPickBottomSheetKt {

    /**
     * Shared list item content that only renders the bottom inset spacer.
     */
    internal var lambda1759661995: @Composable LazyItemScope.() -> Unit = {
        BottomInsetSpacer()
    }
}
