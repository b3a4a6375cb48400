// Stand-in for lifecycle-viewmodel-compose's LocalViewModelStoreOwner as the flow screens read
// it, with the composer passed (the library is not served for Android).
package app.lifecycle.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

object ViewModelStoreOwnerLocal {
    private val read: @Composable () -> ViewModelStoreOwner? = { LocalViewModelStoreOwner.current }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun current(composer: Composer): ViewModelStoreOwner? = (read as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
}
