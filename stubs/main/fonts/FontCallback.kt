// Stand-in for androidx.core's font request callback under the name the code gives it
// (served as an AAR only).
package fonts

import android.graphics.Typeface

fun interface FontCallback {
    fun onTypefaceLoaded(typeface: Typeface)
}
