// Stand-in for lifecycle-viewmodel-compose's viewModel() as the flow screens call it, with
// the composer passed (the library is not served for Android): the view model of the class from the
// owner's store, made with the factory on first use.
package app.device

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelCreator {
    @JvmStatic
    fun <VM : ViewModel> createViewModel(
        modelClass: KClass<VM>,
        owner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory,
        extras: CreationExtras,
        composer: Composer,
    ): VM = ViewModelProvider.create(owner.viewModelStore, factory, extras)[modelClass]
}
