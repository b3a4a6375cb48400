package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.style.ScannerDimens
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Palette
import theme.LocalColorResolver

/** A colour of the screen's palette, e.g. paletteColor { sbColorOutline }. */
@Composable
internal fun paletteColor(select: Palette.() -> GalleroColor): Color =
    LocalColorResolver.current.palette.select().colorOrPalette()

/** Corner radius of the barcode images and their placeholders. */
internal val recommendedCornerRadius = ScannerDimens.cornerRadius

/** Marks a loading placeholder; the shimmer itself is not drawn. */
internal fun Modifier.shimmer(@Suppress("UNUSED_PARAMETER") showShimmer: Boolean): Modifier = this

internal object GalleroColors {
    /** Background of loading placeholders. */
    val ShimmerEffectBackground = Color(0xFFE0E0E0)
}
