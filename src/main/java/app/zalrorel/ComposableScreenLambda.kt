/*
 * Renders one step of the document scanning flow, or a barcode count dialog, picked by caseIndex
 * at invoke time. In cases 0 to 3, state is the ScannerViewModel and target a CoroutineScope; each
 * installs an enabled back handler, builds its screen view model from the current
 * ViewModelStoreOwner, the ScreenFactory and creation extras, remembers callbacks keyed on the
 * view models, and draws the screen. Cases 1 to 3 first set system bar appearance from the
 * scanner's DocumentScanningFlow. Any other index reads target and state as barcode objects, so
 * caseIndex must match what was supplied.
 */
package app.zalrorel

import android.os.Bundle
import androidx.activity.compose.BackHandlerKt
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import app.acknowledgement.AcknowledgementViewModel
import app.camera3.CameraViewModel
import app.camera5.DocumentCameraContent
import app.cropping.CroppingViewModel
import app.device.ViewModelCreator
import app.navigation.LocalScreenFactory
import app.navigation.ScreenFactory
import app.lifecycle.compose.ViewModelStoreOwnerLocal
import app.lifecycle.extras.CreationExtrasDefaults
import app.navigation.NavEntry
import app.reorder.ReorderPagesComposables
import app.reorder.ReorderPagesViewModel
import app.scan.ui.AcknowledgementComposables
import app.scan.ui.CroppingScreen
import app.scanner.ScannerViewModelLambda
import app.ui.SystemBarEffects
import app.ui.style.ThemeMode
import app.ui.style.ThemeVariant
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData
import io.gallero.sdk.ui_v2.barcode.components.UpdateItemCountDialog
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import kotlinx.coroutines.CoroutineScope

/**
 * The types of target and state depend on caseIndex: for 0 to 3 they are cast to CoroutineScope
 * and ScannerViewModel, otherwise to BarcodeScannerScreenConfiguration and
 * MultipleScanningUseCaseViewModel, and a mismatch throws ClassCastException at invoke time.
 */
