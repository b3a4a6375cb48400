// Stand-ins for Firebase components' deferred provider and its handler under the names the
// code gives them (Firebase is not served).
package app.providers

fun interface ExecutorProvider {
    fun get(): Any?
}

fun interface ExecutorHolder {
    fun provide(provider: ExecutorProvider)
}
