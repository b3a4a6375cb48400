package app.camera.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.m_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen

/** The camera permission screen that a scanner screen shows instead of its camera while the permission is missing. */
@Composable
fun CameraPermissionContent(modifier: Modifier, configuration: CameraPermissionScreen, bottomPadding: Dp, onClose: () -> Unit) =
    ShowPermissionOverlay(modifier, configuration, bottomPadding.value, onClose, currentComposer as m_2, 0)
