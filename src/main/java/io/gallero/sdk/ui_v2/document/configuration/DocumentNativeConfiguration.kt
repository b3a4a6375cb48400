/*
 * Supplies an internal configuration with one test flag through a static composition local. It
 * also has a composable top bar that forwards GalleroLocalTopBar settings to TopBarActions.
 */
package io.gallero.sdk.ui_v2.document.configuration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import topbar.TopBarActions

internal data class DocumentNativeConfiguration(
    val testField: Boolean = false,
)

/**
 * Readers get testField false unless a provider supplies another value; a static local recomposes
 * the whole provided subtree when that value changes.
 */
internal val LocalDocumentNativeConfiguration: ProvidableCompositionLocal<DocumentNativeConfiguration> = staticCompositionLocalOf { DocumentNativeConfiguration() }

@Composable
public fun TopBar(
  config: GalleroLocalTopBar,
  enabled: Boolean = true,
  modifier: Modifier = Modifier,
  goBack: () -> Unit
) {
  // A cancel tap only calls goBack, no additional button is shown and the content spans the full
  // width.
  TopBarActions(
    cancelButtonConfiguration = config.cancelButton(),
    tint = config.color,
    title = config.title(),
    onCancelButtonClicked = { goBack() },
    additionalButtonConfiguration = null,
    cancelButtonIcon = config.cancelButtonIcon(),
    modifier = modifier,
    contentModifier = Modifier.fillMaxWidth(),
    enabled = enabled,
    actions = config.actions,
  )
}

/**
 * The return type is Any, so callers must cast to reach the configuration.
 */
fun createDefaultConfiguration(): Any = DocumentNativeConfiguration()
