/*
 * Holds a top bar's settings: lambdas that build the title, cancel button and cancel icon slot on
 * demand, plus a color and an optional three-argument actions function.
 */
package io.gallero.sdk.ui_v2.document.configuration

import androidx.compose.runtime.Composable
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import scaffold.ScaffoldSlot

/**
 * The cancel button default copies ButtonConfiguration.default() with visible forced to true, and
 * actions stays null unless a caller supplies it.
 */
data class GalleroLocalTopBar(
  val title: () -> StyledText = { StyledText(false, "") },
  val cancelButton: () -> ButtonConfiguration = { ButtonConfiguration.default().copy(visible = true) },
  val cancelButtonIcon: @Composable () -> ScaffoldSlot = { ScaffoldSlot.CANCEL_ICON },
  val color: GalleroColor = GalleroColor("?sbColorPrimary"),
  val actions: Function3<Any?, Any?, Any?, Any?>? = null,
)
