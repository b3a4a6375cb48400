package app.documentdata.ui

import android.content.Context
import androidx.compose.runtime.W_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.t0_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Z_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.j_2
import creators.IndexedFunction
import di.ScreenComponent
import di.SdkComponent
import di.SwitchingProvider
import extractor.DocumentDataExtractorScreenKt
import app.documentdata.DocumentDataExtractorViewModel
import extras.EmptyViewModelExtras
import extras.ViewModelExtras
import factories.ViewModelFactories
import inject.IndexedProvider
import inject.ScopedProviders
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult
import loading.ViewModelLoader
import locale.LocaleRepository
import locale.LocaleRepositoryLocals
import maps.MapFactory
import owners.ViewModelStoreOwners
import screenmodule.ExtractorViewModelProvider
import screenmodule.ScreenModule
import screenmodule.ScreenModuleProvider
import services.ServiceLocator
import suppliers.IndexedSupplier
import ui.Modifier
import viewmodel.ViewModelFactoryHolder

fun render(
    modifier: Modifier,
    configuration: DocumentDataExtractorScreenConfiguration,
    enabled: Boolean,
    onFinish: (DocumentDataExtractorUiResult) -> Unit,
    onCancel: (Result.Failure<*>) -> Unit,
    composer: m_2,
    changed: Int
) {
    var enabledState: Boolean = enabled
    val composerImpl: r_2 = composer as r_2
    composerImpl.Y(-1983152294)
    val modifierFlags: Int
    if ((changed and 6) == 0) {
        modifierFlags = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        modifierFlags = changed
    }
    val configurationFlags: Int
    if ((changed and 48) == 0) {
        configurationFlags = modifierFlags or (if (composerImpl.f(configuration)) 32 else 16)
    } else {
        configurationFlags = modifierFlags
    }
    // 384 is always set for the enabled slot, so the value of enabled never affects the flag word.
    var flags: Int = configurationFlags or 384
    if ((changed and 3072) == 0) {
        flags = flags or (if (composerImpl.h(onFinish)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        flags = flags or (if (composerImpl.h(onCancel)) 16384 else 8192)
    }
    // The body is skipped only when every slot holds its lower flag (2, 16, 128, 1024 and 8192,
    // which sum to 9362), bit 0 is clear, and A() allows it.
    if ((flags and 9363) != 9362 || !composerImpl.A()) {
        val empty: W_2 = l_2.a
        val context: Context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
        composerImpl.W(1849434622)
        var rememberedComponent: Any? = composerImpl.L()
        // SDK setup from the application context runs only while nothing is stored here. Later
        // passes reuse the stored SdkComponent.
        if (rememberedComponent === empty) {
            val applicationContext: Context = context.getApplicationContext()
            io.gallero.sdk.GalleroSDKContextImpl(applicationContext)
            val serviceLocator: ServiceLocator = io.gallero.sdk.GalleroSDKImpl.sdkComponent
            rememberedComponent = SdkComponent(serviceLocator)
            composerImpl.h0(rememberedComponent)
        }
        val component: SdkComponent = rememberedComponent as SdkComponent
        var rememberedHolder: Any? = A7.d_2.m(composerImpl, false, 1849434622)
        if (rememberedHolder === empty) {
            rememberedHolder = ViewModelFactoryHolder()
            composerImpl.h0(rememberedHolder)
        }
        val factoryHolder: ViewModelFactoryHolder = rememberedHolder as ViewModelFactoryHolder
        composerImpl.p(false)
        val localeRepository: LocaleRepository = composerImpl.j(LocaleRepositoryLocals.current) as LocaleRepository
        composerImpl.W(1849434622)
        val rememberedScreenComponent: Any? = composerImpl.L()
        // The view model factory is wired only while no screen component is stored. A later change
        // to the configuration or locale does not reach factoryHolder's factory.
        if (rememberedScreenComponent === empty) {
            val module = ScreenModule(configuration, localeRepository)
            val creator = IndexedFunction(9)
            val supplier = IndexedSupplier(9)
            val screenComponent = ScreenComponent()
            screenComponent.configurationProvider = ScopedProviders.of(ScreenModuleProvider(module, 0))
            val viewModelClass: Class<DocumentDataExtractorViewModel> = DocumentDataExtractorViewModel::class.java
            val secondModuleProvider = ScopedProviders.of(ScreenModuleProvider(module, 1))
            val firstComponentProvider = SwitchingProvider(component, 23)
            val supplierProvider = IndexedProvider(2, supplier)
            val secondComponentProvider = SwitchingProvider(component, 24)
            val configurationProvider = screenComponent.configurationProvider
            factoryHolder.factorySource = ViewModelFactories.create(
                creator,
                MapFactory.of(
                    viewModelClass,
                    ExtractorViewModelProvider(
                        module,
                        configurationProvider,
                        secondModuleProvider,
                        firstComponentProvider,
                        supplierProvider,
                        secondComponentProvider,
                        3
                    )
                )
            )
            composerImpl.h0(screenComponent)
        }
        composerImpl.p(false)
        composerImpl.W(755459387)
        val factory: b0_2 = factoryHolder.getFactory()
        composerImpl.X(1729797275)
        // With no store owner there is nowhere to keep the view model, so this throws instead of
        // creating one.
        val owner: g0_2 = ViewModelStoreOwners.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Default creation extras are used only when the owner supplies them, otherwise empty
        // extras.
        val extras: ViewModelExtras = if (owner is j_2) {
            owner.getDefaultViewModelCreationExtras()
        } else {
            EmptyViewModelExtras.instance
        }
        val loadedViewModel: Z_2 = ViewModelLoader.load(
            DocumentDataExtractorViewModel::class, owner, factory, extras, composerImpl
        )
        composerImpl.p(false)
        val viewModel: DocumentDataExtractorViewModel = loadedViewModel as DocumentDataExtractorViewModel
        composerImpl.p(false)
        composerImpl.W(-1633490746)
        // The effect is rebuilt when h(viewModel) is true or onFinish's slot is 2048. 7168 masks
        // bits 10 to 12.
        val finishChanged: Boolean = composerImpl.h(viewModel) or ((flags and 7168) == 2048)
        var finishEffect: Any? = composerImpl.L()
        if (finishChanged || finishEffect === empty) {
            finishEffect = FinishEffect(viewModel, onFinish, null)
            composerImpl.h0(finishEffect)
        }
        val finishBlock: Function2<*, *, *> = finishEffect as Function2<*, *, *>
        composerImpl.p(false)
        y_2.e(composerImpl, Unit, finishBlock)
        composerImpl.W(-1633490746)
        // The effect is rebuilt when h(viewModel) is true or onCancel's slot is 16384. 57344 masks
        // bits 13 to 15.
        val cancelChanged: Boolean = composerImpl.h(viewModel) or ((flags and 57344) == 16384)
        var cancelEffect: Any? = composerImpl.L()
        if (cancelChanged || cancelEffect === empty) {
            cancelEffect = CancelEffect(viewModel, onCancel, null)
            composerImpl.h0(cancelEffect)
        }
        val cancelBlock: Function2<*, *, *> = cancelEffect as Function2<*, *, *>
        composerImpl.p(false)
        y_2.e(composerImpl, Unit, cancelBlock)
        // For example, flags 2 or 384 or 16384 = 16770 gives 2 + 48 + 256 + 4096 = 4402.
        DocumentDataExtractorScreenKt.ScreenContent(
            modifier,
            onCancel,
            viewModel,
            composerImpl,
            (flags and 14) or ((flags shr 3) and 112) or ((flags shr 6) and 896) or 4096
        )
        // After a full pass the restart lambda passes true for enabled, whatever the caller gave.
        enabledState = true
    } else {
        composerImpl.R()
    }
    // A restart passes changed or 1. With bit 0 set, flags and 9363 can never equal 9362, so a
    // restarted pass always runs the body.
    val scope: t0_2? = composerImpl.r()
    if (scope != null) {
        // Re-runs this screen with the same arguments when the scope recomposes.
        scope.d = { restartComposer: m_2, _: Int ->
            render(
                modifier,
                configuration,
                enabledState,
                onFinish,
                onCancel,
                restartComposer,
                changed or 1
            )
        }
    }
}
