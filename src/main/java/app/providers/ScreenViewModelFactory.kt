package app.providers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import io.gallero.sdk.GalleroSDKContextImpl
import io.gallero.sdk.GalleroSDKImpl
import scanner.ComponentFactory
import scanner.ServiceLocator

/**
 * The view model factory of a scanner screen: ScreenComponentProvider of the given kind, owned by
 * the screen's module (the pair of its configurations), builds the view model from the screen and
 * native configurations, with the scanner factory that the SDK's locator makes under factoryKind
 * and the context under contextKind.
 */
internal inline fun <reified VM : ViewModel> screenViewModelFactory(context: Context, module: Any, configuration: Any, nativeConfiguration: Any, factoryKind: Int, contextKind: Int, kind: Int) = viewModelFactory {
    initializer<VM> {
        GalleroSDKContextImpl(context.applicationContext)
        val locator = ServiceLocator(GalleroSDKImpl.sdkComponent!!)
        ScreenComponentProvider(
            module,
            instance(configuration),
            instance(nativeConfiguration),
            ComponentFactory(locator, factoryKind),
            instance(DispatchersProvider()),
            ComponentFactory(locator, contextKind),
            kind,
        ).get() as VM
    }
}

private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}
