/*
 * Holds thirteen editable guidance strings, each starting from a private default constant and
 * exchanged between components as a Map, a JSONObject or an Android Parcel. A JSONObject is turned
 * into a map and then passes through the same map constructor, so missing keys get defaults there.
 * toJson writes the same thirteen keys that the map constructor reads, so its output can be loaded
 * again through the JSONObject constructor. writeToParcel and CREATOR read and write the fields in
 * one fixed order. Adding a field means updating the primary constructor, the map constructor,
 * clone, toJson, CREATOR and writeToParcel together.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Every property is a non-null mutable String, so callers can change single texts after
 * construction. Being a data class, it gets equals, hashCode and copy over all thirteen
 * properties.
 */
data class UserGuidanceStates(
    var noDocumentFound: String = DEFAULT_NO_DOCUMENT_FOUND,
    var alreadyCropped: String = DEFAULT_ALREADY_CROPPED,
    var badAspectRatio: String = DEFAULT_BAD_ASPECT_RATIO,
    var badAngles: String = DEFAULT_BAD_ANGLES,
    var orientationMismatch: String = DEFAULT_ORIENTATION_MISMATCH,
    var textHintOffCenter: String = DEFAULT_TEXT_HINT_OFF_CENTER,
    var tooSmall: String = DEFAULT_TOO_SMALL,
    var tooNoisy: String = DEFAULT_TOO_NOISY,
    var tooDark: String = DEFAULT_TOO_DARK,
    var energySaveMode: String = DEFAULT_ENERGY_SAVE_MODE,
    var readyToCapture: String = DEFAULT_READY_TO_CAPTURE,
    var capturing: String = DEFAULT_CAPTURING,
    var captureManual: String = DEFAULT_CAPTURE_MANUAL
) : Parcelable {

    // Keys that are missing from the map fall back to the defaults.
    constructor(source: Map<String, Any?>) : this(
        noDocumentFound = if (source.containsKey("noDocumentFound")) source["noDocumentFound"] as String else DEFAULT_NO_DOCUMENT_FOUND,
        alreadyCropped = if (source.containsKey("alreadyCropped")) source["alreadyCropped"] as String else DEFAULT_ALREADY_CROPPED,
        badAspectRatio = if (source.containsKey("badAspectRatio")) source["badAspectRatio"] as String else DEFAULT_BAD_ASPECT_RATIO,
        badAngles = if (source.containsKey("badAngles")) source["badAngles"] as String else DEFAULT_BAD_ANGLES,
        orientationMismatch = if (source.containsKey("orientationMismatch")) source["orientationMismatch"] as String else DEFAULT_ORIENTATION_MISMATCH,
        textHintOffCenter = if (source.containsKey("textHintOffCenter")) source["textHintOffCenter"] as String else DEFAULT_TEXT_HINT_OFF_CENTER,
        tooSmall = if (source.containsKey("tooSmall")) source["tooSmall"] as String else DEFAULT_TOO_SMALL,
        tooNoisy = if (source.containsKey("tooNoisy")) source["tooNoisy"] as String else DEFAULT_TOO_NOISY,
        tooDark = if (source.containsKey("tooDark")) source["tooDark"] as String else DEFAULT_TOO_DARK,
        energySaveMode = if (source.containsKey("energySaveMode")) source["energySaveMode"] as String else DEFAULT_ENERGY_SAVE_MODE,
        readyToCapture = if (source.containsKey("readyToCapture")) source["readyToCapture"] as String else DEFAULT_READY_TO_CAPTURE,
        capturing = if (source.containsKey("capturing")) source["capturing"] as String else DEFAULT_CAPTURING,
        captureManual = if (source.containsKey("captureManual")) source["captureManual"] as String else DEFAULT_CAPTURE_MANUAL
    )

    /**
     * The JSON goes through toMap and then the map constructor, so a key that is present must map
     * to a String or the cast there fails with an exception rather than falling back to the
     * default.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Builds a new instance from the current values, field by field. Strings are immutable, so
     * later reassigning a property on either object leaves the other unchanged.
     */
    fun clone(): UserGuidanceStates {
        return UserGuidanceStates(
            noDocumentFound = noDocumentFound,
            alreadyCropped = alreadyCropped,
            badAspectRatio = badAspectRatio,
            badAngles = badAngles,
            orientationMismatch = orientationMismatch,
            textHintOffCenter = textHintOffCenter,
            tooSmall = tooSmall,
            tooNoisy = tooNoisy,
            tooDark = tooDark,
            energySaveMode = energySaveMode,
            readyToCapture = readyToCapture,
            capturing = capturing,
            captureManual = captureManual
        )
    }

    /**
     * Each put uses the same key name the map constructor looks up. For example, "tooDark" written
     * here is read back into tooDark, so a toJson then JSONObject-constructor round trip keeps
     * every value.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("noDocumentFound", noDocumentFound)
        json.put("alreadyCropped", alreadyCropped)
        json.put("badAspectRatio", badAspectRatio)
        json.put("badAngles", badAngles)
        json.put("orientationMismatch", orientationMismatch)
        json.put("textHintOffCenter", textHintOffCenter)
        json.put("tooSmall", tooSmall)
        json.put("tooNoisy", tooNoisy)
        json.put("tooDark", tooDark)
        json.put("energySaveMode", energySaveMode)
        json.put("readyToCapture", readyToCapture)
        json.put("capturing", capturing)
        json.put("captureManual", captureManual)
        return json
    }

    companion object {

        /**
         * Returns a fresh instance with every property at its default, so callers may change it
         * without affecting others.
         */
        @JvmStatic
        fun default(): UserGuidanceStates = UserGuidanceStates()

        @JvmField
        val CREATOR: Parcelable.Creator<UserGuidanceStates> = object : Parcelable.Creator<UserGuidanceStates> {
            // The !! never fails for data written by writeToParcel, which only writes non-null
            // Strings. A parcel with fewer or misordered entries would throw here.
            override fun createFromParcel(parcel: Parcel): UserGuidanceStates {
                return UserGuidanceStates(
                    noDocumentFound = parcel.readString()!!,
                    alreadyCropped = parcel.readString()!!,
                    badAspectRatio = parcel.readString()!!,
                    badAngles = parcel.readString()!!,
                    orientationMismatch = parcel.readString()!!,
                    textHintOffCenter = parcel.readString()!!,
                    tooSmall = parcel.readString()!!,
                    tooNoisy = parcel.readString()!!,
                    tooDark = parcel.readString()!!,
                    energySaveMode = parcel.readString()!!,
                    readyToCapture = parcel.readString()!!,
                    capturing = parcel.readString()!!,
                    captureManual = parcel.readString()!!
                )
            }

            // Required by the Parcelable contract; the array starts with every slot null.
            override fun newArray(size: Int): Array<UserGuidanceStates?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These constants are private and are reached only through the constructor defaults, the
         * map fallbacks and default().
         */
        private const val DEFAULT_NO_DOCUMENT_FOUND = "?cameraUserGuidanceNoDocumentFound"
        private const val DEFAULT_ALREADY_CROPPED = "?cameraUserGuidanceAlreadyCropped"
        private const val DEFAULT_BAD_ASPECT_RATIO = "?cameraUserGuidanceBadAspectRatio"
        private const val DEFAULT_BAD_ANGLES = "?cameraUserGuidanceBadAngles"
        private const val DEFAULT_ORIENTATION_MISMATCH = "?cameraUserGuidanceOrientationMismatch"
        private const val DEFAULT_TEXT_HINT_OFF_CENTER = "?cameraUserGuidanceTextHintOffCenter"
        private const val DEFAULT_TOO_SMALL = "?cameraUserGuidanceTooSmall"
        private const val DEFAULT_TOO_NOISY = "?cameraUserGuidanceTooNoisy"
        private const val DEFAULT_TOO_DARK = "?cameraUserGuidanceTooDark"
        private const val DEFAULT_ENERGY_SAVE_MODE = "?cameraUserGuidanceEnergySaveMode"
        private const val DEFAULT_READY_TO_CAPTURE = "?cameraUserGuidanceReadyToCapture"
        /**
         * This holds the same text as DEFAULT_READY_TO_CAPTURE, so both properties start out
         * identical unless set separately.
         */
        private const val DEFAULT_CAPTURING = "?cameraUserGuidanceReadyToCapture"
        private const val DEFAULT_CAPTURE_MANUAL = "?cameraUserGuidanceReadyToCaptureManual"
    }

    /**
     * Zero marks that the parcel carries no file descriptors, only plain strings.
     */
    override fun describeContents() = 0

    /**
     * Writes the thirteen strings in declaration order. The flags value is not needed because
     * every field is a plain String.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(noDocumentFound)
        dest.writeString(alreadyCropped)
        dest.writeString(badAspectRatio)
        dest.writeString(badAngles)
        dest.writeString(orientationMismatch)
        dest.writeString(textHintOffCenter)
        dest.writeString(tooSmall)
        dest.writeString(tooNoisy)
        dest.writeString(tooDark)
        dest.writeString(energySaveMode)
        dest.writeString(readyToCapture)
        dest.writeString(capturing)
        dest.writeString(captureManual)
    }
}
