package textpattern

import android.content.Context

import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import bindings.Bindings

import callbacks.IndexedCallback

import colorspace.StaticColorSpaceProvider

import extras.EmptyExtras

import factory.LazyFactory


import inject.Providers
import inject.ValueProvider

import io.gallero.common.Result
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerUiResult

import owners.StoreOwners

import providers.ImportedTextProvider
import app.providers.TextPatternConfigHolder

import recompose.ScannerRecomposeScope

import scanner.ComponentFactory
import scanner.ServiceLocator
import scanner.TakePictureCallback

import screen.RecognizerRootScreen
import app.textpattern.TextPatternScannerViewModel

import scanner.ScannerStateHolder

import ui.ScreenModifier

import app.device.ViewModelCreator

/**
 * Hosts the text pattern scanner screen: creates its view model, forwards results and close
 * events to the given callbacks and shows the root screen.
 */
object TextPatternScannerHost {

    @JvmStatic
    fun showScannerScreen(
        modifier: ScreenModifier?,
        configuration: TextPatternScannerScreenConfiguration,
        enabled: Boolean,
        onGotSuccessfulResult: Function1<TextPatternScannerUiResult, Unit>?,
        closeScannerScreen: Function1<Result.Failure, Unit>?,
        composer: m_2?,
        changed: Int
    ) {
        val composerImpl = composer as r_2
        composerImpl.Y(268006732)
        // Each argument gets its own slot in dirty: 0x6 for modifier, 0x30 for configuration,
        // 0x180 for enabled (always forced), 0xc00 for onGotSuccessfulResult and 0xe000 for
        // closeScannerScreen. A slot already set in changed is kept; otherwise f or h picks its
        // higher or lower value.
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
        // The mask keeps each slot's lower bit plus 0x1. For dirty = 2 or 16 or 0x180 or 1024 or
        // 8192 = 9618, the result is 9362, so skipping also needs A() to be true.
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
                val applicationContext = context.applicationContext
                io.gallero.sdk.GalleroSDKContextImpl(applicationContext)
                val sdkComponent = io.gallero.sdk.GalleroSDKImpl.sdkComponent
                locatorValue = ServiceLocator(sdkComponent)
                composerImpl.h0(locatorValue)
            }
            val serviceLocator = locatorValue as ServiceLocator

            var holderValue = A7.d_2.m(composerImpl, false, 1849434622)
            if (holderValue === empty) {
                holderValue = ScannerStateHolder()
                composerImpl.h0(holderValue)
            }
            val scannerStateHolder = holderValue as ScannerStateHolder

            var callbackValue = A7.d_2.m(composerImpl, false, 1849434622)
            // The factory is assigned in the same branch that creates the callback, so it keeps
            // the configuration present at that moment. Later configuration values do not reach
            // it.
            if (callbackValue === empty) {
                // Prepares the factory that creates the scanner view model from the configuration.
                val configHolder = TextPatternConfigHolder(configuration)
                val indexedCallback = IndexedCallback(9)
                val colorSpaceProvider = StaticColorSpaceProvider(9)
                val takePictureCallback = TakePictureCallback()
                val viewModelClass = TextPatternScannerViewModel::class.java
                val configProvider = Providers.cached(ValueProvider(3, configHolder))
                val firstComponentFactory = ComponentFactory(serviceLocator, 28)
                val colorSpaceValue = ValueProvider(2, colorSpaceProvider)
                val secondComponentFactory = ComponentFactory(serviceLocator, 27)
                scannerStateHolder.factoryProvider = LazyFactory.create(
                    indexedCallback,
                    Bindings.of(
                        viewModelClass,
                        ImportedTextProvider(
                            configHolder,
                            configProvider,
                            firstComponentFactory,
                            colorSpaceValue,
                            secondComponentFactory,
                            0
                        )
                    )
                )
                // Only the callback is stored here; the factory itself lives on
                // scannerStateHolder.
                composerImpl.h0(takePictureCallback)
                callbackValue = takePictureCallback
            }
            val takePictureCallback = callbackValue as TakePictureCallback
            composerImpl.p(false)

            composerImpl.W(-1474736881)
            val viewModelFactory = scannerStateHolder.getFactory()
            composerImpl.X(1729797275)
            // Without an owner this throws instead of creating a view model that has no store.
            val owner = StoreOwners.current(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Owners without a default factory get EmptyExtras.INSTANCE.
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                EmptyExtras.INSTANCE
            }
            val createdViewModel = ViewModelCreator.create(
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
            // The effect is also rebuilt when the 0x1c00 bits equal exactly 2048, the higher value
            // decided for onGotSuccessfulResult.
            val resultChanged = composerImpl.h(viewModel) or ((dirty and 0x1c00) == 2048)
            var resultEffectValue = composerImpl.L()
            if (resultChanged || resultEffectValue === empty) {
                resultEffectValue = ScanResultEffect(viewModel, onGotSuccessfulResult, null)
                composerImpl.h0(resultEffectValue)
            }
            val resultEffect = resultEffectValue as Function2<*, *, *>
            composerImpl.p(false)
            y_2.e(composerImpl, Unit, resultEffect)

            composerImpl.W(-1633490746)
            // The same rule applies here, with 16384 as the higher value for the
            // closeScannerScreen slot.
            val closeChanged = composerImpl.h(viewModel) or ((0xe000 and dirty) == 16384)
            var closeEffectValue = composerImpl.L()
            if (closeChanged || closeEffectValue === empty) {
                closeEffectValue = CloseRequestEffect(viewModel, closeScannerScreen, null)
                composerImpl.h0(closeEffectValue)
            }
            val closeEffect = closeEffectValue as Function2<*, *, *>
            composerImpl.p(false)
            y_2.e(composerImpl, Unit, closeEffect)

            // Flags passed on: the modifier slot stays, the enabled slot shifts into 0x70, the
            // close slot shifts into 0x380, and 0x1000 is added. For dirty = 9618 this gives 2 +
            // 48 + 128 + 4096 = 4274.
            RecognizerRootScreen(
                modifier,
                closeScannerScreen,
                viewModel,
                composerImpl,
                (dirty and 0xe) or (dirty shr 3 and 0x70) or (dirty shr 6 and 0x380) or 0x1000
            )
            // On the skip path isEnabled keeps the passed value, and the scope captures that
            // value.
            isEnabled = true
        }
        val recomposeScope = composerImpl.r()
        if (recomposeScope != null) {
            // The scope receives the original changed, not dirty.
            recomposeScope.d = ScannerRecomposeScope(
                modifier,
                configuration,
                isEnabled,
                onGotSuccessfulResult,
                closeScannerScreen,
                changed,
                4
            )
        }
    }
}
