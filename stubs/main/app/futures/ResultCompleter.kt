// Stand-in for concurrent-futures' completer under the name the code gives it (served as
// an AAR only).
package app.futures

interface ResultCompleter {
    fun complete(value: Any?): Boolean

    fun fail(error: Throwable): Boolean
}
