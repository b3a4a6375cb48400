/*
 * Holds the check scanner screen's outcome: a scanning status, an optional cropped image and an
 * optional check document. It is built from a map or JSONObject, written back with toJson, copied
 * by clone and released by close. The map constructor uses getValue, so each key must be present;
 * a null or JSONObject.NULL value gives null.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import org.json.JSONObject

/**
 * The data class that contains the result of the check scanner screen.
 */
@Parcelize
data class CheckScannerUiResult(

    /**
     * Returns the current scanning status.
     */
    val recognitionStatus: CheckMagneticInkStripScanningStatus,

    /**
     * Returns the cropped image.
     */
    val croppedImage: ImageRef?,

    /**
     * Returns the scanned check data.
     */
    val check: GenericDocument?

) : AutoCloseable, Parcelable {

    /**
     * Not parcelled, so a copy made through a Parcel starts with this flag false.
     */
    @IgnoredOnParcel
    private var _closed = false

    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        CheckMagneticInkStripScanningStatus.fromJson(source.getValue("recognitionStatus") as String),
        if ((source.getValue("croppedImage") ?: JSONObject.NULL) != JSONObject.NULL)
            ImageRef.fromJson(source.getValue("croppedImage") as Map<String, Any?>)
        else null,
        if ((source.getValue("check") ?: JSONObject.NULL) != JSONObject.NULL)
            GenericDocument(source.getValue("check") as Map<String, Any?>)
        else null
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * The copy gets a new ImageRef for the same uniqueId and a cloned document.
     */
    fun clone() = CheckScannerUiResult(
        recognitionStatus,
        croppedImage?.let { ImageRef(it.uniqueId, true) },
        check?.clone()
    )

    override fun close() {
        // Repeated calls return here, so the image and document are closed once.
        if (_closed) {
            return
        }
        croppedImage?.close()
        check?.close()
        _closed = true
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("recognitionStatus", recognitionStatus.toJson())
        // When false, the croppedImage key is left out entirely, so reading this JSON back through
        // the map constructor needs serializeImages set to true.
        if (config.serializeImages) {
            json.put("croppedImage", croppedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
        }
        json.put("check", check?.toJson(config) ?: JSONObject.NULL)
        return json
    }
}
