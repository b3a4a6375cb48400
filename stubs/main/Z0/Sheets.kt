// Stand-in for Compose Material 3's modal bottom sheet under the shrunk names that the code
// calls (Compose for Android is not served): c0_2 SheetState (b its draggable state, b() hide), d0_2
// SheetValue, m_2.a the default sheet properties, P_2.f rememberModalBottomSheetState, P_2.a
// ModalBottomSheet. Each hands on to the public stand-in.
package Z0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetAnchors
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** SheetState under its obfuscated name. */
interface c0_2 {
    val b: SheetAnchors
    suspend fun b()
}

typealias d0_2 = SheetValue

object m_2 {
    @JvmField val a: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties
}

private val rememberState: @Composable (Boolean, (SheetValue) -> Boolean) -> SheetState =
    { skip, confirm -> rememberModalBottomSheetState(skip, confirm) }

private class SheetArgs(
    val onDismiss: () -> Unit, val modifier: Modifier, val state: SheetState, val maxWidth: Dp, val shape: Shape,
    val containerColor: Color, val contentColor: Color, val tonalElevation: Dp, val scrimColor: Color,
    val dragHandle: Function2<*, *, *>?, val insets: Function2<*, *, *>?, val properties: ModalBottomSheetProperties,
    val content: Function3<*, *, *, *>,
)

/**
 * A null insets lambda gives zero insets here, while Material 3 defaults to
 * BottomSheetDefaults.windowInsets.
 */
@Suppress("UNCHECKED_CAST")
private val sheet: @Composable (SheetArgs) -> Unit = { a ->
    ModalBottomSheet(
        a.onDismiss, a.modifier, a.state, a.maxWidth, a.shape, a.containerColor, a.contentColor, a.tonalElevation, a.scrimColor,
        a.dragHandle as (@Composable () -> Unit)?,
        (a.insets as (@Composable () -> WindowInsets)?) ?: { WindowInsets() },
        a.properties,
        a.content as @Composable ColumnScope.() -> Unit,
    )
}

@Suppress("UNCHECKED_CAST")
object P_2 {
    /** rememberModalBottomSheetState(skipPartiallyExpanded, confirmValueChange). */
    @JvmStatic
    fun f(skipPartiallyExpanded: Boolean, confirmValueChange: Function1<*, *>?, composer: Composer, changed: Int, mask: Int): SheetState =
        (rememberState as (Boolean, (SheetValue) -> Boolean, Composer, Int) -> SheetState)(
            skipPartiallyExpanded && mask and 1 == 0,
            (confirmValueChange as ((SheetValue) -> Boolean)?)?.takeIf { mask and 2 == 0 } ?: { true },
            composer, 0,
        )

    /** ModalBottomSheet(onDismissRequest, modifier, sheetState, sheetMaxWidth, shape, containerColor,
     *  contentColor, tonalElevation, scrimColor, dragHandle, contentWindowInsets, properties, content). */
    @JvmStatic
    fun a(
        onDismiss: Function0<*>, modifier: n1.q_2?, state: c0_2, maxWidth: Float, shape: Q0.d_2, containerColor: Long,
        contentColor: Long, tonalElevation: Float, scrimColor: Long, dragHandle: Function2<*, *, *>?,
        insets: Function2<*, *, *>?, properties: ModalBottomSheetProperties, content: Function3<*, *, *, *>,
        composer: Composer, changed: Int,
    ) {
        // The changed flags are ignored and 0 is passed on, here and in f.
        val args = SheetArgs(
            { onDismiss() }, (modifier as Modifier?) ?: Modifier, state as SheetState, Dp(maxWidth), shape as Shape,
            Color(containerColor.toULong()), Color(contentColor.toULong()), Dp(tonalElevation), Color(scrimColor.toULong()),
            dragHandle, insets, properties, content,
        )
        (sheet as (SheetArgs, Composer, Int) -> Unit)(args, composer, 0)
    }
}
