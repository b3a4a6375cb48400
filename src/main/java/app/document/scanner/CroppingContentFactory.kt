/*
 * Builds the cropping activity's Compose content for one CroppingConfiguration. It makes a
 * DocScannerHostViewModel from SDK components that a ServiceLocator hands out, plus the default
 * dispatchers, and shows the scanner screen with that view model. The factory is remembered, so
 * the locator and dispatchers are built once while this content stays composed. On cancel, the
 * screen's failure goes to the activity's onCancelScanning. On finish, the activity gets an OK
 * result carrying a CroppingResult and then finishes.
 */
package app.document.scanner

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dispatchers.DispatchersProvider
import app.zalrorel.DocScannerHostViewModel
import app.zalrorel.showScannerScreen
import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKContextImpl
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui_v2.document.CroppingActivity
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CroppingResult
import scanner.ComponentFactory
import scanner.ServiceLocator

/**
 * The cropping activity's content: the host of the configured page's edit. A finished edit ends
 * the activity with the cropping result; a failure or a cancel ends it with the failure.
 */
@Suppress("FunctionName")
fun CroppingContentFactory(
    activity: CroppingActivity,
): @Composable (CroppingConfiguration) -> Unit = { configuration ->
    val hostViewModel = viewModel<DocScannerHostViewModel>(
        factory = remember {
            // Instantiated only for its side effects before the SDK component is read
            GalleroSDKContextImpl(activity.applicationContext)
            // The locator reads GalleroSDKImpl.sdkComponent, so it must be built after the context
            // object above.
            val locator = ServiceLocator(GalleroSDKImpl.sdkComponent)
            // With no arguments the provider holds Dispatchers.Main, IO and Default.
            val dispatchers = DispatchersProvider()
            viewModelFactory {
                initializer {
                    // The arguments are positional, so the order matters: configuration, five
                    // components cast to the types the constructor takes, then IO, default and
                    // main dispatchers. A component of another type throws ClassCastException
                    // here.
                    DocScannerHostViewModel(
                        configuration,
                        ComponentFactory(locator, 15).get() as DocumentStorage,
                        ComponentFactory(locator, 17).get() as PageFileStorage,
                        ComponentFactory(locator, 16).get() as FileIOProcessor,
                        ComponentFactory(locator, 13).get() as DocumentApi,
                        ComponentFactory(locator, 14).get() as DocumentRepository,
                        dispatchers.ioDispatcher,
                        dispatchers.defaultDispatcher,
                        dispatchers.mainDispatcher,
                    )
                }
            }
        },
    )
    showScannerScreen(
        Modifier.fillMaxSize(),
        { activity.onCancelScanning(it as Result.Failure) },
        {
            // The result holds only the configured document's and page's uuids, not any edited
            // image.
            val result = CroppingResult(configuration.documentUuid, configuration.pageUuid)
            // The result is stored under the "rtuResult" extra.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("rtuResult", result))
            // setResult has to come before finish, or the result is not delivered with the closing
            // activity.
            activity.finish()
        },
        hostViewModel,
    )
}
