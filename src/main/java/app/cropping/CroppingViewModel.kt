/*
 * Backs the cropping screen. It loads the page named by the pageIdArg argument from the scan
 * session and seeds a CroppingState with that page's polygon or the full-image polygon. Two
 * boolean flows are derived from that state and a pending detection. Rotation and crop edits are
 * compared against the stored page, and saveCrop launches either an apply task carrying only the
 * changed parts or a no-changes task. A missing id, a missing page, or a failed scanner or
 * analyzer is reported through launched tasks or the scan session, while init still runs to the
 * end.
 */
package app.cropping

import android.graphics.PointF
import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzer
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.CroppingScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentAnalysisMode
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.isDefault
import io.gallero.sdk.util.isSimilarWithThreshold
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CroppingViewModel(
    config: CroppingScreenConfiguration,
    scanSession: ScanSession,
    documentScannerWrapper: Result<DocumentScanner>,
    documentAnalysisMode: DocumentAnalysisMode,
    documentQualityAnalyzerWrapper: Result<DocumentQualityAnalyzer>,
    bottomBarBackground: GalleroColor,
    topBarBackground: GalleroColor,
    val ioDispatcher: CoroutineDispatcher,
    val backgroundDispatcher: CoroutineDispatcher,
    arguments: Bundle
) : ViewModel() {
    val configuration: CroppingScreenConfiguration = config
    val scanSession: ScanSession = scanSession
    val analysisMode: DocumentAnalysisMode = documentAnalysisMode
    val bottomBarColor: GalleroColor = bottomBarBackground
    val topBarColor: GalleroColor = topBarBackground
    val pageId: String?
    val page: Page?
    val processingState: kotlinx.coroutines.flow.MutableStateFlow<Any?>
    val pendingResult: kotlinx.coroutines.flow.MutableStateFlow<Any?>
    val croppingState: CroppingState
    val pendingDetection: kotlinx.coroutines.flow.MutableStateFlow<Any?>
    val canSave: kotlinx.coroutines.flow.StateFlow<*>
    val statusFlow: kotlinx.coroutines.flow.StateFlow<*>
    lateinit var documentScanner: DocumentScanner
    lateinit var qualityAnalyzer: DocumentQualityAnalyzer

    init {
        pageId = arguments.getString("pageIdArg")
        // A missing id launches MissingPageIdTask but does not stop init.
        if (pageId == null) {
            viewModelScope.launch(block = MissingPageIdTask(this, null))
        }
        // Any Throwable from the lookup is treated as no page.
        page = if (pageId != null) try {
            scanSession.getDocument().pageWithId(pageId)
        } catch (exception: Throwable) {
            null
        } else null
        // With no id, page is null too, so both MissingPageIdTask and MissingPageTask are
        // launched.
        if (page == null) {
            viewModelScope.launch(block = MissingPageTask(this, null))
        }
        processingState = Cb.Z_2.c(false)
        pendingResult = Cb.Z_2.c(null)
        // Without a page, or when page.polygon is null, editing starts from the full-image
        // polygon.
        croppingState = CroppingState(page?.polygon ?: PolygonHelper.getFullPolygon())
        pendingDetection = Cb.Z_2.c(null)
        // Detection can be applied while a detected polygon exists that is not the one shown.
        canSave = combine(croppingState.changeType, croppingState.polygonState, pendingDetection) { changeType, polygon, detection ->
            detection != null && !(changeType == DetectionSource.DETECTION && isSimilarWithThreshold(polygon as List<PointF>, detection as List<PointF>))
        }.stateIn(androidx.lifecycle.U_2.j(this), SharingStarted.Eagerly, true)
        // Reset is possible while the polygon is not the full image.
        statusFlow = combine(croppingState.changeType, croppingState.polygonState) { changeType, polygon ->
            changeType != DetectionSource.RESET && !(polygon as List<PointF>).isDefault()
        }.stateIn(androidx.lifecycle.U_2.j(this), SharingStarted.Eagerly, true)
        // The first available error is reported, the scanner's before the analyzer's;
        // documentScanner and qualityAnalyzer are then never assigned, and reading either lateinit
        // property throws.
        if (documentScannerWrapper is Result.Failure || documentQualityAnalyzerWrapper is Result.Failure) {
            val error =
                documentScannerWrapper.errorOrNull() ?: documentQualityAnalyzerWrapper.errorOrNull() ?: Result.UnknownError(
                    "Unknown error during screen initialization"
                )
            this.scanSession.reportFailure(error)
        } else {
            this.documentScanner = documentScannerWrapper.getOrThrow()
            this.qualityAnalyzer = documentQualityAnalyzerWrapper.getOrThrow()
            // InitScreenTask is launched only after both lateinit properties are set.
            viewModelScope.launch(block = InitScreenTask(this, null))
        }
    }

    /**
     * Worked case: rotation 90 with page rotation CLOCKWISE_90 gives false; with no page, the null
     * page rotation never equals the mapped value, so the result is true.
     */
    fun hasRotationChanged(): Boolean {
        val pageRotation = this.page?.rotation
        // Maps the selected rotation in degrees to the SDK rotation
        val selectedRotation = when ((this.croppingState.rotation.value as Number).toInt()) {
            90 -> ImageRotation.CLOCKWISE_90
            180 -> ImageRotation.CLOCKWISE_180
            270 -> ImageRotation.COUNTERCLOCKWISE_90
            else -> ImageRotation.NONE
        }
        return pageRotation != selectedRotation
    }

    /**
     * False when there is no page or the page has no polygon; otherwise true only when the current
     * polygon is not similar to it within the helper's threshold.
     */
    fun hasCropChanged(): Boolean {
        if (page != null) {
            val polygon: List<PointF>? = page.polygon
            if (polygon != null &&
                !isSimilarWithThreshold(polygon, this.croppingState.polygonState.value as List<PointF>)
            ) {
                return true
            }
        }
        return false
    }

    fun saveCrop() {
        if (page != null) {
            // Each check runs more than once here, once for the branch and once per part; nothing
            // is launched when page is null.
            if (hasRotationChanged() || hasCropChanged()) {
                // Worked case: if only the rotation moved to 180, the call is
                // ApplyChangesTask(page, CLOCKWISE_180, null); if only the crop changed, it
                // carries the current polygon with NONE.
                val polygon = if (hasCropChanged()) this.croppingState.polygonState.value as List<*> else null
                val rotation = if (hasRotationChanged()) {
                    when ((this.croppingState.rotation.value as Number).toInt()) {
                        90 -> ImageRotation.CLOCKWISE_90
                        180 -> ImageRotation.CLOCKWISE_180
                        270 -> ImageRotation.COUNTERCLOCKWISE_90
                        else -> ImageRotation.NONE
                    }
                } else {
                    ImageRotation.NONE
                }
                viewModelScope.launch(block = ApplyChangesTask(this, page, rotation, polygon, null))
            } else {
                viewModelScope.launch(block = NoChangesTask(this, null))
            }
        }
    }

    /** The original image of the page, which the polygon is edited on. */
    fun loadPageImage(page: Page) = page.originalImageRef

    /** Puts the detected polygon in place. */
    fun detectPolygon() {
        viewModelScope.launch(block = LaunchDetectionCoroutine(this, null))
    }

    /** Turns the page a quarter clockwise. */
    fun rotate() {
        val rotation = croppingState.rotation
        // Worked case: 270 + 90 = 360, stored as 0.
        rotation.value = ((rotation.value as Number).toInt() + 90) % 360
    }

    /** Sets the polygon back to the whole image. */
    fun resetPolygon() {
        // A null status and RESET keep statusFlow false until a later update changes changeType.
        croppingState.updatePolygon(PolygonHelper.getFullPolygon(), null, DetectionSource.RESET)
    }
}
