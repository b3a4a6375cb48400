package app.device

import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Gets the ViewModel of the given class from the owner's store, created by the given factory
 * or else by the owner's default factory.
 */
fun <T : ViewModel> createViewModel(
    modelClass: KClass<T>,
    owner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
    composer: Composer
): T {
    // An explicit factory wins, then the owner's default factory, then the library's default; the
    // extras are used only in the first two cases.
    val viewModelProvider =
        when {
            factory != null -> ViewModelProvider.create(owner.viewModelStore, factory, extras)
            owner is HasDefaultViewModelProviderFactory ->
                ViewModelProvider.create(
                    owner.viewModelStore,
                    owner.defaultViewModelProviderFactory,
                    extras
                )
            else -> ViewModelProvider.create(owner = owner)
        }
    // In the first two cases, an instance already stored for this class is returned instead of
    // creating a new one.
    return viewModelProvider.get(modelClass)
}
