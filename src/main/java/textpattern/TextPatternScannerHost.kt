/*
 * Connects the text pattern scanner's view model to its Compose screen. showScannerScreen folds
 * its arguments into a dirty flags integer. It keeps a ServiceLocator, a ViewModelFactoryHolder
 * and a TextPatternConfigHolder in composer slots, and fills the holder's factory from the
 * configuration on the first pass. That factory gets the TextPatternScannerViewModel from the
 * current ViewModelStoreOwner. It then builds two effect objects, one holding the success callback
 * and one the close callback, and draws RecognizerRootScreen. RecognizerRootScreen reads the view
 * model's state flows to show the camera, the bars, the overlays, the dialog and the intro, or the
 * permission screen when the camera is not allowed.
 */
package textpattern

import android.content.Context

import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.camera.ui.CameraPermissionContent
import app.camera.ui.ScannerScaffold
import app.camera.ui.ScreenContentLambda
import app.camera.ui.ScreenContentLambda2
import app.camera.ui.TopBarComposables
import app.camera.ui.actionBar
import app.device.showCompletionOverlay
import app.overlay.blurred
import app.permission.rememberCameraPermissionState
import app.scanner.ui.CameraAttachLambda
import app.textpattern.CancelEmitter
import app.textpattern.ScanPresentation
import app.textpattern.ScanSuccess
import app.textpattern.Scanning
import app.camera.ui.ScannerDialogState
import app.ui.GalleroAlertDialog
import app.ui.CameraPreview
import app.ui.components.TextPatternIntroSheet
import app.ui.style.TopBarMode
import app.ui.withEnabledState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenTextLocalization
import kotlinx.coroutines.launch
import theme.ColorResolver
import theme.LocalColorResolver
import theme.LocalizedStrings

import app.dispatchers.DispatchersProvider
import app.factory.ViewModelFactories
import app.inject.InstanceProvider
import app.lifecycle.compose.ViewModelStoreOwnerLocal
import app.lifecycle.extras.CreationExtrasDefaults
import di.ScopedProviders

import io.gallero.common.Result
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerUiResult

import app.providers.ScannerProvider
import app.providers.TextPatternConfigHolder

import scanner.ComponentFactory
import scanner.ServiceLocator

import app.textpattern.TextPatternScannerViewModel

import viewmodel.ViewModelFactoryHolder

import androidx.compose.ui.Modifier

import app.device.createViewModel

/**
 * Hosts the text pattern scanner screen: creates its view model, forwards results and close
 * events to the given callbacks and shows the root screen.
 */
object TextPatternScannerHost {

