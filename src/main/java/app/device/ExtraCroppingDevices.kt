package app.device

import android.os.Build
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import java.util.Locale

/**
 * Checks if the current device has a known "extra cropping" quirk.
 */
fun isExtraCroppingDevice(): Boolean {

   // Matching either the manufacturer or the brand, in any case, is enough; every other device
   // returns false before any model lookup.
   if (!Build.MANUFACTURER.equals("Samsung", ignoreCase = true) &&
            !Build.BRAND.equals("Samsung", ignoreCase = true)) {
        return false
    } 

    val apiLevel = Build.VERSION.SDK_INT
    // Locale.ROOT keeps the upper-casing the same under every user language setting.
    val modelUpper = Build.MODEL.uppercase(java.util.Locale.ROOT)

    // A listed model without an API range is affected on every API level.
    return ExtraCroppingQuirk.a.containsKey(modelUpper) && 
           ExtraCroppingQuirk.a[modelUpper]?.contains(apiLevel) ?: true

}
