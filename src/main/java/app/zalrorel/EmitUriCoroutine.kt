package app.zalrorel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

// Emits the uri to the scanner view model's scan events.
class EmitUriCoroutine(
    val viewModel: ScannerViewModel,
    val uri: Uri?,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // scope is unused, and the uri is emitted unchanged into scanEvents.
        viewModel
            .scanEvents
            .emit(uri)
    }
}
