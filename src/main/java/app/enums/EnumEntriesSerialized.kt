/*
 * A serialization proxy that keeps only the enum class, taken from the array's component type. On
 * readResolve it rebuilds the entries from that class's enumConstants through EnumEntriesFactory.
 */
package app.enums

import app.scan.ui.EnumEntriesFactory
import java.io.Serializable

internal class EnumEntriesSerialized<T : Enum<T>>(entries: Array<T>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    val enumClass: Class<T> = entries.javaClass.componentType!! as Class<T>

    private fun readResolve(): Any =
        EnumEntriesFactory.create(enumClass.enumConstants as Array<out Enum<*>>)

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
