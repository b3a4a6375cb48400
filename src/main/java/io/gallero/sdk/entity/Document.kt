/*
 * Holds a document's metadata and OCR state as a mutable Parcelable value whose identity is its id
 * alone. equals and hashCode both look only at id, so copies with different names, sizes or OCR
 * text compare equal. writeToParcel flattens the fields in a fixed order, and any reader must
 * follow that same order.
 */
package io.gallero.sdk.entity

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import app.ocr.DocumentType
import app.ocr.OcrLanguage
import app.ocr.OcrStatus

/**
 * Data class for storing details of the [Document].
 */
data class Document(
    @JvmField var id: String = "",
    @JvmField var name: String = "",
    @JvmField var date: Long = 0,
    @JvmField var pagesCount: Int = 0,
    @JvmField var size: Long = -1,
    @JvmField var thumbnailUri: String? = null,
    @JvmField var ocrStatus: OcrStatus = OcrStatus.NOT_SCHEDULED,
    @JvmField var language: OcrLanguage? = null,
    @JvmField var ocrText: String? = null,
    @JvmField var documentType: DocumentType = DocumentType.UNKNOWN
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Document) return false
        return id == other.id
    }

    override fun toString(): String {
        return "Document(id=$id, name=$name, date=$date, pagesCount=$pagesCount, size=$size, " +
                "thumbnailUri=$thumbnailUri, ocrStatus=$ocrStatus, language=$language, ocrText=$ocrText, " +
                "documentType=$documentType)"
    }

    /**
     * Hashes only id to match equals, so documents that are equal share a hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and enums are written as their name strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeLong(date)
        out.writeInt(pagesCount)
        out.writeLong(size)
        out.writeString(thumbnailUri)
        out.writeString(ocrStatus.name)
        // An int flag comes before the nullable language, so a reader knows whether a name string
        // follows.
        val hasLanguage = language != null
        out.writeInt(if (hasLanguage) 1 else 0)
        if (hasLanguage) {
            out.writeString(language!!.name)
        }
        out.writeString(ocrText)
        out.writeString(documentType.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Document> = ParcelCreatorFactory<Document>(15)
    }
}
