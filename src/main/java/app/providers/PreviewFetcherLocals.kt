package app.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The fetchers that the flow's screens load page images with, which the flow's host provides. */
object PreviewFetcherLocals {
    @JvmField
    val localFetcherFactory: ProvidableCompositionLocal<DocumentImageFetcherFactory?> = staticCompositionLocalOf { null }
}
