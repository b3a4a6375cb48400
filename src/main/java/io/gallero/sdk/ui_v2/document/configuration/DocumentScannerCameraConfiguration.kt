package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import app.ui.style.AspectRatio2 as AspectRatio
import camera.CameraModule
import camera.CameraPreviewMode
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import org.json.JSONException
import org.json.JSONObject

/**
 * Groups all necessary camera configuration of the document scanner.
 *
 * @param cameraModule Specifies the physical camera of the device that should be used when the camera
 * is opened.
 *
 * @param defaultZoomFactor The starting default zoom factor that the camera uses.
 *
 * @param autoCropOnManualSnap Controls whether or not a perspective correction is applied to the
 * captured image after the user snaps an image manually.
 *
 * @param flashEnabled Controls whether or not the camera uses the device’s flash.
 *
 * @param minFocusDistanceLock Controls whether the minimum focus distance of the camera is locked.
 *
 * @param touchToFocusEnabled Controls the ability of the user to tap on the screen in order to set
 * the focus.
 *
 * @param pinchToZoomEnabled Controls the ability of the user to set the zoom factor using a pinch
 * gesture.
 *
 * @param autoSnappingSensitivity Controls the sensitivity of the auto snapping capabilities.
 *
 * @param autoSnappingDelay Controls the duration in milliseconds from when the auto snap detects a
 * document candidate until the image is acquired from the camera pipeline.
 *
 * @param cameraLiveScannerResolution sets the resolution used for the underlying frames processing.
 *
 * @param cameraPreviewMode Controls how to scale the camera preview/viewport.
 *
 * @param captureQualityPrioritization Controls the quality of the captured image.
 *
 * @param autoSnappingEnabled Controls the camera auto capture.
 *
 * @param captureWithHardwareButtonsEnabled Controls whether or not the user is able to use the volume
 * buttons to snap the currently detected document.
 *
 * @param cameraPreviewAspectRatio Sets the aspect ratio of the interactive camera preview.
 *
 * @param fpsLimit Sets the maximum FPS value.
 */
