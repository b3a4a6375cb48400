package app.zalrorel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.y_2
import app.camera.ui.TopBarComposables
import app.camera.ui.TopBarConfiguration2
import app.cropping.CroppingViewModel
import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import app.providers.ScreenComponentProvider
import app.scan.ui.CroppingScreen
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.gallero.sdk.GalleroSDKImpl
import scanner.ComponentFactory
import scanner.ServiceLocator
import io.gallero.sdk.ui_v2.document.DocumentScannerActivity
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

/**
 * The document scanner activity's content. Kind 0 runs the activity's content with the scanning
 * flow; any other kind provides the top bar theme around a kind-0 copy.
 */
class DocumentScannerScreen(
    val activity: DocumentScannerActivity,
    val flow: DocumentScanningFlow?,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            activity.content.invoke(flow, composer, 0)
        } else {
            y_2.a(TopBarComposables.topBarTheme provides TopBarConfiguration2(true, true), DocumentScannerScreen(activity, flow, 0), composer, 56)
        }
    }
}

/**
 * The page edit that the cropping screen's host shows: the cropping view model for the host's
 * page, and the cropping screen, whose cancel goes to the host.
 */
@Composable
internal fun DocumentScannerScreen(hostViewModel: DocScannerHostViewModel, modifier: Modifier) {
    val croppingViewModel = viewModel<CroppingViewModel>(
        factory = remember {
            val locator = ServiceLocator(GalleroSDKImpl.sdkComponent)
            viewModelFactory {
                initializer {
                    ScreenComponentProvider(
                        null,
                        instance(hostViewModel),
                        instance(hostViewModel.configuration),
                        ComponentFactory(locator, 20),
                        ComponentFactory(locator, 19),
                        instance(DispatchersProvider()),
                    ).get() as CroppingViewModel
                }
            }
        },
    )
    CroppingScreen(modifier, croppingViewModel, PaddingValues(), { hostViewModel.dismissCancelDialog() })
}

private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}

