/*
 * Holds the suspend blocks that the cropping view model launches. Two report an
 * InvalidArgumentError to the scan session when the page id or the page is missing, and one
 * processes the page. Of the other three, one scans the page with the edited rotation and polygon,
 * one only waits for readiness, and one copies a pending detection into the cropping state. None
 * of them keeps its completion argument.
 */
package app.cropping

import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.image.ImageRotation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The cropping view model's coroutines, launched in its scope. */
class MissingPageIdTask(val viewModel: CroppingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.scanSession.reportFailure(Result.InvalidArgumentError("No page id was given to the cropping screen"))
}

class MissingPageTask(val viewModel: CroppingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The message quotes the view model's pageId.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.scanSession.reportFailure(Result.InvalidArgumentError("Page with given uuid=\"${viewModel.pageId}\" doesn't exist"))
}

class InitScreenTask(val viewModel: CroppingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.processPage()
}

/** Applies the edited rotation and polygon (null keeps the page's) to the page. */
class ApplyChangesTask(
    val viewModel: CroppingViewModel,
    val page: Page,
    val rotation: ImageRotation,
    val polygon: List<*>?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast checks no elements; a wrong element type fails only where the points are read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = viewModel.scanPage(page, rotation, polygon as List<PointF>?)
}

/** Nothing to apply: the edit ends as it is. */
class NoChangesTask(val viewModel: CroppingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.waitForReady()
}

/** Puts the pending detection in place, when there is one. */
class LaunchDetectionCoroutine(val viewModel: CroppingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // With no pending detection the polygon is left as it is.
        val detection = viewModel.pendingDetection.value as List<PointF>? ?: return
        // The polygon goes in with the current detection status and is marked as coming from
        // DETECTION.
        viewModel.croppingState.updatePolygon(
            detection,
            viewModel.croppingState.detectionStatus.value as DocumentDetectionStatus?,
            DetectionSource.DETECTION,
        )
    }
}
