/*
 * Composes the document data extraction screen. On its first pass, render stores a ServiceLocator
 * built from the SDK component and a ViewModelFactoryHolder, and wires the holder with a factory
 * map for DocumentDataExtractorViewModel. It then loads that view model from the current
 * ViewModelStoreOwner and passes FinishEffect and CancelEffect to y_2.e, so view model outcomes
 * can reach onFinish and onCancel. It draws DocumentDataExtractorScreen through screenContent, or
 * calls R() when the skip test passes. In both cases it registers a lambda that calls render again
 * on the scope from r(), when there is one.
 */
package app.documentdata.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.W_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.t0_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.dataextractor.DataExtractorNativeConfiguration
import app.dataextractor.LocalDataExtractorNativeConfiguration
import app.device.createViewModel
import app.dispatchers.DispatchersProvider
import app.documentdata.DocumentDataExtractorScreen
import app.documentdata.DocumentDataExtractorViewModel
import app.factory.ViewModelFactories
import app.inject.InstanceProvider
import app.lifecycle.compose.ViewModelStoreOwnerLocal
import app.lifecycle.extras.CreationExtrasDefaults
import app.providers.DataExtractorScreenArgs
import app.providers.ScreenComponentProvider
import di.ScopedProviders
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult
import scanner.ComponentFactory
import scanner.ServiceLocator
import viewmodel.ViewModelFactoryHolder

