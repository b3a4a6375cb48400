/*
 * Presents an array of enum constants as a read-only list. Membership and index lookups compare
 * each constant with the entry at its own ordinal instead of scanning the array. For Java
 * serialization it writes an EnumEntriesSerialized proxy, and direct deserialization fails with
 * InvalidObjectException.
 */
package app.enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.collections.c_2
import kotlin.collections.f_2
import kotlin.collections.v_2

internal class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : f_2<T>(0),
    EnumEntries<T>, Serializable {
    override fun b(): Int = entries.size

    override fun get(index: Int): T {
        c_2.b(index, entries.size)
        return entries[index]
    }

    // An enum constant belongs to this list exactly when it sits at its own ordinal.
    override fun contains(element: T): Boolean {
        return v_2.F(element.ordinal, entries) === element
    }

    /**
     * A constant can only sit at its ordinal, so indexOf and lastIndexOf return the same result.
     * For example, a constant with ordinal 2 found at entries[2] gives 2; otherwise the result is
     * -1.
     */
    override fun indexOf(element: T): Int = when {
        v_2.F(
            element.ordinal,
            entries
        ) === element -> element.ordinal

        else -> -1
    }

    override fun lastIndexOf(element: T): Int = when {
        v_2.F(
            element.ordinal,
            entries
        ) === element -> element.ordinal

        else -> -1
    }

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    private fun readObject(@Suppress("UNUSED_PARAMETER") stream: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }
}
