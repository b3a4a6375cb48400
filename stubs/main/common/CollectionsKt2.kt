// Stand-in for the Kotlin standard library's listOf holder under the name the code gives it;
// hands on to the standard library.
package common

object CollectionsKt2 {
    fun asList(size: Int, elements: Array<Any?>): List<Any?> = elements.take(size)
}

/** The one-element set entry that the code wraps a result repository in. */
class ResultStorageItem(@JvmField val repository: Any?)
