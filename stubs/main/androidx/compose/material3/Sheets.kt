// Stand-in for Compose Material 3's modal bottom sheet (Compose for Android is not served): the sheet's
// state moves between its values at once (nothing is animated), and ModalBottomSheet composes its drag
// handle and content on a node while the sheet is not hidden.
@file:JvmName("SheetsKt")

package androidx.compose.material3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SheetValue { Hidden, Expanded, PartiallyExpanded }

/** The sheet's draggable state under its obfuscated fields: g the current value, k the offset. */
class SheetAnchors(initialValue: SheetValue) {
    @JvmField val g: MutableState<SheetValue> = mutableStateOf(initialValue)
    @JvmField val k: MutableFloatState = mutableFloatStateOf(0f)
}

class SheetState(
    val skipPartiallyExpanded: Boolean,
    initialValue: SheetValue = SheetValue.Hidden,
    val confirmValueChange: (SheetValue) -> Boolean = { true },
) : Z0.c0_2 {
    override val b: SheetAnchors = SheetAnchors(initialValue)
    val currentValue: SheetValue get() = b.g.value
    // Same as currentValue in this stub. In Material 3, targetValue is where a running animation
    // or drag is heading, so it can differ from currentValue.
    val targetValue: SheetValue get() = b.g.value
    val isVisible: Boolean get() = currentValue != SheetValue.Hidden

    /** Moves to [target] when confirmValueChange allows it. */
    fun settle(target: SheetValue) {
        if (confirmValueChange(target)) b.g.value = target
    }

    suspend fun show() = settle(if (skipPartiallyExpanded) SheetValue.Expanded else SheetValue.PartiallyExpanded)
    suspend fun expand() = settle(SheetValue.Expanded)
    suspend fun partialExpand() = settle(SheetValue.PartiallyExpanded)
    suspend fun hide() = settle(SheetValue.Hidden)
    override suspend fun b() = hide()
}

class ModalBottomSheetProperties(val shouldDismissOnBackPress: Boolean = true)

object ModalBottomSheetDefaults {
    val properties = ModalBottomSheetProperties()
}

object BottomSheetDefaults {
    val ExpandedShape: Shape = RoundedCornerShape(28.dp)
    val SheetMaxWidth: Dp = 640.dp
    val ContainerColor: Color = Color.White
    val ScrimColor: Color = Color.Black.copy(alpha = 0.32f)
}

@Composable
fun rememberModalBottomSheetState(
    skipPartiallyExpanded: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = { true },
): SheetState = remember { SheetState(skipPartiallyExpanded, SheetValue.Hidden, confirmValueChange) }

@Composable
fun ModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    contentColor: Color = Color.Black,
    tonalElevation: Dp = 0.dp,
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    dragHandle: (@Composable () -> Unit)? = null,
    contentWindowInsets: @Composable () -> WindowInsets = { WindowInsets() },
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties,
    content: @Composable ColumnScope.() -> Unit,
) {
    // This stub draws no scrim or window and never calls onDismissRequest. It ignores shape,
    // colours, insets and properties. Material 3 shows a default drag handle, but here a null
    // dragHandle shows none.
    if (sheetState.isVisible) {
        Column(modifier) {
            if (dragHandle != null) Box { dragHandle() }
            content()
        }
    }
}
