package app.camera.ui

import androidx.compose.runtime.Composable
import app.ui.SheetDragHandle

private val dragHandle: @Composable () -> Unit = { SheetDragHandle() }

/** The sheets' fixed composable lambdas: first the drag handle. */
internal object SheetComposableSingletons {
    @JvmField
    val first: Function2<*, *, *> = dragHandle as Function2<*, *, *>
}
