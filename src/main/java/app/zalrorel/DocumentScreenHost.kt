/*
 * Hosts the scanner UI in Compose. It creates the view model once and connects its event flows to
 * the camera permission launcher and the caller's callbacks. It also provides theming and a shared
 * state map to ScannerContent. Permission results go back to the view model on the composition's
 * coroutine scope.
 */
package app.zalrorel

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.compose.LocalSharedStateMap
import app.scanner.ui.ScannerContent
import app.service.LocalizedStrings
import app.theme.ColorResolver
import app.theme.LocalColorResolver
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.document.configuration.mappedStrings
import kotlinx.coroutines.launch

object DocumentScreenHost {
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        crossControlsEnabled: Boolean = true,
        onFailure: (Result.Failure) -> Unit,
        onStringResult: (String) -> Unit,
        hostViewModelProvider: () -> ScannerViewModel,
    ) {
        // remember stops the provider from being called again on recomposition, so one view model
        // lasts while this composable stays in the composition.
        val vm = remember { hostViewModelProvider() }
        val stringsMap = remember { vm.scanningFlow.localization.mappedStrings() }
        val scope = rememberCoroutineScope()
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            scope.launch { vm.onCameraPermissionResult(granted) }
        }
        // Each LaunchedEffect keyed on Unit starts once and collects until the composable leaves
        // the composition; each permission event opens the camera dialog.
        LaunchedEffect(Unit) {
            vm.permissionRequests.collect { permissionLauncher.launch(Manifest.permission.CAMERA) }
        }
        LaunchedEffect(Unit) {
            vm.errorEvents.collect { onFailure(it) }
        }
        LaunchedEffect(Unit) {
            vm.documentUuidEvents.collect { onStringResult(it) }
        }

        CompositionLocalProvider(
            LocalColorResolver provides ColorResolver(vm.scanningFlow.palette, LocalizedStrings(stringsMap), 2),
            LocalSharedStateMap provides remember { LinkedHashMap() },
        ) {
            ScannerContent(modifier, vm, scope)
        }
    }
}
