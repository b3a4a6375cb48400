package license

import android.content.Context
import io.gallero.sap.SapManager

/**
 * Holds the SDK's license manager, with the license installed, and the application context. Both
 * are set under this class's lock when the SDK is initialized.
 */
object GalleroSdkHolder {
    @JvmField
    var sdk: SapManager? = null

    @JvmField
    var appContext: Context? = null

    /** Creates a license manager and installs [licenseKey] in it; a null key installs none. */
    @JvmStatic
    fun create(context: Context, licenseKey: String?): SapManager =
        SapManager().apply { install(context, licenseKey ?: "") }

    /** The license manager, created empty if the SDK was not initialized yet. */
    @JvmStatic
    fun getSdk(): SapManager = synchronized(this) { sdk ?: SapManager().also { sdk = it } }

    @JvmStatic
    val instance: SapManager
        get() = getSdk()
}
