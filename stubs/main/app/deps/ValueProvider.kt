// Stand-in for Firebase components' provider under the name the code gives it (Firebase is
// not served).
package app.deps

fun interface ValueProvider {
    fun get(): Any?
}
