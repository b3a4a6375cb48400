// Stand-ins for concurrent-futures' completer and a deferred result under the names the
// code gives them (served as AARs only).
package app.concurrent

interface Completer<T> {
    fun complete(value: T): Boolean

    fun fail(error: Throwable): Boolean
}

interface Deferred {
    fun setResult(value: Any?)

    fun setError(error: Exception)
}