data class DocumentScannerCameraConfiguration(
    var cameraModule: CameraModule = CameraModule.BACK,
    var defaultZoomFactor: Double = 1.0,
    var autoCropOnManualSnap: Boolean = true,
    var flashEnabled: Boolean = false,
    var minFocusDistanceLock: Boolean = false,
    var touchToFocusEnabled: Boolean = false,
    var pinchToZoomEnabled: Boolean = true,
    var cameraPreviewMode: CameraPreviewMode = CameraPreviewMode.FILL_IN,
    var captureQualityPrioritization: CapturePhotoQualityPrioritization = CapturePhotoQualityPrioritization.BALANCED,
    var autoSnappingSensitivity: Double = 0.66,
    var autoSnappingDelay: Int = 200,
    var autoSnappingEnabled: Boolean = true,
    var captureWithHardwareButtonsEnabled: Boolean = true,
    var fpsLimit: Int = 20,
    var cameraLiveScannerResolution: CameraLiveScannerResolution = CameraLiveScannerResolution.FULL_HD,
    var cameraPreviewAspectRatio: AspectRatio? = null
) : Parcelable {

    /**
     * Field order here is the wire format. Creator reads the values back positionally in this
     * exact order, so any field added, removed or reordered must change both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written by constant name, and the reader uses valueOf. Renaming a constant
        // makes older parcels fail with IllegalArgumentException when they are read.
        dest.writeString(cameraModule.name)
        dest.writeDouble(defaultZoomFactor)
        // Booleans are stored as 1/0 ints, and the reader treats any non-zero value as true.
        dest.writeInt(if (autoCropOnManualSnap) 1 else 0)
        dest.writeInt(if (flashEnabled) 1 else 0)
        dest.writeInt(if (minFocusDistanceLock) 1 else 0)
        dest.writeInt(if (touchToFocusEnabled) 1 else 0)
        dest.writeInt(if (pinchToZoomEnabled) 1 else 0)
        dest.writeString(cameraPreviewMode.name)
        dest.writeString(captureQualityPrioritization.name)
        dest.writeDouble(autoSnappingSensitivity)
        dest.writeInt(autoSnappingDelay)
        dest.writeInt(if (autoSnappingEnabled) 1 else 0)
        dest.writeInt(if (captureWithHardwareButtonsEnabled) 1 else 0)
        dest.writeInt(fpsLimit)
        dest.writeString(cameraLiveScannerResolution.name)
        // The nullable aspect ratio is preceded by a presence flag: 0 means null with nothing
        // following, 1 means a name follows. The reader checks the flag before reading any string.
        if (cameraPreviewAspectRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cameraPreviewAspectRatio!!.name)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creates a copy of the [DocumentScannerCameraConfiguration] object.
     *
     * @return A new [DocumentScannerCameraConfiguration] object that is a copy of the existing object.
     * Modifying the returned object will not affect the original object.
     */
    fun clone(): DocumentScannerCameraConfiguration =
        copy(cameraPreviewAspectRatio = if (cameraPreviewAspectRatio == null) null else cameraPreviewAspectRatio)

    /**
     * Converts the [DocumentScannerCameraConfiguration] object to a JSON object.
     *
     * @param config The configuration options for the JSON conversion. By default, it uses the default
     * fields configuration available.
     * @return A JSONObject representation of the [DocumentScannerCameraConfiguration].
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            // Enum-valued fields go through their own toJson, while primitives are stored as is.
            put("cameraModule", cameraModule.toJson())
            put("defaultZoomFactor", defaultZoomFactor)
            put("autoCropOnManualSnap", autoCropOnManualSnap)
            put("flashEnabled", flashEnabled)
            put("minFocusDistanceLock", minFocusDistanceLock)
            put("touchToFocusEnabled", touchToFocusEnabled)
            put("pinchToZoomEnabled", pinchToZoomEnabled)
            put("cameraPreviewMode", cameraPreviewMode.toJson())
            put("captureQualityPrioritization", captureQualityPrioritization.toJson())
            put("autoSnappingSensitivity", autoSnappingSensitivity)
            put("autoSnappingDelay", autoSnappingDelay)
            put("autoSnappingEnabled", autoSnappingEnabled)
            put("captureWithHardwareButtonsEnabled", captureWithHardwareButtonsEnabled)
            put("fpsLimit", fpsLimit)
            put("cameraLiveScannerResolution", cameraLiveScannerResolution.toJson())
            // JSONObject.NULL keeps the key present with a null value. Passing a plain null to put
            // would remove the key instead.
            put("cameraPreviewAspectRatio", cameraPreviewAspectRatio?.toJson() ?: JSONObject.NULL)
        }

    companion object {
        /**
         * See also the [DocumentScannerCameraConfiguration] constructor.
         *
         * @return The default [DocumentScannerCameraConfiguration] instance
         */
        @JvmStatic
        fun default() = DocumentScannerCameraConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentScannerCameraConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<DocumentScannerCameraConfiguration> {
        override fun createFromParcel(parcel: Parcel): DocumentScannerCameraConfiguration {
            // Arguments are positional and must follow both the constructor's parameter order and
            // the write order above. For example, the two doubles are zoom then sensitivity, and
            // the three plain ints are delay, then autoSnappingEnabled as a flag, then fpsLimit
            // after the hardware-button flag.
            return DocumentScannerCameraConfiguration(
                CameraModule.valueOf(parcel.readString()!!),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                CameraPreviewMode.valueOf(parcel.readString()!!),
                CapturePhotoQualityPrioritization.valueOf(parcel.readString()!!),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                CameraLiveScannerResolution.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else AspectRatio.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Required by Parcelable.Creator. It returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<DocumentScannerCameraConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Converts a [Map<String, Any?>] to [DocumentScannerCameraConfiguration]
     *
     * @param source map that contains configuration keys of `DocumentScannerCameraConfiguration::class`.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        source: Map<String, Any?>
    ) : this(
        cameraModule = source.takeIf { it.containsKey("cameraModule") }
            ?.let { CameraModule.valueOf(it["cameraModule"] as String) }
            ?: CameraModule.BACK,
        defaultZoomFactor = source.takeIf { it.containsKey("defaultZoomFactor") }
            ?.let { it["defaultZoomFactor"] as Number }
            ?.toDouble() ?: 1.0,
        autoCropOnManualSnap = source.takeIf { it.containsKey("autoCropOnManualSnap") }
            ?.let { it["autoCropOnManualSnap"] as Boolean }
            ?: true,
        flashEnabled = source.takeIf { it.containsKey("flashEnabled") }
            ?.let { it["flashEnabled"] as Boolean }
            ?: false,
        minFocusDistanceLock = source.takeIf { it.containsKey("minFocusDistanceLock") }
            ?.let { it["minFocusDistanceLock"] as Boolean }
            ?: false,
        touchToFocusEnabled = source.takeIf { it.containsKey("touchToFocusEnabled") }
            ?.let { it["touchToFocusEnabled"] as Boolean }
            ?: false,
        pinchToZoomEnabled = source.takeIf { it.containsKey("pinchToZoomEnabled") }
            ?.let { it["pinchToZoomEnabled"] as Boolean }
            ?: true,
        cameraPreviewMode = source.takeIf { it.containsKey("cameraPreviewMode") }
            ?.let {  CameraPreviewMode.valueOf(it["cameraPreviewMode"] as String) }
            ?: CameraPreviewMode.FILL_IN,
        captureQualityPrioritization = source.takeIf { it.containsKey("captureQualityPrioritization") }
            ?.let {  CapturePhotoQualityPrioritization.fromJson(it["captureQualityPrioritization"] as String) }
            ?: CapturePhotoQualityPrioritization.BALANCED,
        autoSnappingSensitivity = source.takeIf { it.containsKey("autoSnappingSensitivity") }
            ?.let { it["autoSnappingSensitivity"] as Number }
            ?.toDouble() ?: 0.66,
        autoSnappingDelay = source.takeIf { it.containsKey("autoSnappingDelay") }
            ?.let { it["autoSnappingDelay"] as Number }
            ?.toInt() ?: 200,
        autoSnappingEnabled = source.takeIf { it.containsKey("autoSnappingEnabled") }
            ?.let { it["autoSnappingEnabled"] as Boolean }
            ?: true,
        captureWithHardwareButtonsEnabled = source.takeIf { it.containsKey("captureWithHardwareButtonsEnabled") }
            ?.let { it["captureWithHardwareButtonsEnabled"] as Boolean }
            ?: true,
        fpsLimit = source.takeIf { it.containsKey("fpsLimit") }
            ?.let { it["fpsLimit"] as Number }
            ?.toInt() ?: 20,
        cameraLiveScannerResolution = source.takeIf { it.containsKey("cameraLiveScannerResolution") }
            ?.let { CameraLiveScannerResolution.fromJson(it["cameraLiveScannerResolution"] as String) }
            ?: CameraLiveScannerResolution.FULL_HD,
        cameraPreviewAspectRatio = source.takeIf { it.containsKey("cameraPreviewAspectRatio") }
            ?.let {
                // This field alone swallows errors. An unknown name or a non-string value yields
                // null here, while a bad value for any other key in this constructor throws, for
                // example ClassCastException or IllegalArgumentException. A missing key also
                // yields null, which matches the primary default. For the numeric keys, any Number
                // is accepted and toInt truncates, so a delay of 200.7 becomes 200.
                it.runCatching {
                    // Elvis binds tighter than !=, so this reads as (value ?: NULL) != NULL. A
                    // Kotlin null and JSONObject.NULL, which toMap may leave in place, are both
                    // treated as "no aspect ratio".
                    if (it["cameraPreviewAspectRatio"] ?: JSONObject.NULL != JSONObject.NULL) {
                        AspectRatio.valueOf(it["cameraPreviewAspectRatio"] as String)
                    } else {
                        null
                    }
                }.getOrNull()
            }
    )

    /**
     * Converts a [JSONObject] to [DocumentScannerCameraConfiguration]
     *
     * @param json JSON object that contains an equivalent `DocumentScannerCameraConfiguration::class` configuration.
     */
    constructor(json: JSONObject) : this(json.toMap())
}
