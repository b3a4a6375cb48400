// Stand-in for Compose UI's layout node (Compose for Android is not served): the node that Layout emits.
// It keeps its modifier, measure policy and locals, so that tests can find text, semantics and click
// handlers; it is never measured or drawn. M1.i_2 is ComposeUiNode.Companion's obfuscated name.
package androidx.compose.ui.node

import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.NodeLifecycle
import androidx.compose.ui.Modifier
import androidx.compose.ui.elements
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface ComposeUiNode {
    var measurePolicy: K1.O_2
    var layoutDirection: LayoutDirection
    var density: Density
    var modifier: Modifier
    var compositionLocalMap: CompositionLocalMap
    var compositeKeyHash: Int

    companion object {
        val Constructor: () -> ComposeUiNode = { LayoutNode() }
        val VirtualConstructor: () -> ComposeUiNode = { LayoutNode() }
        val SetModifier: ComposeUiNode.(Modifier) -> Unit = { this.modifier = it }
        val SetDensity: ComposeUiNode.(Density) -> Unit = { this.density = it }
        val SetResolvedCompositionLocals: ComposeUiNode.(CompositionLocalMap) -> Unit = { this.compositionLocalMap = it }
        val SetMeasurePolicy: ComposeUiNode.(K1.O_2) -> Unit = { this.measurePolicy = it }
        val SetLayoutDirection: ComposeUiNode.(LayoutDirection) -> Unit = { this.layoutDirection = it }
        val SetCompositeKeyHash: ComposeUiNode.(Int) -> Unit = { this.compositeKeyHash = it }
        val ApplyOnDeactivatedNodeAssertion: ComposeUiNode.() -> Unit = {}
    }
}

class LayoutNode : ComposeUiNode, NodeLifecycle {
    override var measurePolicy: K1.O_2 = MeasurePolicy { _, _ -> throw IllegalStateException("not measured") }
    override var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    override var density: Density = Density(1f)
    override var modifier: Modifier = Modifier
    override var compositionLocalMap: CompositionLocalMap = CompositionLocalMap.Empty
    override var compositeKeyHash: Int = 0
    var isAttached = false
        private set

    override fun onAttached(composition: Composition) {
        isAttached = true
    }

    override fun onDetached() {
        isAttached = false
    }

    /** The semantics that the node's modifier sets. */
    val semantics: SemanticsConfiguration
        get() {
            val config = SemanticsConfiguration()
            for (element in modifier.elements()) if (element is SemanticsModifier) element.applyTo(config)
            return config
        }

    override fun toString() = "LayoutNode(${semantics})"
}


/** A modifier node that reads CompositionLocals where its layout node sits. */
interface CompositionLocalConsumer {
    fun valueOf(local: androidx.compose.runtime.CompositionLocal<*>): Any?
}
