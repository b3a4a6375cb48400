// Stand-in for Compose UI's Modifier and Alignment (Compose for Android is not served). A modifier is a
// chain of elements; the stand-in keeps the elements that tests and callbacks need (clicks, semantics,
// pointer input) and leaves out what only measures or draws. n1.q_2 is Modifier's obfuscated name.
@file:JvmName("ComposedModifierKt")

package androidx.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

@Stable
interface Modifier : n1.q_2 {
    /** then, under its obfuscated name. */
    override fun l(other: n1.q_2): Modifier = then(other as Modifier)

    fun <R> foldIn(initial: R, operation: (R, Element) -> R): R
    fun <R> foldOut(initial: R, operation: (Element, R) -> R): R
    fun any(predicate: (Element) -> Boolean): Boolean
    fun all(predicate: (Element) -> Boolean): Boolean

    infix fun then(other: Modifier): Modifier =
        if (other === Modifier) this else if (this === Modifier) other else CombinedModifier(this, other)

    interface Element : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
        override fun <R> foldOut(initial: R, operation: (Element, R) -> R): R = operation(this, initial)
        override fun any(predicate: (Element) -> Boolean): Boolean = predicate(this)
        override fun all(predicate: (Element) -> Boolean): Boolean = predicate(this)
    }

    /** The state a modifier element keeps on its node. */
    abstract class Node {
        open val shouldAutoInvalidate: Boolean get() = true
        var isAttached: Boolean = false
            internal set
        open fun onAttach() {}
        open fun onDetach() {}
        open fun onReset() {}
    }

    companion object : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial
        override fun <R> foldOut(initial: R, operation: (Element, R) -> R): R = initial
        override fun any(predicate: (Element) -> Boolean): Boolean = false
        override fun all(predicate: (Element) -> Boolean): Boolean = true
        override infix fun then(other: Modifier): Modifier = other
        override fun toString() = "Modifier"
    }
}

class CombinedModifier(internal val outer: Modifier, internal val inner: Modifier) : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R =
        outer.foldOut(inner.foldOut(initial, operation), operation)
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = outer.any(predicate) || inner.any(predicate)
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = outer.all(predicate) && inner.all(predicate)
    override fun equals(other: Any?) = other is CombinedModifier && outer == other.outer && inner == other.inner
    override fun hashCode() = outer.hashCode() + 31 * inner.hashCode()
}

/** The elements of a modifier chain, outermost first. */
fun Modifier.elements(): List<Modifier.Element> = foldIn(ArrayList()) { list, element -> list.add(element); list }

/** A modifier made by a composable factory, resolved when the node is emitted (materialize). */
class ComposedModifier(val factory: @Composable Modifier.() -> Modifier) : Modifier.Element

fun Modifier.composed(
    inspectorInfo: Any? = null,
    factory: @Composable Modifier.() -> Modifier,
): Modifier = this.then(ComposedModifier(factory))

/**
 * fullyQualifiedName and key1 are dropped, so two chains built with the same keys never compare
 * equal, unlike Compose's keyed composed, whose equality checks the name and keys.
 */
fun Modifier.composed(
    fullyQualifiedName: String,
    key1: Any?,
    inspectorInfo: Any? = null,
    factory: @Composable Modifier.() -> Modifier,
): Modifier = this.then(ComposedModifier(factory))

/** Runs the factories of composed modifiers in the composition. */
@Suppress("UNCHECKED_CAST")
fun Composer.materialize(modifier: Modifier): Modifier {
    if (modifier.all { it !is ComposedModifier }) return modifier
    startReplaceGroup(0x48ae8da7)
    val result = modifier.foldIn<Modifier>(Modifier) { acc, element ->
        acc.then(
            if (element is ComposedModifier) {
                val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                materialize(Modifier.factory(this, 0))
            } else element,
        )
    }
    endReplaceGroup()
    return result
}

fun Composer.materializeModifier(modifier: Modifier): Modifier = materialize(modifier)

/**
 * zIndex leaves the chain as it was and drops its argument, whereas Compose adds an element that
 * sets the drawing order among siblings.
 */
fun Modifier.zIndex(zIndex: Float): Modifier = this

@RequiresOptIn
annotation class ExperimentalComposeUiApi

@RequiresOptIn
annotation class InternalComposeUiApi

/** Where a child sits in its parent. */
@Stable
fun interface Alignment : n1.h_2 {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset

    @Stable
    fun interface Horizontal : n1.f_2 {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
        override fun a(size: Int, space: Int, layoutDirection: LayoutDirection): Int = align(size, space, layoutDirection)
    }

    @Stable
    fun interface Vertical : n1.g_2 {
        fun align(size: Int, space: Int): Int
        override fun a(size: Int, space: Int): Int = align(size, space)
    }

    companion object {
        val TopStart: Alignment = BiasAlignment(-1f, -1f)
        val TopCenter: Alignment = BiasAlignment(0f, -1f)
        val TopEnd: Alignment = BiasAlignment(1f, -1f)
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        val Center: Alignment = BiasAlignment(0f, 0f)
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)
        val Top: Vertical = BiasAlignment.Vertical(-1f)
        val CenterVertically: Vertical = BiasAlignment.Vertical(0f)
        val Bottom: Vertical = BiasAlignment.Vertical(1f)
        val Start: Horizontal = BiasAlignment.Horizontal(-1f)
        val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(0f)
        val End: Horizontal = BiasAlignment.Horizontal(1f)
    }
}

@Stable
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val x = (space.width - size.width) / 2f * (1 + (if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias))
        val y = (space.height - size.height) / 2f * (1 + verticalBias)
        return IntOffset(x.roundToInt(), y.roundToInt())
    }

    @Stable
    data class Horizontal(val bias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val b = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
            return ((space - size) / 2f * (1 + b)).roundToInt()
        }
    }

    @Stable
    data class Vertical(val bias: Float) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int = ((space - size) / 2f * (1 + bias)).roundToInt()
    }
}

@Stable
data class BiasAbsoluteAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset =
        BiasAlignment(horizontalBias, verticalBias).align(size, space, LayoutDirection.Ltr)
}