class ComposableScreenLambda(
    val target: Any?,
    val state: ViewModel,
    val caseIndex: Int,
): Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, argument: Any?, composerArgument: Any?, changedArgument: Any?): Any? {
        when (caseIndex) {
            0 -> { // camera screen
                // The cast throws ClassCastException if the composer passed in is not an r_2,
                // since every call below goes through r_2 members.
                val composer = (composerArgument as Composer) as androidx.compose.runtime.r_2
                composer.W(-2052022937)

                val scannerViewModel = state as ScannerViewModel
                // The back handler is always enabled, as its first argument is true, and uses a
                // ScannerNavEffect over target with index 1, one more than caseIndex; cases 1 to 3
                // pass 2, 3 and 4 in the same way.
                BackHandlerKt.BackHandler(
                    true,
                    ScannerNavEffect(
                        target as CoroutineScope,
                        scannerViewModel,
                        1
                    ),
                    composer,
                    0,
                    0
                )
                composer.p(false)

                // resolve the screen's view model for the current store owner
                composer.W(-1277502542)
                // A missing owner stops this case with IllegalStateException, since the view model
                // creation below needs a non-null owner.
                val owner = ViewModelStoreOwnerLocal.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Only a NavEntry owner supplies arguments; any other owner, or a NavEntry whose
                // arguments are null, gets an empty Bundle, so createScreen is never given null.
                val bundle = if (owner is NavEntry) {
                    owner.arguments() ?: Bundle()
                } else {
                    Bundle()
                }
                // The cast fails if the value read for LocalScreenFactory is not a ScreenFactory;
                // the object built from the bundle becomes the dependencies argument of the view
                // model creation.
                val dependencies = (composer.j(LocalScreenFactory) as ScreenFactory)
                    .createScreen(bundle)
                composer.X(1729797275)
                // Owners that implement HasDefaultViewModelProviderFactory contribute their
                // default creation extras; for any other owner, CreationExtrasDefaults.EMPTY is
                // used.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtrasDefaults.EMPTY
                }
                // The view model class is the only argument that differs between cases 0 to 3;
                // owner, dependencies and extras come from the steps above.
                val viewModel = ViewModelCreator.createViewModel(
                    app.camera5.CameraScreenViewModel::class,
                    owner,
                    dependencies,
                    extras,
                    composer
                )
                composer.p(false)
                composer.p(false)

                val cameraViewModel = viewModel as CameraViewModel
                val modifier = androidx.compose.foundation.layout.c_2.c
                composer.W(5004770)
                val cameraViewModelChanged = composer.h(cameraViewModel)
                var rememberedProvider = composer.L()
                val empty = androidx.compose.runtime.l_2.a
                // A new CameraViewModelLambda is built and handed to h0 only when
                // cameraViewModelChanged is true or the value read back from L() is the same
                // object as empty; otherwise the earlier instance is reused, so cameraScreen gets
                // one provider object for as long as the view model stays the same.
                if (cameraViewModelChanged || rememberedProvider === empty) {
                    rememberedProvider = CameraViewModelLambda(cameraViewModel, 0)
                    composer.h0(rememberedProvider)
                }
                val viewModelProvider = rememberedProvider as () -> Any?
                composer.p(false)
                composer.W(5004770)
                val scannerViewModelChanged = composer.h(scannerViewModel)
                var rememberedAction = composer.L()
                // The action callback follows the same rule, keyed on scannerViewModel; its index
                // 1 again matches the back handler's index.
                if (scannerViewModelChanged || rememberedAction === empty) {
                    rememberedAction = ScannerViewModelLambda(scannerViewModel, 1)
                    composer.h0(rememberedAction)
                }
                val onAction = rememberedAction as () -> Unit
                composer.p(false)
                // The camera screen receives its view model only through the provider lambda, not
                // as a direct argument.
                DocumentCameraContent.cameraScreen(
                    modifier,
                    viewModelProvider,
                    onAction,
                    composer,
                    6
                )
            }
            // Acknowledgement case: same owner and factory lookup as case 0, with
            // AcknowledgementViewModel as the view model class and index 2 for both the back
            // handler and the action.
            1 -> { // acknowledgement screen
                val composer = (composerArgument as Composer) as androidx.compose.runtime.r_2
                composer.W(-2052022937)

                val scannerViewModel = state as ScannerViewModel
                BackHandlerKt.BackHandler(
                    true,
                    ScannerNavEffect(
                        target as CoroutineScope,
                        scannerViewModel,
                        2
                    ),
                    composer,
                    0,
                    0
                )
                composer.p(false)

                // resolve the screen's view model for the current store owner
                composer.W(-1277502542)
                val owner = ViewModelStoreOwnerLocal.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val bundle = if (owner is NavEntry) {
                    owner.arguments() ?: Bundle()
                } else {
                    Bundle()
                }
                val dependencies = (composer.j(LocalScreenFactory) as ScreenFactory)
                    .createScreen(bundle)
                composer.X(1729797275)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtrasDefaults.EMPTY
                }
                val viewModel = ViewModelCreator.createViewModel(
                    AcknowledgementViewModel::class,
                    owner,
                    dependencies,
                    extras,
                    composer
                )
                composer.p(false)
                composer.p(false)

                // system bars follow the flow's appearance settings
                val acknowledgementViewModel = viewModel as AcknowledgementViewModel
                val modifier = androidx.compose.foundation.layout.c_2.c
                val flow: DocumentScanningFlow = scannerViewModel.configuration
                // Worked values: statusBarMode DARK gives statusBarDark true and statusBarShown
                // true, HIDDEN gives false and false, and any other mode gives false and true.
                val statusBarDark = flow.appearance.statusBarMode == ThemeMode.DARK
                // The navigation bar uses ThemeVariant while the status bar uses ThemeMode, so the
                // two settings are compared against different enums.
                val navigationBarDark = flow.appearance.navigationBarMode == ThemeVariant.DARK
                val statusBarShown = flow.appearance.statusBarMode != ThemeMode.HIDDEN
                // Argument order matters: navigation bar visibility is passed before status bar
                // visibility, the reverse of the order used for the two dark flags.
                SystemBarEffects.systemBarEffect(
                    modifier,
                    statusBarDark,
                    navigationBarDark,
                    flow.appearance.navigationBarMode != ThemeVariant.HIDDEN,
                    statusBarShown,
                    composer
                )

                composer.W(5004770)
                val acknowledgementChanged = composer.h(acknowledgementViewModel)
                var rememberedProvider = composer.L()
                val empty = androidx.compose.runtime.l_2.a
                // ActionLambda with index 0 returns acknowledgementViewModel itself, so the screen
                // reaches the view model through a provider that is rebuilt only when
                // acknowledgementViewModel changes or the value read back is the same object as
                // empty.
                if (acknowledgementChanged || rememberedProvider === empty) {
                    rememberedProvider = ActionLambda(acknowledgementViewModel, 0)
                    composer.h0(rememberedProvider)
                }
                val viewModelProvider = rememberedProvider as () -> Any?
                composer.p(false)
                val insets = androidx.compose.foundation.layout.a_2.a()
                composer.W(5004770)
                val scannerViewModelChanged = composer.h(scannerViewModel)
                var rememberedAction = composer.L()
                // The action callback is keyed on scannerViewModel alone and reuses the empty
                // value read above, so it is not rebuilt when only the acknowledgement view model
                // changes.
                if (scannerViewModelChanged || rememberedAction === empty) {
                    rememberedAction = ScannerViewModelLambda(scannerViewModel, 2)
                    composer.h0(rememberedAction)
                }
                val onAction = rememberedAction as () -> Unit
                composer.p(false)
                // This screen takes its parameters in a different order from the camera and
                // reorder calls, with 384 first and modifier last, so arguments must be matched by
                // position here.
                AcknowledgementComposables.AcknowledgementScreen(
                    384,
                    insets,
                    composer,
                    viewModelProvider,
                    onAction,
                    modifier
                )
            }
            // Reorder case: same lookup with ReorderPagesViewModel and index 3; unlike the
            // acknowledgement case, the view model is passed straight to the screen rather than
            // through a remembered provider.
            2 -> { // reorder pages screen
                val composer = (composerArgument as Composer) as androidx.compose.runtime.r_2
                composer.W(-2052022937)

                val scannerViewModel = state as ScannerViewModel
                BackHandlerKt.BackHandler(
                    true,
                    ScannerNavEffect(
                        target as CoroutineScope,
                        scannerViewModel,
                        3
                    ),
                    composer,
                    0,
                    0
                )
                composer.p(false)

                // resolve the screen's view model for the current store owner
                composer.W(-1277502542)
                val owner = ViewModelStoreOwnerLocal.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val bundle = if (owner is NavEntry) {
                    owner.arguments() ?: Bundle()
                } else {
                    Bundle()
                }
                val dependencies = (composer.j(LocalScreenFactory) as ScreenFactory)
                    .createScreen(bundle)
                composer.X(1729797275)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtrasDefaults.EMPTY
                }
                val viewModel = ViewModelCreator.createViewModel(
                    ReorderPagesViewModel::class,
                    owner,
                    dependencies,
                    extras,
                    composer
                )
                composer.p(false)
                composer.p(false)

                // system bars follow the flow's appearance settings
                val reorderPagesViewModel = viewModel as ReorderPagesViewModel
                val modifier = androidx.compose.foundation.layout.c_2.c
                val flow: DocumentScanningFlow = scannerViewModel.configuration
                val statusBarDark = flow.appearance.statusBarMode == ThemeMode.DARK
                val navigationBarDark = flow.appearance.navigationBarMode == ThemeVariant.DARK
                val statusBarShown = flow.appearance.statusBarMode != ThemeMode.HIDDEN
                SystemBarEffects.systemBarEffect(
                    modifier,
                    statusBarDark,
                    navigationBarDark,
                    flow.appearance.navigationBarMode != ThemeVariant.HIDDEN,
                    statusBarShown,
                    composer
                )

                val insets = androidx.compose.foundation.layout.a_2.a()
                composer.W(5004770)
                val scannerViewModelChanged = composer.h(scannerViewModel)
                var rememberedAction = composer.L()
                // Only the action callback is remembered here, keyed on scannerViewModel, with the
                // comparison made directly against l_2.a instead of a local.
                if (scannerViewModelChanged || rememberedAction === androidx.compose.runtime.l_2.a) {
                    rememberedAction = ScannerViewModelLambda(scannerViewModel, 3)
                    composer.h0(rememberedAction)
                }
                val onAction = rememberedAction as () -> Unit
                composer.p(false)
                ReorderPagesComposables.ReorderPagesScreen(
                    modifier,
                    reorderPagesViewModel,
                    insets,
                    onAction,
                    composer,
                    384
                )
            }
            // Cropping case: same lookup with CroppingViewModel and index 4; the view model is
            // captured by the composable below together with onAction.
            3 -> { // cropping screen
                val composer = (composerArgument as Composer) as androidx.compose.runtime.r_2
                composer.W(-2052022937)

                val scannerViewModel = state as ScannerViewModel
                BackHandlerKt.BackHandler(
                    true,
                    ScannerNavEffect(
                        target as CoroutineScope,
                        scannerViewModel,
                        4
                    ),
                    composer,
                    0,
                    0
                )
                composer.p(false)

                // resolve the screen's view model for the current store owner
                composer.W(-1277502542)
                val owner = ViewModelStoreOwnerLocal.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val bundle = if (owner is NavEntry) {
                    owner.arguments() ?: Bundle()
                } else {
                    Bundle()
                }
                val dependencies = (composer.j(LocalScreenFactory) as ScreenFactory)
                    .createScreen(bundle)
                composer.X(1729797275)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtrasDefaults.EMPTY
                }
                val viewModel = ViewModelCreator.createViewModel(
                    CroppingViewModel::class,
                    owner,
                    dependencies,
                    extras,
                    composer
                )
                composer.p(false)
                composer.p(false)

                // system bars follow the flow's appearance settings
                val croppingViewModel = viewModel as CroppingViewModel
                val modifier = androidx.compose.foundation.layout.c_2.c
                val flow: DocumentScanningFlow = scannerViewModel.configuration
                val statusBarDark = flow.appearance.statusBarMode == ThemeMode.DARK
                val navigationBarDark = flow.appearance.navigationBarMode == ThemeVariant.DARK
                val statusBarShown = flow.appearance.statusBarMode != ThemeMode.HIDDEN
                SystemBarEffects.systemBarEffect(
                    modifier,
                    statusBarDark,
                    navigationBarDark,
                    flow.appearance.navigationBarMode != ThemeVariant.HIDDEN,
                    statusBarShown,
                    composer
                )

                composer.W(5004770)
                val scannerViewModelChanged = composer.h(scannerViewModel)
                var rememberedAction = composer.L()
                if (scannerViewModelChanged || rememberedAction === androidx.compose.runtime.l_2.a) {
                    // onAction is rebuilt only when scannerViewModel changes or the value read
                    // back is the same object as l_2.a; CroppingScreen receives it as onFinish.
                    rememberedAction = ScannerViewModelLambda(scannerViewModel, 4)
                    composer.h0(rememberedAction)
                }
                val onAction = rememberedAction as () -> Unit
                composer.p(false)
                // The cropping screen is composable; it takes the default content padding.
                val croppingScreen: @androidx.compose.runtime.Composable () -> Unit = {
                    CroppingScreen(modifier as androidx.compose.ui.Modifier, croppingViewModel, onFinish = onAction)
                }
                (croppingScreen as (Composer, Int) -> Unit)(composer, 0)
            }
            else -> { // manual count edit dialog
                // A null dialog data argument composes nothing in this case and the method still
                // returns Unit, so the dialog appears only while data is non-null.
                val data = argument as ManualEditDialogData?
                val composer = composerArgument as Composer
                // changedArgument must be a Number; its bits are read below to decide whether the
                // confirm callback has to be rebuilt.
                val changed = (changedArgument as Number).toInt()
                if (data != null) {
                    // target must be a BarcodeScannerScreenConfiguration whose useCase is a
                    // MultipleScanningMode, or the casts throw; its manualCountEditDialog
                    // configures the dialog.
                    val useCase = (target as BarcodeScannerScreenConfiguration).useCase
                    val manualCountEditDialog = (useCase as MultipleScanningMode).manualCountEditDialog
                    val composerImpl = composer as androidx.compose.runtime.r_2
                    composerImpl.W(5004770)
                    val viewModel = state as MultipleScanningUseCaseViewModel
                    val viewModelChanged = composerImpl.h(viewModel)
                    var rememberedCancel = composerImpl.L()
                    val empty = androidx.compose.runtime.l_2.a
                    // The cancel callback is a bound reference to onCancelBarcodeCounter, rebuilt
                    // only when viewModel changes or the value read back is the same object as
                    // empty; it does not depend on data.
                    if (viewModelChanged || rememberedCancel === empty) {
                        val cancelReference = viewModel::onCancelBarcodeCounter
                        composerImpl.h0(cancelReference)
                        rememberedCancel = cancelReference
                    }
                    composerImpl.p(false)
                    val onDismissRequest = rememberedCancel as () -> Unit

                    // the confirm callback is recreated when the view model or the dialog data changes
                    composerImpl.W(-1633490746)
                    val viewModelChangedForConfirm = composerImpl.h(viewModel)
                    // Only bits 0x70 of changed concern data.
                    val dataChangedMask = changed and 0x70
                    // Traced: changed 0x20 makes (changed and 0x30) equal 32, so the callback is
                    // rebuilt; changed 0x10 gives mask 0x10, which xor 0x30 is 32, not above 32,
                    // and 16 for the second test, so only viewModel decides; changed 0 or 0x40
                    // gives 48 or 112, above 32, so the result of f(data) decides. f is called
                    // only in that last case, while viewModelChangedForConfirm is computed
                    // beforehand and always counts through or.
                    val shouldUpdate = (((dataChangedMask xor 0x30) > 32 && composerImpl.f(data)) ||
                            (changed and 0x30) == 32) or viewModelChangedForConfirm
                    var rememberedConfirm = composerImpl.L()
                    if (shouldUpdate || rememberedConfirm === empty) {
                        // The lambda captures data and passes data.uuid, which is why it must be
                        // rebuilt when data changes; a count that is not an Int throws
                        // ClassCastException.
                        rememberedConfirm = { count: Any? -> viewModel.onSetBarcodeCounter(data.uuid, count as Int) }
                        composerImpl.h0(rememberedConfirm)
                    }
                    val onConfirmRequest = rememberedConfirm as (Any?) -> Unit
                    composerImpl.p(false)
                    val dialog: @androidx.compose.runtime.Composable () -> Unit = {
                        UpdateItemCountDialog(manualCountEditDialog, data, onDismissRequest, onConfirmRequest)
                    }
                    (dialog as (Composer, Int) -> Unit)(composerImpl, 0)
                }
            }
        }
        // Every path, including null dialog data, reaches this return, so callers always get Unit.
        return Unit
    }
}
