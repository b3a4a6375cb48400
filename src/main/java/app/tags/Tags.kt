/*
 * Wraps an untyped tag map, with a shared EMPTY instance that Java sees as a plain static field.
 */
package app.tags

internal data class Tags(val tags: Map<*, *>) {
    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap<Any, Any>())
    }
}
