// Stand-in for Compose foundation's window insets (Compose for Android is not served): the insets of the
// system bars as the view reports them (none under a test host); padding with them passes through.

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

@Stable
interface WindowInsets {
    fun getLeft(density: Density, layoutDirection: LayoutDirection): Int
    fun getTop(density: Density): Int
    fun getRight(density: Density, layoutDirection: LayoutDirection): Int
    fun getBottom(density: Density): Int

    companion object
}

/** Insets of one kind of system bar, read from the root view's insets. */
class AndroidWindowInsets(private val type: Int, private val view: android.view.View?) : WindowInsets {
    private fun insets(): android.graphics.Insets =
        view?.rootWindowInsets?.getInsets(type) ?: android.graphics.Insets.NONE

    override fun getLeft(density: Density, layoutDirection: LayoutDirection) = insets().left
    override fun getTop(density: Density) = insets().top
    override fun getRight(density: Density, layoutDirection: LayoutDirection) = insets().right
    override fun getBottom(density: Density) = insets().bottom
}

private class FixedInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) : WindowInsets {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) = left
    override fun getTop(density: Density) = top
    override fun getRight(density: Density, layoutDirection: LayoutDirection) = right
    override fun getBottom(density: Density) = bottom
}

fun WindowInsets(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): WindowInsets = FixedInsets(left, top, right, bottom)

val WindowInsets.Companion.systemBars: WindowInsets
    @Composable get() = AndroidWindowInsets(android.view.WindowInsets.Type.systemBars(), LocalView.current)
val WindowInsets.Companion.statusBars: WindowInsets
    @Composable get() = AndroidWindowInsets(android.view.WindowInsets.Type.statusBars(), LocalView.current)
val WindowInsets.Companion.navigationBars: WindowInsets
    @Composable get() = AndroidWindowInsets(android.view.WindowInsets.Type.navigationBars(), LocalView.current)
val WindowInsets.Companion.displayCutout: WindowInsets
    @Composable get() = AndroidWindowInsets(android.view.WindowInsets.Type.displayCutout(), LocalView.current)
val WindowInsets.Companion.ime: WindowInsets
    @Composable get() = AndroidWindowInsets(android.view.WindowInsets.Type.ime(), LocalView.current)
val WindowInsets.Companion.safeDrawing: WindowInsets
    @Composable get() = AndroidWindowInsets(
        android.view.WindowInsets.Type.systemBars() or android.view.WindowInsets.Type.displayCutout() or android.view.WindowInsets.Type.ime(),
        LocalView.current,
    )

@Composable
fun WindowInsets.asPaddingValues(): PaddingValues = asPaddingValues(LocalDensity.current)

fun WindowInsets.asPaddingValues(density: Density): PaddingValues = with(density) {
    PaddingValues(
        start = getLeft(this, LayoutDirection.Ltr).toDp(),
        top = getTop(this).toDp(),
        end = getRight(this, LayoutDirection.Ltr).toDp(),
        bottom = getBottom(this).toDp(),
    )
}

/**
 * Returns its receiver unchanged, so no side is dropped and no second insets are added, unlike
 * Compose, where only keeps just the chosen sides, add sums both insets and union takes the larger
 * value on each side.
 */
fun WindowInsets.only(sides: WindowInsetsSides): WindowInsets = this
fun WindowInsets.add(insets: WindowInsets): WindowInsets = this
fun WindowInsets.union(insets: WindowInsets): WindowInsets = this

@JvmInline
value class WindowInsetsSides(val value: Int) {
    operator fun plus(sides: WindowInsetsSides) = WindowInsetsSides(value or sides.value)

    companion object {
        val Start = WindowInsetsSides(9)
        val End = WindowInsetsSides(6)
        val Top = WindowInsetsSides(16)
        val Bottom = WindowInsetsSides(32)
        val Left = WindowInsetsSides(10)
        val Right = WindowInsetsSides(5)
        val Horizontal = WindowInsetsSides(15)
        val Vertical = WindowInsetsSides(48)
    }
}

/**
 * These padding modifiers all return the receiver unchanged, so no inset padding is applied,
 * unlike Compose, where each pads the content by the matching insets.
 */
fun Modifier.windowInsetsPadding(insets: WindowInsets): Modifier = this
fun Modifier.systemBarsPadding(): Modifier = this
fun Modifier.statusBarsPadding(): Modifier = this
fun Modifier.navigationBarsPadding(): Modifier = this
fun Modifier.safeDrawingPadding(): Modifier = this
fun Modifier.imePadding(): Modifier = this
fun Modifier.displayCutoutPadding(): Modifier = this
fun Modifier.consumeWindowInsets(insets: WindowInsets): Modifier = this
fun Modifier.consumeWindowInsets(paddingValues: PaddingValues): Modifier = this
