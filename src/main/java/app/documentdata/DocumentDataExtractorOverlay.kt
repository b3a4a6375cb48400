/*
 * Builds the two composable pieces the document data extraction screen plugs in: a top-bar action
 * and the view finder content. Both read shared state from DocumentDataExtractorViewModel. The
 * action writes previewVisibleState to open the intro screen. The finder content draws
 * DocumentDataProgressIndicator from finderVisibleState and the configured finder style.
 */
package app.documentdata

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import j2.h_2

import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration

import app.ui.localizedString

fun introButtonActions(
    configuration: DocumentDataExtractorScreenConfiguration,
    viewModel: DocumentDataExtractorViewModel,
): @Composable RowScope.() -> Unit = {
    if (configuration.topBarOpenIntroScreenButton.visible) {
        // The label is resolved here and attached through the button's semantics, so the Info icon
        // itself is given a null contentDescription.
        val description = localizedString(configuration.topBarOpenIntroScreenButton.accessibilityDescription)
        IconButton(
            onClick = { viewModel.previewVisibleState.value = true },
            modifier = Modifier.semantics { contentDescription = description },
            enabled = viewModel.introButtonEnabled.collectAsState().value,
        ) {
            Icon(Icons.Outlined.Info, contentDescription = null)
        }
    }
}

fun finderContent(
    viewModel: DocumentDataExtractorViewModel,
    configuration: DocumentDataExtractorScreenConfiguration,
): @Composable (h_2) -> Unit = { finder ->
    val finderVisible by viewModel.finderVisibleState.collectAsState()
    // the corner radius is read once from the view finder style
    val cornerRadius = remember {
        // Both finder styles carry a cornerRadius. It is scaled by 1.2 below, so a radius of 10
        // reaches the indicator as 12f, next to the fixed 4f argument. The remember has no key, so
        // a configuration change after the first composition is not picked up.
        when (val style = configuration.viewFinder.style) {
            is FinderCorneredStyle -> style.cornerRadius
            is FinderStrokedStyle -> style.cornerRadius
        }
    }
    DocumentDataProgressIndicator(
        configuration.extractionProgress,
        finderVisible,
        finder,
        4f,
        cornerRadius.toFloat() * 1.2F,
    )
}
