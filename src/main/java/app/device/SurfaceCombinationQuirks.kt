/*
 * Decides whether the current device needs extra surface-combination handling: by exact device
 * name, by an upper-cased Google model listed in c, or by a Samsung model that contains an entry
 * of d.
 */
package app.device

import android.os.Build
import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import java.util.Locale

/**
 * Checks if the current device is a heroqltevzw or heroqltetmo device.
 */
fun isHeroDevice(): Boolean =
    Build.DEVICE.equals("heroqltevzw",ignoreCase = true) ||
    Build.DEVICE.equals("heroqltetmo",ignoreCase = true)

fun isGoogleSurfaceQuirkDevice(): Boolean {

    if (!Build.MANUFACTURER.equals("Google", ignoreCase = true) &&
            !Build.BRAND.equals("Google", ignoreCase = true)) {
        return false
    } else {
        val currentModelUpper = Build.MODEL.uppercase(Locale.ROOT)
        // Exact match on the whole upper-cased model, unlike the Samsung check's substring match.
        return ExtraSupportedSurfaceCombinationsQuirk.c.contains(currentModelUpper)
    }

    
}


fun isSamsungSurfaceQuirkDevice(): Boolean {

    if (!Build.MANUFACTURER.equals("Samsung", ignoreCase = true) &&
            !Build.BRAND.equals("Samsung", ignoreCase = true)) {
        return false
    } else {
        val modelUpper = Build.MODEL.uppercase(Locale.ROOT)
        // Returns at the first entry found inside the model; for example, an entry "AB" matches
        // the model "XAB1".
        ExtraSupportedSurfaceCombinationsQuirk.d.forEach { s ->
            if (modelUpper.contains(s)) return true
        }
        return false
    }

}
