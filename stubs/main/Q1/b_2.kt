// Stand-in for androidx.core's ContentCaptureSessionCompat under its obfuscated name (androidx.core is
// not served): the platform session together with the view it belongs to.
package Q1

import android.view.View

class b_2(@JvmField val session: Any, @JvmField val view: View)
