/*
 * Turns a map from class to InstanceProvider into one ViewModelProvider.Factory that makes each
 * requested view model with its provider's get().
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.inject.InstanceProvider
import kotlin.reflect.KClass

/** View-model factories that make each view model class with its provider. */
object ViewModelFactories {
    @JvmStatic
    fun create(providers: Map<Class<*>, InstanceProvider<*>>): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // A class missing from the map throws IllegalArgumentException. The cast to T is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
            (providers[modelClass.java] ?: throw IllegalArgumentException("No view model provider for $modelClass")).get() as T
    }
}
