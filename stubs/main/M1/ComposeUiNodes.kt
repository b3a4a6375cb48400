// Stand-in for Compose UI's ComposeUiNode.Companion under its obfuscated name (i_2): b the node
// constructor, c/e/f/i the setters of modifier, locals, measure policy and key hash.
package M1

import androidx.compose.ui.node.ComposeUiNode

object i_2 {
    @JvmField val b = ComposeUiNode.Constructor
    @JvmField val c = ComposeUiNode.SetModifier
    @JvmField val e = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val f = ComposeUiNode.SetMeasurePolicy
    @JvmField val i = ComposeUiNode.SetCompositeKeyHash
}
