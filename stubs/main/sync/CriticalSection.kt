// Stand-in for Google's data transport critical section (the transport is not served): a step run in
// the store's transaction.
package sync

fun interface CriticalSection {
    fun execute(): Any?
}
