package app.device

import android.os.Build
import java.util.Locale

/**
 * Checks if the upper-cased device model contains any of the given substrings.
 */
fun modelMatches(models: List<String>): Boolean {
    // The model is upper-cased but the patterns are not, so they must be upper case to match; an
    // empty list gives false.
    return models.any { pattern ->
        Build.MODEL.uppercase(Locale.ROOT).contains(pattern)
    }
}
