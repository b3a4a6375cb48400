package license

import io.gallero.sap.SapManager

/** Gives access to the license manager that the SDK holds. */
object LicenseManager {
    @JvmStatic
    fun getInstance(): SapManager = GalleroSdkHolder.getSdk()
}
