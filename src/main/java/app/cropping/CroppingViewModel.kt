package app.cropping

import Cb.P_2
import Cb.c0_2
import android.graphics.PointF
import android.os.Bundle
import androidx.lifecycle.Z_2
import camera.CameraState
import app.zalrorel.DocumentHost
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzer
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.CroppingScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentAnalysisMode
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.isSimilarWithThreshold
import zb.E_2

class CroppingViewModel(
    config: CroppingScreenConfiguration,
    scanSession: ScanSession,
    documentScannerWrapper: Result<DocumentScanner, Result.Failure>,
    documentAnalysisMode: DocumentAnalysisMode,
    documentQualityAnalyzerWrapper: Result<DocumentQualityAnalyzer, Result.Failure>,
    bottomBarBackground: GalleroColor,
    topBarBackground: GalleroColor,
    val ioDispatcher: Gb.d_2,
    val backgroundDispatcher: zb.x_2,
    arguments: Bundle
) : Z_2() {
    val configuration: CroppingScreenConfiguration = config
    /**
     * The session must also be a DocumentHost, because failures are reported through that cast
     * below.
     */
    val scanSession: Z_2 = scanSession as Z_2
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
        if (pageId == null) {
            // Initialization carries on after this, so a missing id also leaves page null.
            E_2.x(androidx.lifecycle.U_2.j(this), null, null, MissingPageIdTask(this, null), 3)
        }
        // Any Throwable from the lookup is swallowed and leaves page null, which then triggers
        // MissingPageTask.
        page = if (pageId != null) try {
            scanSession.document().pageWithId(pageId)
        } catch (exception: Throwable) {
            null
        } else null
        if (page == null) {
            E_2.x(androidx.lifecycle.U_2.j(this), null, null, MissingPageTask(this, null), 3)
        }
        processingState = Cb.Z_2.c(false)
        pendingResult = Cb.Z_2.c(null)
        // Without a page or page polygon, cropping starts from the full polygon.
        croppingState = CroppingState(page?.polygon ?: PolygonHelper.getFullPolygon())
        pendingDetection = Cb.Z_2.c(null)
        canSave = Cb.Z_2.r(
            Cb.z_2(
                Cb.Z_2.i(
                    croppingState.changeType,
                    croppingState.polygonState,
                    pendingDetection,
                    PinchZoomListener(4, null)
                ),
                4
            ),
            androidx.lifecycle.U_2.j(this),
            c0_2.a,
            true
        )
        statusFlow = Cb.Z_2.r(
            Cb.z_2(
                P_2(
                    croppingState.changeType,
                    croppingState.polygonState,
                    CameraState(3, null, 1)
                ),
                5
            ),
            androidx.lifecycle.U_2.j(this),
            c0_2.a,
            true
        )
        // On failure the scanner error wins over the analyzer error, and both lateinit fields stay
        // unset, so reading them later throws UninitializedPropertyAccessException.
        if (documentScannerWrapper is Result.Failure || documentQualityAnalyzerWrapper is Result.Failure) {
            val error =
                documentScannerWrapper.errorOrNull() ?: documentQualityAnalyzerWrapper.errorOrNull() ?: Result.UnknownError(
                    "Unknown error during screen initialization"
                )
            (this.scanSession as DocumentHost).reportFailure(error)
        } else {
            this.documentScanner = documentScannerWrapper.getOrThrow()
            this.qualityAnalyzer = documentQualityAnalyzerWrapper.getOrThrow()
            E_2.x(
                androidx.lifecycle.U_2.j(this),
                null,
                null,
                InitScreenTask(this, null),
                3
            )
        }
    }

    fun hasRotationChanged(): Boolean {
        val pageRotation = this.page?.rotation
        // Maps the selected rotation in degrees to the SDK rotation
        val selectedRotation = when ((this.croppingState.rotation.value as Number).toInt()) {
            90 -> ImageRotation.CLOCKWISE_90
            180 -> ImageRotation.CLOCKWISE_180
            270 -> ImageRotation.COUNTERCLOCKWISE_90
            else -> ImageRotation.NONE
        }
        // A missing page gives a null rotation, which never equals a mapped value, so this returns
        // true.
        return pageRotation != selectedRotation
    }

    fun hasCropChanged(): Boolean {
        val page2 = this.page
        if (page2 != null) {
            val polygon: List<PointF>? = page2.polygon
            // A page without a polygon never counts as cropped, whatever the edited polygon is.
            if (polygon != null &&
                !isSimilarWithThreshold(polygon, this.croppingState.polygonState.value as List<PointF>)
            ) {
                return true
            }
        }
        return false
    }

    fun saveCrop() {
        val page2 = this.page
        if (page2 != null) {
            // With no page, saving does nothing at all.
            if (hasRotationChanged() || hasCropChanged()) {
                val polygon = if (hasCropChanged()) this.croppingState.polygonState.value as List<*> else null
                val rotation = if (hasRotationChanged()) {
                    // This mapping must stay identical to the one in hasRotationChanged, or a
                    // rotation flagged as changed would be saved as a different value.
                    when ((this.croppingState.rotation.value as Number).toInt()) {
                        90 -> ImageRotation.CLOCKWISE_90
                        180 -> ImageRotation.CLOCKWISE_180
                        270 -> ImageRotation.COUNTERCLOCKWISE_90
                        else -> ImageRotation.NONE
                    }
                } else {
                    // An unchanged rotation is passed as NONE even when the page already holds a
                    // non-NONE rotation.
                    ImageRotation.NONE
                }
                E_2.x(
                    androidx.lifecycle.U_2.j(this),
                    null,
                    null,
                    ApplyChangesTask(this, page2, rotation, polygon, null),
                    3
                )
            } else {
                E_2.x(androidx.lifecycle.U_2.j(this), null, null, NoChangesTask(this, null), 3)
            }
        }
    }
}
