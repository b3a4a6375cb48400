// Obfuscated holder of lifecycle-viewmodel's viewModelScope (served) and of the view tree's
// setViewTreeLifecycleOwner (k), as the code calls them.
package androidx.lifecycle

import android.view.View
import kotlinx.coroutines.CoroutineScope

object U_2 {
    @JvmStatic
    fun j(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun k(view: View, owner: LifecycleOwner?) = view.setViewTreeLifecycleOwner(owner)
}
