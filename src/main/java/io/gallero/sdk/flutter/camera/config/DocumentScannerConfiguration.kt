package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import io.gallero.sdk.documentscanner.PartiallyVisibleDocumentConfiguration
import io.gallero.sdk.geometry.AspectRatio

@Keep
@Suppress("PropertyName")
data class DocumentScannerConfiguration(
        // Controls whether or not document detection is done after snapping a picture.
        var detectDocumentAfterSnap: Boolean? = null,

        // Controls whether or not the document is snapped automatically.
        var autoSnapEnabled: Boolean? = null,

        // Controls whether orientation mismatches of detections are ignored.
        var ignoreOrientationMismatch: Boolean? = null,

        // Minimum accepted quadrilateral angle score.
        var acceptedAngleScore: Float? = null,

        // Minimum accepted quadrilateral size score.
        var acceptedSizeScore: Float? = null,

        // Minimum accepted aspect ratio score for detected document contours compared to the `requiredAspectRatios`.
        var acceptedAspectRatioScore: Float? = null,

        // Required aspect ratios for the detected documents.
        var requiredAspectRatios: List<AspectRatio>? = null,

        // Sensitivity of the automatic snapping.
        var autoSnapSensitivity: Float? = null,

        // Configuration for the detection of partially-visible documents.
        var partiallyVisibleDocumentConfiguration: PartiallyVisibleDocumentConfiguration? = null
)
