package app.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** The polygon state value that the camera's polygon overlay content is composed with; null when none is provided. */
val LocalPolygonState: ProvidableCompositionLocal<Any?> = compositionLocalOf { null }
