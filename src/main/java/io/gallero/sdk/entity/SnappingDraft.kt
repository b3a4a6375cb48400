package io.gallero.sdk.entity

import android.os.Parcel
import android.os.Parcelable

import analytics.sink.ParcelCreatorFactory

import io.gallero.sdk.persistence.page.legacy.Page

import app.ocr.PageIndexException

class SnappingDraft(
    private val pages: MutableList<Page> = ArrayList(),
    @JvmField var documentName: String? = null,
    @JvmField var isCombined: Boolean = true
) : Parcelable {

    /**
     * Returns a [Page] specified by a zero based position index
     * @return **Page** object.
     */
    fun getPage(position: Int): Page {
        // A position outside 0 until size raises PageIndexException instead of the list's own
        // index error.
        if (pages.size == 0 || position < 0 || position >= pages.size) throw PageIndexException()
        return pages[position]
    }

    fun getPosition(page: Page): Int {
        // Returns -1 when the page is absent.
        return pages.indexOf(page)
    }

    fun addPage(page: Page){
        pages.add(page)
    }

    /**
     * Adds a page to a specified position of the document.
     */

    fun addPage(position: Int,page: Page){
        // There is no range check here: position may equal size to append, and anything beyond
        // that is rejected by the list itself.
        pages.add(position, page)
    }

    fun replacePage(position: Int,page: Page){
        if (pages.size == 0 || position < 0 || position >= pages.size) throw PageIndexException()
            pages.removeAt(position)
            // After removal the list is one shorter, so a position equal to size means the last
            // page was replaced. For example, with size 3 and position 2, the new page is appended
            // at index 2.
            if (position == pages.size) {
                pages.add(page)
            } else {
                pages.add(position, page)
            }
    }

    /**
     * Removes a page by page object
     */

    fun deletePage(page: Page) {
        pages.remove(page)
    }

    fun getPages() : List<Page> {
        // Returns the backing list itself, not a copy.
        return pages
    }

    /**
     * Removes a page by position
     */

    fun deletePage(position: Int){
        if (pages.size == 0 || position < 0 || position >= pages.size) throw PageIndexException()
        pages.removeAt(position)
    }

    /**
     * Returns the current count of pages in the document.
     * @return **Int** value.
     */
    fun size(): Int {
        return pages.size
    }

    fun isEmpty(): Boolean {
        return pages.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pages.size)
        for (page in pages) {
            page.writeToParcel(out, flags)
        }
        out.writeString(documentName)
        out.writeInt(if (isCombined) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SnappingDraft> =
            ParcelCreatorFactory<SnappingDraft>(17)
    }

}
