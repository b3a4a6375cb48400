// Stand-in for androidx.core's ViewCompat under its obfuscated name (androidx.core is not served): i marks
// a view important for content capture (API 30 and up).
package F2

import android.view.View

object c_2 {
    @JvmStatic
    fun i(view: View) {
        view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
    }
}
