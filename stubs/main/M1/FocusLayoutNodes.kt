// Stand-in for Compose UI's layout nodes as focus walks see them, under the obfuscated names that the merged
// lambda class io.gallero.sdk.ui_v2.barcode.common.ViewModelActionReference reads (Compose for Android is not
// served): f_2.v is requireLayoutNode, E0_2 the tail node of a chain.
package M1

import n1.p_2

open class E0_2 : p_2()

/** A layout node's node chain: g its head, f its tail. */
class NodeChain(@JvmField val g: p_2, @JvmField val f: E0_2)

/** A layout node: V its node chain, u() its parent. */
class FocusLayoutNode(@JvmField val V: NodeChain, private val parent: FocusLayoutNode?) {
    fun u(): FocusLayoutNode? = parent
}

object f_2 {
    @JvmStatic
    fun v(node: p_2): FocusLayoutNode? = node.layoutNode
}