    @JvmStatic
    internal fun showScannerScreen(
        modifier: Modifier,
        configuration: TextPatternScannerScreenConfiguration,
        enabled: Boolean,
        onGotSuccessfulResult: Function1<TextPatternScannerUiResult, Unit>?,
        closeScannerScreen: Function1<Result.Failure, Unit>?,
        composer: m_2?,
        changed: Int
    ) {
        val composerImpl = composer as r_2
        composerImpl.Y(268006732)
        // Each parameter gets its own field in dirty. The modifier takes 4 or 2, the configuration
        // 32 or 16, the success callback 2048 or 1024 and the close callback 16384 or 8192, while
        // the enabled field is always set to 0x180. A field is checked only when the caller left
        // it zero in changed.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.f(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        dirty = (if ((changed and 0x30) == 0) {
            dirty or (if (composerImpl.f(configuration)) 32 else 16)
        } else {
            dirty
        }) or 0x180
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.h(onGotSuccessfulResult)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.h(closeScannerScreen)) 16384 else 8192)
        }
        var isEnabled = enabled
        // 0x2493 covers bit 1 and the low-value bit of each field, and equality with 9362 needs
        // every one of those field bits set and bit 1 clear. dirty = 2+16+384+1024+8192 = 9618
        // matches, but 4 for the modifier instead of 2 gives 9360 and builds the screen.
        if ((dirty and 0x2493) == 9362 && composerImpl.A()) {
            composerImpl.R()
        } else {
            val empty = l_2.a
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context

            composerImpl.W(1849434622)
            var locatorValue = composerImpl.L()
            // The locator is built only while the stored value is identical to empty. e_2 gets the
            // application context and runs before GalleroSDKImpl.sdkComponent is read.
            if (locatorValue === empty) {
                // The created context object is not kept here; only the ServiceLocator wrapped
                // around sdkComponent goes into the slot, so later passes reuse that locator
                // without reading sdkComponent again.
                val applicationContext = context.applicationContext
                io.gallero.sdk.GalleroSDKContextImpl(applicationContext)
                val sdkComponent = io.gallero.sdk.GalleroSDKImpl.sdkComponent
                locatorValue = ServiceLocator(sdkComponent)
                composerImpl.h0(locatorValue)
            }
            val serviceLocator = locatorValue as ServiceLocator

            // The holder is made once, when A7.d_2.m returns l_2.a, and then kept, so the factory
            // source set on it below stays attached across passes.
            var holderValue = A7.d_2.m(composerImpl, false, 1849434622)
            if (holderValue === empty) {
                holderValue = ViewModelFactoryHolder()
                composerImpl.h0(holderValue)
            }
            val scannerStateHolder = holderValue as ViewModelFactoryHolder

            var callbackValue = A7.d_2.m(composerImpl, false, 1849434622)
            // This block runs only on a pass that finds the slot empty, so the factory is built
            // from the configuration seen then; a configuration passed on later passes does not
            // rebuild it.
            if (callbackValue === empty) {
                // Prepares the factory that creates the scanner view model from the configuration.
                val configHolder = TextPatternConfigHolder(configuration)
                val viewModelClass = TextPatternScannerViewModel::class.java
                val configProvider = ScopedProviders.provider<Any>(instance(configHolder.configuration))
                // The two ComponentFactory instances share the locator and differ only by 28 and
                // 27. Together with the config provider and a DispatchersProvider wrapped by
                // instance, they go into the single ScannerProvider registered for
                // TextPatternScannerViewModel.
                val firstComponentFactory = ComponentFactory(serviceLocator, 28)
                val colorSpaceValue = instance(DispatchersProvider())
                val secondComponentFactory = ComponentFactory(serviceLocator, 27)
                scannerStateHolder.factorySource = ViewModelFactories.create(
                    mapOf(
                        viewModelClass to
                        ScannerProvider(
                            configHolder,
                            configProvider,
                            firstComponentFactory,
                            colorSpaceValue,
                            secondComponentFactory,
                            0
                        )
                    )
                )
                // Only the configuration holder is stored here; the factory itself lives on
                // scannerStateHolder.
                composerImpl.h0(configHolder)
                callbackValue = configHolder
            }
            val configHolder = callbackValue as TextPatternConfigHolder
            composerImpl.p(false)

            composerImpl.W(-1474736881)
            // The factory comes from the holder filled in the slot block above, so this read must
            // come after that block.
            val viewModelFactory = scannerStateHolder.getFactory()
            composerImpl.X(1729797275)
            // Without a ViewModelStoreOwner in the composition, this throws IllegalStateException
            // and no view model is created.
            val owner = ViewModelStoreOwnerLocal.current(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Owners without a default factory get empty extras.
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtrasDefaults.EMPTY
            }
            val createdViewModel = createViewModel(
                TextPatternScannerViewModel::class,
                owner,
                viewModelFactory,
                creationExtras,
                composerImpl
            )
            composerImpl.p(false)
            val viewModel = createdViewModel as TextPatternScannerViewModel
            composerImpl.p(false)

            composerImpl.W(-1633490746)
            // The success effect is rebuilt when h reports a different view model, or when the
            // 0x1c00 field equals 2048, the value set above when h found a different success
            // callback. A field of 1024 keeps the stored effect.
            val resultChanged = composerImpl.h(viewModel) or ((dirty and 0x1c00) == 2048)
            var resultEffectValue = composerImpl.L()
            if (resultChanged || resultEffectValue === empty) {
                resultEffectValue = TextPatternFlowCollector(viewModel, onGotSuccessfulResult, null)
                composerImpl.h0(resultEffectValue)
            }
            val resultEffect = resultEffectValue as Function2<*, *, *>
            composerImpl.p(false)
            y_2.e(composerImpl, Unit, resultEffect)

            composerImpl.W(-1633490746)
            // The close effect follows the same rule with the 0xe000 field and 16384; both effects
            // are passed to y_2.e under the key Unit, so only the rebuilt objects differ between
            // passes.
            val closeChanged = composerImpl.h(viewModel) or ((0xe000 and dirty) == 16384)
            var closeEffectValue = composerImpl.L()
            if (closeChanged || closeEffectValue === empty) {
                closeEffectValue = TextPatternSuccessHandler(viewModel, closeScannerScreen, null)
                composerImpl.h0(closeEffectValue)
            }
            val closeEffect = closeEffectValue as Function2<*, *, *>
            composerImpl.p(false)
            y_2.e(composerImpl, Unit, closeEffect)

            // The root screen's flags keep dirty's 0xe field, move bits 0x380 down three into 0x70
            // and bits 0xe000 down six into 0x380, then add 0x1000. For dirty =
            // 4+32+384+2048+16384 = 18852, that gives 4 | 48 | 256 | 4096 = 4404.
            val rootScreen: @Composable () -> Unit = { RecognizerRootScreen(modifier, closeScannerScreen, viewModel) }
            (rootScreen as (m_2, Int) -> Unit)(
                composerImpl,
                (dirty and 0xe) or (dirty shr 3 and 0x70) or (dirty shr 6 and 0x380) or 0x1000
            )
            // Enabled becomes true only after the screen was built, so the restart lambda below
            // then passes true; after the R() branch it passes the caller's value.
            isEnabled = true
        }
        // When r() returns a scope, its d field gets a lambda that calls showScannerScreen again
        // with the same arguments and the composer it is handed. Its flags are changed with bit 1
        // set, passed through updateChangedFlags.
        val recomposeScope = composerImpl.r()
        if (recomposeScope != null) {
            recomposeScope.d = { c: Any?, _: Any? -> showScannerScreen(
                modifier,
                configuration,
                isEnabled,
                onGotSuccessfulResult,
                closeScannerScreen,
                c as m_2,
                androidx.compose.runtime.updateChangedFlags(changed or 1)
            ) }
        }
    }
}

