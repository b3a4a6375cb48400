/*
 * Bundles a Document with its pages and PDF settings so they can travel as one Parcelable. Writing
 * delegates to the document's own writeToParcel, then writes a page count, each page, and finally
 * the config as a nested parcelable.
 */
package io.gallero.sdk.entity

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.page.legacy.Page

/**
 * Data class containing details of a `document [DocumentDraft]`.
 */
data class DocumentDraft(
    @JvmField val document: Document,
    @JvmField val pages: List<Page>,
    @JvmField var pdfConfig: PdfConfiguration = PdfConfiguration.default()
) : Parcelable {

    /**
     * Uses the 31-multiplier pattern. Document contributes only its id, so two drafts with the
     * same id differ in hash only through pages or config.
     */
    override fun hashCode(): Int {
        var result = document.hashCode()
        result = 31 * result + pages.hashCode()
        result = 31 * result + pdfConfig.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        document.writeToParcel(out, flags)
        // The count tells the reader how many pages to read back before the config.
        out.writeInt(pages.size)
        for (page in pages) {
            page.writeToParcel(out, flags)
        }
        out.writeParcelable(pdfConfig, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDraft> = ParcelCreatorFactory<DocumentDraft>(16)
    }
}
