package viewmodel

import androidx.lifecycle.ViewModelProvider

/** Keeps the view model factory that a screen wires on its first pass, for the view model look-ups of every pass. */
class ViewModelFactoryHolder {
    var factorySource: ViewModelProvider.Factory? = null

    fun getFactory(): ViewModelProvider.Factory = factorySource!!
}
