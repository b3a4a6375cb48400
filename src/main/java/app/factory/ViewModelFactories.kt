package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject.InstanceProvider

/** View-model factories that make each view model class with its provider. */
object ViewModelFactories {
    @JvmStatic
    fun create(providers: Map<Class<*>, InstanceProvider<*>>): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            (providers[modelClass] ?: throw IllegalArgumentException("No view model provider for $modelClass")).get() as T
    }
}
