/*
 * Stands in for a query result with no rows and no columns. Each getter returns a fixed default
 * (0, null, false or an empty array), each move reports failure, and observer, notification and
 * extras calls do nothing. One shared INSTANCE is enough because the object holds no state. close
 * records nothing, so isClosed stays false and the instance can be handed out again.
 */
package io.gallero.sdk.util

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle

class EmptyCursor : Cursor {
    companion object {
        /**
         * Exposes INSTANCE to Java as a static field, EmptyCursor.INSTANCE, with no getter.
         */
        @JvmField
        val INSTANCE = EmptyCursor()
    }

    override fun copyStringToBuffer(columnIndex: Int, charArrayBuffer: CharArrayBuffer) {
    }

    /**
     * Reports false for any index, so a caller that checks isNull before reading gets the default
     * values below instead.
     */
    override fun isNull(columnIndex: Int): Boolean = false

    override fun close() {
    }

    override fun registerContentObserver(contentObserver: ContentObserver) {
    }

    override fun moveToPosition(position: Int): Boolean = false

    override fun getShort(columnIndex: Int): Short = 0

    override fun getWantsAllOnMoveCalls(): Boolean = false

    override fun getColumnName(columnIndex: Int): String? = null

    override fun getString(columnIndex: Int): String? = null

    override fun isBeforeFirst(): Boolean = false

    override fun moveToPrevious(): Boolean = false

    override fun respond(bundle: Bundle): Bundle? = null

    override fun getColumnCount(): Int = 0

    override fun setNotificationUri(contentResolver: ContentResolver, uri: Uri) {
    }

    override fun deactivate() {
    }

    override fun getInt(columnIndex: Int): Int = 0

    override fun moveToNext(): Boolean = false

    override fun getNotificationUri(): Uri? = null

    override fun getPosition(): Int = 0

    /**
     * Throws for every name because the column list is empty; getColumnIndex instead answers -1
     * for any name.
     */
    override fun getColumnIndexOrThrow(s: String): Int {
        throw IllegalArgumentException("EmptyCursor doesn't have any columns")
    }

    override fun moveToLast(): Boolean = false

    override fun getDouble(columnIndex: Int): Double = 0.0

    override fun getColumnNames(): Array<String> = arrayOf()

    override fun getLong(columnIndex: Int): Long = 0

    override fun isAfterLast(): Boolean = false

    override fun registerDataSetObserver(dataSetObserver: DataSetObserver) {
    }

    /**
     * 0 is Cursor.FIELD_TYPE_NULL.
     */
    override fun getType(columnIndex: Int): Int = 0

    override fun requery(): Boolean = false

    override fun moveToFirst(): Boolean = false

    override fun unregisterContentObserver(contentObserver: ContentObserver) {
    }

    override fun getColumnIndex(s: String): Int = -1

    override fun isLast(): Boolean = false

    override fun unregisterDataSetObserver(dataSetObserver: DataSetObserver) {
    }

    override fun move(offset: Int): Boolean = false

    override fun getCount(): Int = 0

    /**
     * Builds a fresh zero-length array on each call.
     */
    override fun getBlob(columnIndex: Int): ByteArray = ByteArray(0)

    override fun getFloat(columnIndex: Int): Float = 0.toFloat()

    override fun isClosed(): Boolean = false

    override fun getExtras(): Bundle? = null

    override fun setExtras(extras: Bundle) {
    }

    override fun isFirst(): Boolean = false
}
