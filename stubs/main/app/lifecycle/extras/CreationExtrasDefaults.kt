// Stand-in for lifecycle-viewmodel's empty creation extras under the name the flow screens
// use (the library's Android parts are not served).
package app.lifecycle.extras

import androidx.lifecycle.viewmodel.CreationExtras

object CreationExtrasDefaults {
    @JvmField
    val EMPTY: CreationExtras = CreationExtras.Empty
}
