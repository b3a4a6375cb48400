/*
 * Holds camera UI settings as a mutable data class and converts them between four forms: a Map or
 * JSONObject through the secondary constructors, a JSONObject through toJson, and an Android
 * Parcel through writeToParcel and CREATOR. The Map constructor first builds an all-default
 * instance and then overwrites each field, repeating the same defaults when a key is absent.
 * Parcel writing and reading must keep the same field order and encoding. equals, hashCode and
 * toString are hand-written over the same twelve fields.
 */
package io.gallero.sdk.ui_v2.common

import app.ui.style.AspectRatio2 as AspectRatio
import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import app.ui.style.ScreenOrientation
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import org.json.JSONArray
import org.json.JSONObject

/**
 * Camera UI configuration.
 */
public data class CameraConfiguration(
    /**
     * Position of the camera module to use.
     */
    var cameraModule: LayerPosition = LayerPosition.BACK,
    /**
     *  List of available zoom steps.
     */
    var zoomSteps: List<Double> = listOf(1.0, 2.0, 5.0),
    /**
     * Default zoom factor to initialize camera with.
     */
    var defaultZoomFactor: Double = 1.0,
    /**
     * Whether the flash is enabled.
     */
    var flashEnabled: Boolean = false,
    /**
     * If set to `true`, focus is locked at the minimum focus distance.
     */
    var minFocusDistanceLock: Boolean = false,
    /**
     * The flag indicating whether the touch-to-focus functionality is enabled.
     */
    var touchToFocusEnabled: Boolean = false,
    /**
     * The flag indicating whether the pinch-to-zoom functionality is enabled.
     */
    var pinchToZoomEnabled: Boolean = true,
    /**
     * Locks the screen orientation to the selected mode.
     */
    var orientationLockMode: ScreenOrientation = ScreenOrientation.NONE,
    /**
     * The [ScaleMode] for the camera preview.
     */
    var cameraPreviewMode: ScaleMode = ScaleMode.FILL_IN,
    /**
     * Desired aspect ratio.
     */
    var cameraPreviewAspectRatio: AspectRatio? = null,
    /**
     * Limit the maximum frames per second for preview.
     */
    var fpsLimit: Int = 20,
    /**
     * Resolution of the live camera previews used for processing.
     */
    var cameraLiveScannerResolution: CameraLiveScannerResolution =
        CameraLiveScannerResolution.FULL_HD
) : Parcelable {
    companion object {
        @JvmStatic
        fun default(): CameraConfiguration {
            return CameraConfiguration()
        }

        // Reads the fields in the order written by writeToParcel.
        @JvmField
        val CREATOR: Parcelable.Creator<CameraConfiguration> = object : Parcelable.Creator<CameraConfiguration> {
            // readString()!! throws if a string slot holds null, and each valueOf throws
            // IllegalArgumentException on a name that the enum does not have.
            override fun createFromParcel(parcel: Parcel): CameraConfiguration {
                val cameraModule = LayerPosition.valueOf(parcel.readString()!!)
                // The list is stored as a count followed by that many doubles, so for [1.0, 2.0,
                // 5.0] the parcel holds 3, 1.0, 2.0, 5.0.
                val count = parcel.readInt()
                val zoomSteps = ArrayList<Double>(count)
                repeat(count) { zoomSteps.add(parcel.readDouble()) }
                val defaultZoomFactor = parcel.readDouble()
                // Booleans travel as ints, and any non-zero value reads as true.
                val flashEnabled = parcel.readInt() != 0
                val minFocusDistanceLock = parcel.readInt() != 0
                val touchToFocusEnabled = parcel.readInt() != 0
                val pinchToZoomEnabled = parcel.readInt() != 0
                val orientationLockMode = ScreenOrientation.valueOf(parcel.readString()!!)
                val cameraPreviewMode = ScaleMode.valueOf(parcel.readString()!!)
                // A leading 0 means no name follows and the field is null; any other value means
                // an enum name follows.
                val cameraPreviewAspectRatio =
                    if (parcel.readInt() == 0) null else AspectRatio.valueOf(parcel.readString()!!)
                val fpsLimit = parcel.readInt()
                val cameraLiveScannerResolution = CameraLiveScannerResolution.valueOf(parcel.readString()!!)
                return CameraConfiguration(
                    cameraModule,
                    zoomSteps,
                    defaultZoomFactor,
                    flashEnabled,
                    minFocusDistanceLock,
                    touchToFocusEnabled,
                    pinchToZoomEnabled,
                    orientationLockMode,
                    cameraPreviewMode,
                    cameraPreviewAspectRatio,
                    fpsLimit,
                    cameraLiveScannerResolution
                )
            }

            // Required by Parcelable.Creator to build arrays of this type; every slot starts as
            // null.
            override fun newArray(size: Int): Array<CameraConfiguration?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads most enum fields with valueOf, so those values must be the constant names. A key that
     * is present with a null value, or with a value of the wrong type, fails its cast and throws.
     * cameraPreviewAspectRatio is the only field that tolerates this.
     */
    constructor(source: Map<String, Any?>) : this() {
        cameraModule = if (source.containsKey("cameraModule")) {
            LayerPosition.valueOf(source["cameraModule"] as String)
        } else LayerPosition.BACK
        // Each item may be any Number, so [1, 2.5] becomes [1.0, 2.5]. An item that is not a
        // Number throws ClassCastException.
        zoomSteps = if (source.containsKey("zoomSteps")) {
            (source["zoomSteps"] as List<Any?>).map { item -> (item as Number).toDouble() }.toList()
        } else listOf(1.0, 2.0, 5.0)
        // Accepting any Number lets an integer 2 arrive as 2.0.
        defaultZoomFactor = if (source.containsKey("defaultZoomFactor")) {
            (source["defaultZoomFactor"] as Number).toDouble()
        } else 1.0
        flashEnabled = if (source.containsKey("flashEnabled")) source["flashEnabled"] as Boolean else false
        minFocusDistanceLock = if (source.containsKey("minFocusDistanceLock")) {
            source["minFocusDistanceLock"] as Boolean
        } else false
        touchToFocusEnabled = if (source.containsKey("touchToFocusEnabled")) {
            source["touchToFocusEnabled"] as Boolean
        } else false
        pinchToZoomEnabled = if (source.containsKey("pinchToZoomEnabled")) {
            source["pinchToZoomEnabled"] as Boolean
        } else true
        orientationLockMode = if (source.containsKey("orientationLockMode")) {
            ScreenOrientation.valueOf(source["orientationLockMode"] as String)
        } else ScreenOrientation.NONE
        cameraPreviewMode = if (source.containsKey("cameraPreviewMode")) {
            ScaleMode.valueOf(source["cameraPreviewMode"] as String)
        } else ScaleMode.FILL_IN
        // An explicit JSON null or an unknown value leaves the aspect ratio unset.
        cameraPreviewAspectRatio = if (source.containsKey("cameraPreviewAspectRatio")) {
            // runCatching turns both a failed cast and an unknown enum name into null instead of
            // an exception.
            runCatching {
                // A Kotlin null is replaced by JSONObject.NULL, so a missing value and a JSON null
                // both fall into the null branch.
                if ((source["cameraPreviewAspectRatio"] ?: JSONObject.NULL) != JSONObject.NULL) {
                    AspectRatio.valueOf(source["cameraPreviewAspectRatio"] as String)
                } else null
            }.getOrNull()
        } else null
        // toInt truncates a fractional value, so 29.9 becomes 29.
        fpsLimit = if (source.containsKey("fpsLimit")) (source["fpsLimit"] as Number).toInt() else 20
        cameraLiveScannerResolution = if (source.containsKey("cameraLiveScannerResolution")) {
            // This field is parsed with the enum's fromJson rather than valueOf.
            CameraLiveScannerResolution.fromJson(source["cameraLiveScannerResolution"] as String)
        } else CameraLiveScannerResolution.FULL_HD
    }

    /**
     * Delegates to the Map constructor after converting the object with toMap, so the same keys,
     * defaults and casts apply.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * zoomSteps is copied into a new list instance; enums and primitive fields are carried over as
     * they are.
     */
    public fun clone(): CameraConfiguration = CameraConfiguration(
        cameraModule = this.cameraModule,
        zoomSteps = this.zoomSteps.map { it },
        defaultZoomFactor = this.defaultZoomFactor,
        flashEnabled = this.flashEnabled,
        minFocusDistanceLock = this.minFocusDistanceLock,
        touchToFocusEnabled = this.touchToFocusEnabled,
        pinchToZoomEnabled = this.pinchToZoomEnabled,
        orientationLockMode = this.orientationLockMode,
        cameraPreviewMode = this.cameraPreviewMode,
        cameraPreviewAspectRatio = this.cameraPreviewAspectRatio?.let { it },
        fpsLimit = this.fpsLimit,
        cameraLiveScannerResolution = this.cameraLiveScannerResolution
    )

    /**
     * Combines the fields in the same order that equals compares them, multiplying by 31 at each
     * step. The nullable aspect ratio hashes to 0 when it is null.
     */
    override fun hashCode(): Int {
        var result = cameraModule.hashCode()
        result = 31 * result + zoomSteps.hashCode()
        result = 31 * result + defaultZoomFactor.hashCode()
        result = 31 * result + flashEnabled.hashCode()
        result = 31 * result + minFocusDistanceLock.hashCode()
        result = 31 * result + touchToFocusEnabled.hashCode()
        result = 31 * result + pinchToZoomEnabled.hashCode()
        result = 31 * result + orientationLockMode.hashCode()
        result = 31 * result + cameraPreviewMode.hashCode()
        result = 31 * result + cameraPreviewAspectRatio.hashCode()
        result = 31 * result + fpsLimit.hashCode()
        result = 31 * result + cameraLiveScannerResolution.hashCode()
        return result
    }

    /**
     * Writes the same keys that the Map constructor reads. Enum fields go through their toJson
     * methods, and the list becomes a JSONArray.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("cameraModule", cameraModule.toJson())
        put("zoomSteps", JSONArray().apply { zoomSteps.forEach { item -> put(item) } })
        put("defaultZoomFactor", defaultZoomFactor)
        put("flashEnabled", flashEnabled)
        put("minFocusDistanceLock", minFocusDistanceLock)
        put("touchToFocusEnabled", touchToFocusEnabled)
        put("pinchToZoomEnabled", pinchToZoomEnabled)
        put("orientationLockMode", orientationLockMode.toJson())
        put("cameraPreviewMode", cameraPreviewMode.toJson())
        // The key is always written, with JSONObject.NULL standing for an unset aspect ratio.
        put("cameraPreviewAspectRatio", cameraPreviewAspectRatio?.toJson() ?: JSONObject.NULL)
        put("fpsLimit", fpsLimit)
        put("cameraLiveScannerResolution", cameraLiveScannerResolution.toJson())
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel step for step. A new
     * field must go at the same position in both, or every later value is read from the wrong
     * slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cameraModule.name)
        // The size is written first so the reader knows how many doubles follow.
        dest.writeInt(zoomSteps.size)
        for (item in zoomSteps) {
            dest.writeDouble(item)
        }
        dest.writeDouble(defaultZoomFactor)
        // Booleans are written as 1 or 0.
        dest.writeInt(if (flashEnabled) 1 else 0)
        dest.writeInt(if (minFocusDistanceLock) 1 else 0)
        dest.writeInt(if (touchToFocusEnabled) 1 else 0)
        dest.writeInt(if (pinchToZoomEnabled) 1 else 0)
        dest.writeString(orientationLockMode.name)
        dest.writeString(cameraPreviewMode.name)
        // A presence flag comes before the optional name so the reader can tell whether to read a
        // string.
        if (cameraPreviewAspectRatio == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // !! is needed because a mutable property cannot be smart-cast after the null check.
            dest.writeString(cameraPreviewAspectRatio!!.name)
        }
        dest.writeInt(fpsLimit)
        dest.writeString(cameraLiveScannerResolution.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraConfiguration) return false
        if (cameraModule != other.cameraModule) return false
        // List equality compares the boxed Doubles element by element.
        if (zoomSteps != other.zoomSteps) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal objects keep equal hashes.
        if (defaultZoomFactor.compareTo(other.defaultZoomFactor) != 0) return false
        if (flashEnabled != other.flashEnabled) return false
        if (minFocusDistanceLock != other.minFocusDistanceLock) return false
        if (touchToFocusEnabled != other.touchToFocusEnabled) return false
        if (pinchToZoomEnabled != other.pinchToZoomEnabled) return false
        if (orientationLockMode != other.orientationLockMode) return false
        if (cameraPreviewMode != other.cameraPreviewMode) return false
        if (cameraPreviewAspectRatio != other.cameraPreviewAspectRatio) return false
        if (fpsLimit != other.fpsLimit) return false
        if (cameraLiveScannerResolution != other.cameraLiveScannerResolution) return false
        return true
    }

    /**
     * Lists every field in declaration order, with a null aspect ratio shown as "null".
     */
    override fun toString(): String {
        return "CameraConfiguration(" +
            "cameraModule=$cameraModule, " +
            "zoomSteps=$zoomSteps, " +
            "defaultZoomFactor=$defaultZoomFactor, " +
            "flashEnabled=$flashEnabled, " +
            "minFocusDistanceLock=$minFocusDistanceLock, " +
            "touchToFocusEnabled=$touchToFocusEnabled, " +
            "pinchToZoomEnabled=$pinchToZoomEnabled, " +
            "orientationLockMode=$orientationLockMode, " +
            "cameraPreviewMode=$cameraPreviewMode, " +
            "cameraPreviewAspectRatio=$cameraPreviewAspectRatio, " +
            "fpsLimit=$fpsLimit, " +
            "cameraLiveScannerResolution=$cameraLiveScannerResolution" +
            ")"
    }
}
