/*
 * Composes the document scan flow as one NavHost that starts at "camera" and also has
 * acknowledgement, reorder, cropping and review routes, with the view model's alert dialog drawn
 * over it. Launched effects run in order: they hand the nav controller and view model to the view
 * model and the activity, forward collected failures and strings to the two callbacks, and open
 * the image picker whenever the scan trigger channel emits. A picked image's URI is emitted back
 * into the view model.
 */
package app.document.scanner

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.LocalScreenFactory
import app.review.ReviewTopBar
import app.review.ReviewViewModel
import app.zalrorel.CollectFailureLambda
import app.zalrorel.CollectStringLambda
import app.zalrorel.ComposableScreenLambda
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.EmitUriCoroutine
import app.zalrorel.StoreWeakReferenceCoroutine
import app.zalrorel.pickImages
import app.ui.GalleroAlertDialog
import io.gallero.sdk.ui_v2.document.DocumentScannerActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The document scanner flow's screens behind one navigation host: the camera first, then the
 * acknowledgement, review, reorder and cropping screens that the session navigates to. The flow's
 * failures go to [onFinish], the stored document's uuid to [onDocumentScanResult].
 */
@Suppress("FunctionName")
@Composable
internal fun ScanFlowNavigation(
    modifier: Modifier,
    onFinish: (Any?) -> Unit,
    onDocumentScanResult: (Any?) -> Unit,
    scanViewModel: DocumentScanViewModel,
) {
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    // The safe cast leaves activity null in any other host, and then scannerRef is simply not set.
    val activity = LocalContext.current as? DocumentScannerActivity
    // Keyed on the controller, so this runs again only if a new controller is remembered.
    LaunchedEffect(navController) {
        StoreWeakReferenceCoroutine(scanViewModel, navController).invoke(this)
        // A weak reference, so the activity does not keep the view model alive.
        activity?.scannerRef = WeakReference(scanViewModel)
    }
    // Keyed on Unit, this collector and the next start once and run until the flow leaves
    // composition.
    LaunchedEffect(Unit, CollectFailureLambda(scanViewModel, null, onFinish) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(Unit, CollectStringLambda(scanViewModel, null, onDocumentScanResult) as suspend CoroutineScope.() -> Unit)
    // The camera's import button opens the image picker; the picked image goes on to the camera.
    val pickImagesLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        scope.launch { EmitUriCoroutine(scanViewModel, uri)(this) }
    }
    // Uses the launcher registered above, which must already exist when the first trigger arrives.
    LaunchedEffect(Unit) { scanViewModel.scanTriggerChannel.collect { scanViewModel.pickImages(pickImagesLauncher) } }
    NavHost(navController, "camera", modifier) {
        composable("camera") { screen(ComposableScreenLambda(scope, scanViewModel, 0), it) }
        // pageIdArg is a path argument and documentDetected an optional query argument.
        composable("acknowledgement/{pageIdArg}?documentDetected={documentDetected}") {
            screen(ComposableScreenLambda(scope, scanViewModel, 1), it)
        }
        composable("reorder") { screen(ComposableScreenLambda(scope, scanViewModel, 2), it) }
        composable("cropping/{pageIdArg}") { screen(ComposableScreenLambda(scope, scanViewModel, 3), it) }
        // LocalScreenFactory has no default and throws if the host did not provide one; missing
        // route arguments become an empty Bundle.
        composable("review") { entry ->
            val factory = LocalScreenFactory.current.createScreen(entry.arguments ?: Bundle())
            // Scoped to the back stack entry, so the review view model is cleared when that entry
            // is popped.
            val reviewViewModel = viewModel<ReviewViewModel>(entry, factory = factory)
            ReviewTopBar(0, null, currentComposer as androidx.compose.runtime.m_2, { reviewViewModel }, { navController }, Modifier)
        }
    }
    // The session's alert dialog (delete, cancel, page limit) over the flow's screens.
    GalleroAlertDialog(Modifier, scanViewModel.alertDialogState.collectAsState().value)
}

@Composable
private fun screen(content: ComposableScreenLambda, entry: Any) {
    // Invokes the lambda with null, the back stack entry, the current composer and 0.
    content.invoke(null, entry, currentComposer, 0)
}
