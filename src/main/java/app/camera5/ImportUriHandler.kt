package app.camera5

import android.net.Uri
import kotlinx.coroutines.withContext

/** Loads an imported image URI on the background dispatcher. */
internal class ImportUriHandler(
    private val uri: Uri?,
    private val viewModel: CameraScreenViewModel,
) {
    suspend fun handle() {
        // A null URI does nothing, and the load result is discarded.
        uri?.let {
            withContext(viewModel.backgroundDispatcher) { UriToImageRefLoader(it, viewModel).load() }
        }
    }
}
