// Stand-in for androidx.core's ViewCompat shims under their obfuscated name (androidx.core is not served):
// d gives the view's content capture session (API 29 and up), or null.
package I2

import android.view.View
import android.view.contentcapture.ContentCaptureSession

object b_2 {
    @JvmStatic
    fun d(view: View): ContentCaptureSession? = view.contentCaptureSession
}
