/*
 * Holds the outcome of parsing a barcode into a document: a success flag plus an optional
 * GenericDocument. Instances come from a map or JSON object, from a Parcel, or from deepClone.
 * They go back out through toJson or writeToParcel. close releases the held document once, and the
 * Parcel read order must match the write order.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.genericdocument.GenericDocument
import org.json.JSONObject

data class BarcodeDocumentParserResult(

    val success: Boolean,

    val parsedDocument: GenericDocument?,

): AutoCloseable, Parcelable {

    @Suppress("unused")
    private var _closed: Boolean = false

    /**
     * A missing or non-Boolean "success" makes the cast throw. getValue throws if the
     * "parsedDocument" key is absent, while a JSONObject.NULL value yields a null document.
     */
    constructor(source: Map<String, Any?>) : this(
        source["success"] as Boolean,
        source.getValue("parsedDocument")?.takeIf { it != JSONObject.NULL }?.let {
            GenericDocument(it as Map<String, Any?>)
        },
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Calls clone() on the document rather than passing the same reference, which the generated
     * copy() would do.
     */
    fun deepClone(): BarcodeDocumentParserResult {
        val parsedDocument = parsedDocument?.clone()
        return BarcodeDocumentParserResult(
            success,
            parsedDocument,
        )
    }

    override fun close() {
        // Guard makes close idempotent, so a second call does not close the document again.
        if (_closed) {
            return
        }

        parsedDocument?.close()
        _closed = true
    }

    /** Parse to JSON object. */
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default(),
    ): JSONObject {
        return JSONObject().also {
            it.put("success", success)
            // A null document is written as JSONObject.NULL so the key is always present, which
            // the map constructor's getValue requires.
            it.put("parsedDocument", parsedDocument?.toJson(config) ?: JSONObject.NULL)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Boolean is stored as an int; createFromParcel reads success first, then the
            // document, in this order.
            writeInt(if (success) 1 else 0)
            writeParcelable(parsedDocument, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeDocumentParserResult> = Creator()
    }

    class Creator : Parcelable.Creator<BarcodeDocumentParserResult> {
        override fun createFromParcel(parcel: Parcel): BarcodeDocumentParserResult {
            return BarcodeDocumentParserResult(
                success = parcel.readInt() != 0,
                parsedDocument = parcel.readParcelable<GenericDocument>(BarcodeDocumentParserResult::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<BarcodeDocumentParserResult?> {
            return arrayOfNulls(size)
        }
    }
}
