// Stand-in for Compose tooling's composition scope and node source (Compose for Android is not served).
package composition

/** A recompose scope that a composer's reader runs under. */
interface Scope

/** Gives the child nodes of a node id. */
interface NodeSource {
    fun childrenOf(id: Any?): List<Any?>
}
