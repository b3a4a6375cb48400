package io.gallero.sdk.util

import android.database.AbstractWindowedCursor
import android.database.Cursor

import io.gallero.sdk.util.log.LoggerProvider

/**
 * Some cursor related utils methods
 */
object CursorUtil {

    /**
     * Closes cursor even if it was empty
     *
     * @param cursor cursor to close
     */
    @JvmStatic
    fun closeQuietly(cursor: Cursor?) {
        // Passing null or an already closed cursor does nothing. An exception from close is logged
        // and never rethrown.
        try {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        } catch (e: Exception) {
            LoggerProvider.logger.logException(e)
        }
    }

    /**
     * Empty cursor that does not hold refs to the Context
     */
    @JvmStatic
    fun emptyCursor(): Cursor = EmptyCursor.EMPTY_CURSOR

    /**
     * A null cursor counts as having no elements.
     */
    @JvmStatic
    fun hasElements(cursor: Cursor?): Boolean {
        return cursor != null && cursor.count > 0
    }

    /**
     * Class that helps to reuse empty cursor
     * without changes
     */
    internal class EmptyCursor : AbstractWindowedCursor() {
        override fun getColumnNames(): Array<String> {
            return emptyArray()
        }

        override fun getCount(): Int {
            return 0
        }

        override fun getDouble(column: Int): Double {
            notSupportedExcep()
        }

        override fun getFloat(column: Int): Float {
            notSupportedExcep()
        }

        override fun getInt(column: Int): Int {
            notSupportedExcep()
        }

        override fun getLong(column: Int): Long {
            notSupportedExcep()
        }

        override fun getShort(column: Int): Short {
            notSupportedExcep()
        }

        override fun getString(column: Int): String {
            notSupportedExcep()
        }

        override fun isNull(column: Int): Boolean {
            notSupportedExcep()
        }

        companion object {
            /**
             * emptyCursor() always hands out this one shared instance.
             */
            val EMPTY_CURSOR = EmptyCursor()

            /**
             * This cursor is empty and there's no any values,
             * so it throws an exception
             * @return never
             */
            private fun notSupportedExcep(): Nothing {
                throw UnsupportedOperationException("This operation " +
                        "is not supported for this empty cursor")
            }
        }
    }
}