/**
 * Wraps a value in an InstanceProvider whose get returns that same object on every call; above it
 * wraps the configuration and a DispatchersProvider.
 */
private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}

/**
 * The text pattern scanner's screen: the camera with the word boxes and the captured frame over it, the
 * finder and the user guidance, the top bar with its intro button, the action bar, the success overlay and
 * the intro; without camera permission the permission screen. Back and the cancel buttons cancel the scan through the view model's error flow, which
 * hands the cancellation to [onClose].
 */
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
private fun RecognizerRootScreen(
    modifier: Modifier,
    onClose: Function1<Result.Failure, Unit>?,
    viewModel: TextPatternScannerViewModel,
) {
    // Remembered without keys, so the configuration is read from the view model once and kept
    // while this screen stays composed.
    val configuration = remember { viewModel.configuration }
    // Every String field of the localization under its field name, as the other scanner screens read theirs.
    val localization = remember {
        // Reflection covers only fields declared on the localization class itself and skips every
        // field whose type is not String; each field's accessibility is switched back off after
        // reading.
        val map = LinkedHashMap<String, String>()
        for (field in TextPatternScannerScreenTextLocalization::class.java.declaredFields) {
            field.isAccessible = true
            if (field.type == String::class.java) map[field.name] = field.get(configuration.localization) as String
            field.isAccessible = false
        }
        map
    }
    // Remembered per view model, each call launches a coroutine in viewModelScope that constructs
    // CancelEmitter(viewModel); back, the top bar and the permission screen all use this one
    // action.
    val cancel: () -> Unit = remember(viewModel) { { viewModel.viewModelScope.launch { CancelEmitter(viewModel) } } }
    // Everything below reads colors and strings through LocalColorResolver, built from the palette
    // and the localization map.
    CompositionLocalProvider(LocalColorResolver provides ColorResolver(configuration.palette, LocalizedStrings(localization))) {
        Box(modifier.withEnabledState(configuration.keepScreenOn)) {
            BackHandler(enabled = true, onBack = cancel)
            val backgroundColor = configuration.backgroundColor.colorOrPalette()
            // In inspection mode the permission counts as granted, and no request or view model
            // update happens.
            val hasPermission = if (!LocalInspectionMode.current) {
                val permissionState = rememberCameraPermissionState()
                // Keyed on isGranted, so permissionEnabled is written on the first composition and
                // again each time the grant changes.
                LaunchedEffect(permissionState.status.isGranted) { viewModel.permissionEnabled.value = permissionState.status.isGranted }
                // Only Denied with shouldShowRationale false starts the request. Keyed on Unit, it
                // runs once each time this branch enters composition, so a denial that shows a
                // rationale never asks again here.
                if (permissionState.status == PermissionStatus.Denied(false)) {
                    LaunchedEffect(Unit) { permissionState.launchPermissionRequest() }
                }
                permissionState.status.isGranted
            } else {
                true
            }
            if (hasPermission) {
                // The frame captured for a presented result, null while scanning.
                val capturedFrame = viewModel.frameHandlerHolder.collectAsState()
                val density = LocalDensity.current
                val topBar = configuration.topBar
                // The scaffold is blurred by 10 while a captured frame is present and by 0 while
                // it is null. The top bar is transparent when its background is transparent or its
                // mode is anything but SOLID.
                ScannerScaffold(
                    modifier = Modifier.fillMaxSize().background(backgroundColor).blurred(if (capturedFrame.value == null) 0f else 10f),
                    // Cancel, the title and the intro button (ScreenContentLambda kind 7), as the VIN screen builds its bar.
                    topBar = {
                        TopBarComposables.TopBar(topBar, null, cancel, null, false,
                            j1.i_2.d(-17527140, ScreenContentLambda(7, configuration, viewModel), currentComposer), currentComposer, 1572870, 52)
                    },
                    transparentTopBar = topBar.backgroundColor.isTransparent() || topBar.mode != TopBarMode.SOLID,
                    bottomBar = {
                        actionBar(
                            configuration.actionBar,
                            viewModel.torchEnabled.collectAsState(),
                            viewModel.cameraModule.collectAsState(),
                            viewModel.flashButtonEnabled.collectAsState(),
                            viewModel.zoomFactorUi.collectAsState(),
                            viewModel::onActionBarEvent,
                        )
                    },
                    layoutMode = 1,
                    topBarPadding = 0.dp,
                    bottomBarHeight = 0.dp,
                    containerColor = backgroundColor,
                    scrimColor = Color.Transparent,
                ) {
                    // The camera view takes the view model's frame handlers (CameraAttachLambda kind 7); the word
                    // boxes and the captured frame are ScreenContentLambda2's text pattern overlay (variant 4).
                    val attach = remember(viewModel) { CameraAttachLambda(7, viewModel, false) }
                    // The overlay gets the captured frame state and the density read before the
                    // scaffold; the attach lambda is remembered per view model, so the camera gets
                    // the same instance across passes.
                    val overlay = j1.i_2.d(-1224400529, ScreenContentLambda2(configuration, viewModel, density, capturedFrame, 4), currentComposer)
                    CameraPreview.Camera(Modifier.fillMaxSize(), {}, backgroundColor.value.toLong(), overlay, attach as (Any?) -> Unit,
                        configuration.viewFinder, configuration.finderViewUserGuidance, configuration.topUserGuidance)
                }
                // The completion overlay shows for both ScanPresentation and ScanSuccess, so it
                // stays up while a presented result waits on the dialog.
                val state = viewModel.scanState.collectAsState().value
                if (state is ScanPresentation || state is ScanSuccess) {
                    showCompletionOverlay(configuration.successOverlay)
                }
                // With the confirmation dialog the presented result waits for it: submit delivers it, cancel scans again.
                GalleroAlertDialog(
                    Modifier.padding(horizontal = 16.dp).padding(bottom = 56.dp),
                    if (state is ScanPresentation && configuration.confirmationAlertDialogEnabled) ScannerDialogState(configuration.confirmationAlertDialog, false,
                        { viewModel.scanState.value = ScanSuccess(state.result) }, null, { viewModel.scanState.value = Scanning }) else null,
                )
                // Dismissing the intro writes false to introScreenVisible, the same flow the sheet
                // reads its visibility from.
                TextPatternIntroSheet(viewModel.introScreenVisible.collectAsState(), configuration.introScreen) {
                    viewModel.introScreenVisible.value = false
                }
            } else {
                // Without permission only the permission screen shows, with no top padding and the
                // shared cancel action.
                CameraPermissionContent(modifier, configuration.cameraPermission, 0.dp, cancel)
            }
        }
    }
}