fun render(
    modifier: Modifier,
    configuration: DocumentDataExtractorScreenConfiguration,
    enabled: Boolean,
    onFinish: (DocumentDataExtractorUiResult) -> Unit,
    onCancel: (Result.Failure) -> Unit,
    composer: m_2,
    changed: Int
) {
    var enabledState: Boolean = enabled
    val composerImpl: r_2 = composer as r_2
    composerImpl.Y(-1983152294)
    val modifierFlags: Int
    // Each argument check adds two bits to its own slot: modifier 4 or 2, configuration 32 or 16,
    // onFinish 2048 or 1024, and onCancel 16384 or 8192. The enabled slot always gets 384. A slot
    // already nonzero in changed is kept as given.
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
    var flags: Int = configurationFlags or 384
    if ((changed and 3072) == 0) {
        flags = flags or (if (composerImpl.h(onFinish)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        flags = flags or (if (composerImpl.h(onCancel)) 16384 else 8192)
    }
    // The body is skipped only when the masked flags equal 9362 and A() is true. For example, with
    // every check false, flags is 2 | 16 | 384 | 1024 | 8192 = 9618, and 9618 and 9363 is 9362.
    if ((flags and 9363) != 9362 || !composerImpl.A()) {
        val empty: W_2 = l_2.a
        val context: Context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
        composerImpl.W(1849434622)
        var rememberedComponent: Any? = composerImpl.L()
        // This branch runs only while L() still gives l_2.a. GalleroSDKContextImpl is constructed
        // from the application context before sdkComponent is read, and a null sdkComponent is
        // handed to ServiceLocator as is.
        if (rememberedComponent === empty) {
            val applicationContext: Context = context.getApplicationContext()
            io.gallero.sdk.GalleroSDKContextImpl(applicationContext)
            val serviceLocator: app.gallero.injection.ServiceLocator? = io.gallero.sdk.GalleroSDKImpl.sdkComponent
            rememberedComponent = ServiceLocator(serviceLocator)
            composerImpl.h0(rememberedComponent)
        }
        val component: ServiceLocator = rememberedComponent as ServiceLocator
        var rememberedHolder: Any? = A7.d_2.m(composerImpl, false, 1849434622)
        // The factory holder is created once and kept, so factorySource set below survives later
        // calls.
        if (rememberedHolder === empty) {
            rememberedHolder = ViewModelFactoryHolder()
            composerImpl.h0(rememberedHolder)
        }
        val factoryHolder: ViewModelFactoryHolder = rememberedHolder as ViewModelFactoryHolder
        composerImpl.p(false)
        val nativeConfiguration: DataExtractorNativeConfiguration = composerImpl.j(LocalDataExtractorNativeConfiguration) as DataExtractorNativeConfiguration
        composerImpl.W(1849434622)
        val rememberedScreenComponent: Any? = composerImpl.L()
        // The view model factory is wired only while no screen component is stored. A later change
        // to the configuration or native configuration does not reach factoryHolder's factory.
        if (rememberedScreenComponent === empty) {
            val module = DataExtractorScreenArgs(configuration, nativeConfiguration)
            val viewModelClass: Class<DocumentDataExtractorViewModel> = DocumentDataExtractorViewModel::class.java
            // The native configuration, a new DispatchersProvider and the configuration are
            // wrapped by instance. The two ComponentFactory providers share the stored locator and
            // differ only in 23 and 24.
            val secondModuleProvider = ScopedProviders.provider<Any>(instance(module.nativeConfiguration))
            val firstComponentProvider = ComponentFactory(component, 23)
            val supplierProvider = ScopedProviders.provider<Any>(instance(DispatchersProvider()))
            val secondComponentProvider = ComponentFactory(component, 24)
            val configurationProvider = ScopedProviders.provider<Any>(instance(module.configuration))
            // The map has a single entry, keyed by DocumentDataExtractorViewModel.
            factoryHolder.factorySource = ViewModelFactories.create(
                mapOf(
                    viewModelClass to
                    ScreenComponentProvider(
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
            // Storing module here is what makes L() return a non-empty value on later calls, so
            // this wiring block runs once.
            composerImpl.h0(module)
        }
        composerImpl.p(false)
        composerImpl.W(755459387)
        val factory: ViewModelProvider.Factory = factoryHolder.getFactory()
        composerImpl.X(1729797275)
        // Without an owner, an IllegalStateException is thrown. Owners implementing
        // HasDefaultViewModelProviderFactory supply their default extras; other owners get
        // CreationExtrasDefaults.EMPTY.
        val owner: ViewModelStoreOwner = ViewModelStoreOwnerLocal.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtrasDefaults.EMPTY
        }
        val loadedViewModel: ViewModel = createViewModel(
            DocumentDataExtractorViewModel::class, owner, factory, extras, composerImpl
        )
        composerImpl.p(false)
        // If createViewModel returns another type, this cast throws ClassCastException.
        val viewModel: DocumentDataExtractorViewModel = loadedViewModel as DocumentDataExtractorViewModel
        composerImpl.p(false)
        composerImpl.W(-1633490746)
        // The onFinish slot equals 2048 when h(onFinish) was true, or when changed carried 2048
        // there. A changed view model or callback therefore rebuilds FinishEffect.
        val finishChanged: Boolean = composerImpl.h(viewModel) or ((flags and 7168) == 2048)
        var finishEffect: Any? = composerImpl.L()
        if (finishChanged || finishEffect === empty) {
            finishEffect = FinishEffect(viewModel, onFinish)
            composerImpl.h0(finishEffect)
        }
        val finishBlock: Function2<*, *, *> = finishEffect as Function2<*, *, *>
        composerImpl.p(false)
        y_2.e(composerImpl, Unit, finishBlock)
        composerImpl.W(-1633490746)
        // This mirrors the finish case: the onCancel slot, masked with 57344, must equal 16384 for
        // the effect to be rebuilt.
        val cancelChanged: Boolean = composerImpl.h(viewModel) or ((flags and 57344) == 16384)
        var cancelEffect: Any? = composerImpl.L()
        if (cancelChanged || cancelEffect === empty) {
            cancelEffect = CancelEffect(viewModel, onCancel)
            composerImpl.h0(cancelEffect)
        }
        val cancelBlock: Function2<*, *, *> = cancelEffect as Function2<*, *, *>
        composerImpl.p(false)
        // After this, screenContent receives a mask built from flags. The modifier bits stay in
        // place, the enabled 384 moves to 48, and the onCancel slot moves down by six. With flags
        // 9618, the mask is 2 | 48 | 128 | 4096 = 4274.
        y_2.e(composerImpl, Unit, cancelBlock)
        (screenContent as (Modifier, (Result.Failure) -> Unit, DocumentDataExtractorViewModel, m_2, Int) -> Unit)(
            modifier,
            onCancel,
            viewModel,
            composerImpl,
            (flags and 14) or ((flags shr 3) and 112) or ((flags shr 6) and 896) or 4096
        )
        // enabledState becomes true only after the body runs. If the body is skipped, the restart
        // lambda passes on the incoming enabled value.
        enabledState = true
    } else {
        composerImpl.R()
    }
    // The restart passes changed or 1. That low bit makes the masked flags differ from 9362, so
    // the body runs again instead of being skipped.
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

/** The screen under the view model, as the composer-passing code above calls it. */
private val screenContent: @Composable (Modifier, (Result.Failure) -> Unit, DocumentDataExtractorViewModel) -> Unit =
    { modifier, onCancel, viewModel -> DocumentDataExtractorScreen(modifier, { onCancel(it as? Result.Failure ?: Result.OperationCanceledError("Canceled by user")) }, viewModel) }

/**
 * The returned provider gives back the exact value passed in on every get.
 */
private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}
