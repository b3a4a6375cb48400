// Stand-in for lifecycle-viewmodel-compose (not served for Android): viewModel() takes the ViewModel
// from the ViewModelStoreOwner of the composition (the activity), making it with the factory on first
// use.
@file:JvmName("ViewModelKt")

package androidx.lifecycle.viewmodel.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object LocalViewModelStoreOwner {
    private val LocalOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

    /**
     * Falls back to the first ViewModelStoreOwner in the context chain; the library looks one up
     * on the view tree of LocalView instead.
     */
    val current: ViewModelStoreOwner?
        @Composable get() = LocalOwner.current ?: findOwner(LocalContext.current)

    infix fun provides(owner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> = LocalOwner.provides(owner)

    private fun findOwner(context: Context): ViewModelStoreOwner? {
        var c: Context? = context
        while (c != null) {
            if (c is ViewModelStoreOwner) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }
}

@Composable
fun <VM : ViewModel> viewModel(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty,
): VM {
    val provider = when {
        factory != null -> ViewModelProvider.create(viewModelStoreOwner.viewModelStore, factory, extras)
        viewModelStoreOwner is HasDefaultViewModelProviderFactory ->
            ViewModelProvider.create(viewModelStoreOwner.viewModelStore, viewModelStoreOwner.defaultViewModelProviderFactory, extras)
        else -> ViewModelProvider.create(viewModelStoreOwner)
    }
    return if (key != null) provider[key, modelClass] else provider[modelClass]
}

@Composable
inline fun <reified VM : ViewModel> viewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty,
): VM = viewModel(VM::class, viewModelStoreOwner, key, factory, extras)
