// Obfuscated holder of lifecycle-viewmodel's viewModelScope (served), as the decompiled files call it.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object U_2 {
    @JvmStatic
    fun j(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
