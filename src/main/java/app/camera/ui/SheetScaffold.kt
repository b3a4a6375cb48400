package app.camera.ui

import androidx.compose.material.DrawerState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The sheet scaffold's states: its drawer, its sheet and its snackbars. */
class SheetScaffoldState(
    val drawerState: DrawerState,
    val bottomSheetState: BottomSheetController,
    val snackbarHostState: SnackbarHostState,
)

object SheetScaffoldDefaults {
    val Elevation = 8.dp
    val PeekHeight = 56.dp
}

object SheetScaffoldSlots {
    /** No snackbar host unless the screen gives one. */
    val snackbarHost: @Composable () -> Unit = {}
}

/**
 * The sheet's actions, by kind: 0 moves it to a value, 1 snaps it there (moves settle at once
 * either way), and the semantics kind (built from state and scope) offers expand or collapse.
 */
class SheetScopeActions(
    private val scope: CoroutineScope,
    private val state: BottomSheetController,
    private val kind: Int,
) : (Any?) -> Unit {
    constructor(state: BottomSheetController, scope: CoroutineScope) : this(scope, state, 2)

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> scope.launch { state.zoomInSuspendSheet(argument as PanelState) }
            1 -> scope.launch { state.state.animateTo(argument as PanelState, state.state.offset.value) }
            else -> {
                val semantics = argument as SemanticsPropertyReceiver
                // Expand and collapse are offered only when the sheet can rest at both.
                if (state.state.anchors.size > 1) {
                    if (state.state.currentValue.value == PanelState.Collapsed) {
                        semantics.expand { scope.launch { state.expand() }; true }
                    } else {
                        semantics.collapse { scope.launch { state.collapse() }; true }
                    }
                }
            }
        }
    }
}

/**
 * When the anchors change, keeps the sheet at its target (Expanded falls back to Collapsed when
 * there is no Expanded anchor any more): moved there while a move runs, snapped otherwise.
 */
class SheetAnchorChangeHandler(
    private val state: BottomSheetController,
    private val animateTo: (PanelState) -> Unit,
    private val snapTo: (PanelState) -> Unit,
) {
    fun onAnchorsChanged(previousTarget: PanelState, previousAnchors: Map<PanelState, Float>, newAnchors: Map<PanelState, Float>) {
        val newTarget = if (previousTarget == PanelState.Expanded && PanelState.Expanded !in newAnchors) PanelState.Collapsed else previousTarget
        if (newAnchors[newTarget] != previousAnchors[previousTarget]) {
            if (state.state.animationTarget.value != null) animateTo(newTarget) else snapTo(newTarget)
        }
    }
}

/** Hands the layout's density to the sheet's state (kept for its offsets). */
class SwipeDensityUpdater(private val state: AnchoredDragState<PanelState>, private val kind: Int) : (Density) -> Unit {
    var density: Density? = null
        private set

    override fun invoke(density: Density) {
        this.density = density
    }
}

/** Recomputes the sheet's anchors from the layout size and tells [handler] when they change. */
class SwipeAnchorsUpdater(
    private val state: AnchoredDragState<PanelState>,
    private val possibleValues: Set<PanelState>,
    private val handler: SheetAnchorChangeHandler,
    private val anchors: (PanelState, IntSize) -> Float?,
    private val kind: Int,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        val previous = state.anchors
        val next = possibleValues.mapNotNull { value -> anchors(value, size)?.let { value to it } }.toMap()
        if (next == previous) return
        state.anchorsState.value = next
        if (state.offset.value == null) state.offset.value = next[state.currentValue.value]
        handler.onAnchorsChanged(state.targetValue.value, previous, next)
    }
}

/** The sheet's anchors element: on layout, the density and the size go to the two updaters. */
class SwipeAnchorsElement(
    val onDensityChanged: (Density) -> Unit,
    val onSizeChanged: (IntSize) -> Unit,
) : Modifier.Element
