package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.m_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera3.CameraLiveScannerKt
import app.camera3.ComposeCameraZoomRange
import app.camera3.ZoomCameraValue
import app.scanner.ui.ScannerComposableLambda
import app.screen.compose.FinderGuidance
import io.gallero.sdk.ui_v2.common.BaseViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration

/**
 * The scanner screens' camera: the live camera view (CameraLiveScanner) with [content] over it.
 * Once the camera view exists it goes to [onAttach], which registers the screen's frame handlers;
 * when the camera is ready [onStart] runs. The finder ([viewFinderState]) is drawn over it.
 */
object CameraPreview {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(
        modifier: Modifier,
        onStart: () -> Unit,
        backgroundColor: Long,
        viewFinderState: Any?,
        content: j1.d_2,
        overlay: Any?,
        onAttach: ((Any?) -> Unit)?,
        zoom: Any?,
        torch: Any?,
        cameraModule: Any?,
        composer: m_2,
        changed: Int,
        defaults: Int,
    ) {
        CameraLiveScannerKt.CameraLiveScanner(
            modifier as n1.q_2, null, { null }, content, null, null, null, null, null, null, null, null, null, null, null,
            backgroundColor, null, onAttach, null, ZoomCameraValue(1f, false), ComposeCameraZoomRange(), { _: Any? -> }, {}, {},
            { _: Any? -> onStart() }, { _: Any? -> }, { _: Any?, _: Any? -> }, composer, 0, 0, 0,
        )
        // The screen's finder, if it has one, over the camera.
        if (viewFinderState != null) ScannerComposableLambda(2, viewFinderState).invoke(composer, 0)
    }

    /**
     * The same camera for source composables, with the screen's finder, the finder's guidance above it
     * and the top user guidance, as the other scanner screens compose theirs.
     */
    @Composable
    fun Camera(
        modifier: Modifier, onStart: () -> Unit, backgroundColor: Long, content: j1.d_2, onAttach: (Any?) -> Unit,
        viewFinder: BaseViewFinderConfiguration, finderGuidance: UserGuidanceConfiguration, topGuidance: UserGuidanceConfiguration,
    ) {
        val finder = viewFinder.toFinder(top = { FinderGuidance(finderGuidance) })
        render(modifier, onStart, backgroundColor, finder, content, null, onAttach, null, null, null, currentComposer as m_2, 0, 0)
        Box(Modifier.fillMaxWidth().padding(top = 16.dp), contentAlignment = Alignment.TopCenter) {
            StyledTextView(Modifier, topGuidance.visible, topGuidance.background, topGuidance.title)
        }
    }
}
