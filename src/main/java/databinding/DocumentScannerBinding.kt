package databinding

import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView

/**
 * The views of the document scanner layout (gallero_sdk_document_scanner_view_merge).
 */
class DocumentScannerBinding(
    val finderOverlay: FinderOverlayView,
    val polygonView: PolygonView,
    val galleroCameraView: GalleroCameraContainerView
)
