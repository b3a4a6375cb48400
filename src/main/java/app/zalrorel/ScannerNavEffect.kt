package app.zalrorel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The back press of a flow screen (kind 1 camera, 2 acknowledgement, 3 reorder, 4 cropping): the
 * session goes back a screen, or, at the first one, cancels (asking first while a draft has pages).
 */
class ScannerNavEffect(
    val scope: CoroutineScope,
    val viewModel: ScannerViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch { viewModel.handleBackPressCoroutine() }
    }
}

/** Hands a flow screen its view model (kind 0, the only one). */
class CameraViewModelLambda(val viewModel: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = viewModel
}
