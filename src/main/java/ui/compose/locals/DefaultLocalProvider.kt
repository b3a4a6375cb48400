/*
 * Supplies default values for composition locals as a function object whose id picks the result.
 * Some ids yield shared DEFAULT constants or fresh objects, some yield device checks on Build
 * fields, and some throw when a required value has not been provided; SavedStateOwnerLocals uses
 * id 0, which yields null.
 */
package ui.compose.locals

import android.os.Build
import colors.ColorResolver
import defaults.ActionDefaults
import defaults.ContentDefaults
import defaults.FooterDefaults
import defaults.HeaderDefaults
import defaults.ScreenDefaults
import fetcher.DefaultFetcherFactory
import platform.PlatformFetcherFactory
import scoped.ScopedFactory
import topbar.TopBarConfiguration

class DefaultLocalProvider(
    @JvmField val id: Int
) : () -> Any? {
    /**
     * Each call re-evaluates its case, so id 10 returns a new LinkedHashMap every time, while ids
     * 21 to 25 return the same shared DEFAULT objects.
     */
    override fun invoke(): Any? = when (id) {
        0 -> null
        1 -> io.gallero.sdk.ui_v2.barcode.configuration.a()
        2 -> true
        3 -> Build.BRAND == "robolectric"
        4 -> Build.BRAND == "google"
        5 -> {
            Build.BRAND == "google"
            setOf("frankel", "blazer", "mustang", "rango").contains(Build.PRODUCT)
        }
        6 -> io.gallero.sdk.ui_v2.check.configuration.a()
        // Ids 7, 17, 19, 20 and 26 throw IllegalStateException, so a local created with them fails
        // when read without an enclosing provider.
        7 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        8 -> Unit
        9 -> Unit
        10 -> LinkedHashMap<Any?, Any?>()
        11 -> Unit
        12 -> Unit
        13 -> TopBarConfiguration(false, false)
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> throw IllegalStateException("No GalleroZoomElementScope provided")
        18 -> ColorResolver(null, null, 7)
        19 -> throw IllegalStateException("No NavHostController provided")
        20 -> throw IllegalStateException("No Fetcher.Factory<GalleroImageUri> provided")
        21 -> ScreenDefaults.DEFAULT
        22 -> HeaderDefaults.DEFAULT
        23 -> ActionDefaults.DEFAULT
        24 -> ContentDefaults.DEFAULT
        25 -> FooterDefaults.DEFAULT
        26 -> throw IllegalStateException("No ViewModelInjector provided")
        27 -> io.gallero.sdk.ui_v2.creditcard.configuration.a()
        28 -> PlatformFetcherFactory()
        else -> ScopedFactory(DefaultFetcherFactory)
    }
}
