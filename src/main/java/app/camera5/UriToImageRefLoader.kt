package app.camera5

import android.net.Uri
import io.gallero.common.Result
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.util.toImageRef
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/** Converts an imported image URI into an ImageRef and inserts it into the document as a scanned page. */
internal class UriToImageRefLoader(
    private val uri: Uri,
    private val viewModel: CameraScreenViewModel,
) {
    suspend fun load(): Result<ImageRef> {
        // Declared var because a failure while emitting the event below replaces a success.
        var settings: Result<ImageRef> = uri.toImageRef(viewModel.contentResolver)

        // Report failures, but not cancellations.
        if (settings is Result.Failure && settings !is Result.OperationCanceledError) {
            try {
                viewModel.showError(settings)
            } catch (e: Throwable) {
                // Errors raised while reporting are ignored.
            }
        }

        if (settings is Result.Success) {
            try {
                val imageRef = settings.data
                // The page is inserted in a launched coroutine that is not awaited. Errors thrown
                // inside it are not caught by this try, and the returned result never depends on
                // them.
                viewModel.viewModelScope.launch(viewModel.backgroundDispatcher) {
                    viewModel.insertScannedPage(imageRef, CaptureInfo(0, false))
                }
            } catch (e: Result.Failure) {
                // A failure raised here leaves the result unchanged.
            } catch (e: Throwable) {
                settings = Result.UnknownError(e.message ?: "Unknown error")
            }
        }

        return settings
    }
}
