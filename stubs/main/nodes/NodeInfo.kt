// Stand-in for Compose tooling's node record (Compose for Android is not served): a node and its id.
package nodes

data class NodeInfo(val node: Any?, val id: Any?)
