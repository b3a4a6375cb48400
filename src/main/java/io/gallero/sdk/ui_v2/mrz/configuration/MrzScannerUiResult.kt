/*
 * Holds the outcome of the MRZ scanner UI, which is the raw MRZ text plus an optional parsed
 * document, and converts it between three forms: a map or JSONObject read by the secondary
 * constructors, a JSONObject written by toJson, and a Parcel written by writeToParcel and read by
 * CREATOR. close passes on to the document at most once. clone wraps the result of
 * mrzDocument.clone() in a new result rather than reusing the same document reference.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.genericdocument.GenericDocument

import org.json.JSONObject

/**
 * Result of the MRZ scanner UI.
 * @property rawMRZ raw MRZ text
 * @property mrzDocument document parsed from the MRZ, if any
 */
data class MrzScannerUiResult(
    val rawMRZ: String,
    val mrzDocument: GenericDocument?
) : AutoCloseable, Parcelable {

    // A missing document or JSON null maps to a null document.
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        rawMRZ = source.getValue("rawMRZ") as String,
        mrzDocument = if ((source["mrzDocument"] ?: JSONObject.NULL) != JSONObject.NULL) {
            // Reached only for a present key whose value is not JSONObject.NULL, so getValue
            // cannot throw here.
            GenericDocument(source.getValue("mrzDocument") as Map<String, Any?>)
        } else {
            null
        }
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Declared outside the primary constructor, so it takes no part in equals, copy or the parcel,
     * and a result built by clone starts open.
     */
    private var _closed: Boolean = false

    fun clone(): MrzScannerUiResult {
        val cloned = mrzDocument?.clone()
        return MrzScannerUiResult(rawMRZ, cloned)
    }

    override fun close() {
        if (_closed) return

        this.mrzDocument?.close()

        _closed = true
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("rawMRZ", rawMRZ)
        // Writes JSONObject.NULL instead of leaving the key out, and the map constructor reads
        // that back as a null document.
        json.put("mrzDocument", mrzDocument?.toJson(config) ?: JSONObject.NULL)
        return json
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rawMRZ)
        dest.writeParcelable(this.mrzDocument, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrzScannerUiResult> {
            override fun createFromParcel(parcel: Parcel): MrzScannerUiResult {
                // Kotlin evaluates arguments left to right, so the string is read before the
                // parcelable, matching the write order; readString()!! throws if the stored string
                // was null.
                return MrzScannerUiResult(
                    parcel.readString()!!,
                    parcel.readParcelable(MrzScannerUiResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<MrzScannerUiResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
