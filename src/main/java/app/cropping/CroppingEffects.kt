package app.cropping

import android.graphics.PointF
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.updateChangedFlags
import io.gallero.sdk.geometry.LineSegmentFloat
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.MagnifierView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The cropping screen's effects on its editing view, each run when its key changes. */
class ObserveCropAction(
    val layoutView: View,
    val editView: EditPolygonImageView?,
    val croppingState: CroppingState,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        editView?.setRotationAnimated((croppingState.rotation.value as Number).toFloat())
    }
}

/** Shows the state's polygon in the editing view (not in the layout editor). */
class ObserveStatusAction(
    val inEditMode: Boolean,
    val editView: EditPolygonImageView?,
    val croppingState: CroppingState,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (!inEditMode) editView?.polygon = croppingState.polygonState.value as List<PointF>
    }
}

/** Gives the editing view the detected lines that the polygon snaps to. */
class ObserveResultAction(
    val inEditMode: Boolean,
    val editView: EditPolygonImageView?,
    val croppingState: CroppingState,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (!inEditMode) {
            editView?.setLines(
                croppingState.horizontalLines.value as List<LineSegmentFloat>,
                croppingState.verticalLines.value as List<LineSegmentFloat>,
            )
        }
    }
}

/** Puts the page image and the polygon colours (packed colour longs) in the editing view. */
class ObserveImageAction(
    val editView: EditPolygonImageView?,
    val polygonColor: Long,
    val magneticLineColor: Long,
    val handlerColor: Long,
    val imageState: e1_2<*>,
    val magnifierView: MagnifierView?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val view = editView ?: return
        view.setEdgeColor(u1.L_2.y(polygonColor))
        view.setEdgeColorOnLine(u1.L_2.y(magneticLineColor))
        view.setAnchorPointsColor(u1.L_2.y(handlerColor))
        view.setImageBitmap((imageState.value as ImageRef?)?.toBitmap()?.getOrNull())
        view.setMagnifier(magnifierView)
        magnifierView?.setupMagnifier(view)
    }
}

/** Composes the cropping screen again with the arguments it had. */
class CroppingScreenUpdater(
    val modifier: n1.q_2,
    val croppingState: CroppingState,
    val imageState: e1_2<*>,
    val polygonColor: Long,
    val magneticLineColor: Long,
    val handlerColor: Long,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = drawCroppingScreen(
        modifier, croppingState, imageState, polygonColor, magneticLineColor, handlerColor, composer as androidx.compose.runtime.m_2,
        updateChangedFlags(changed or 1),
    )
}
