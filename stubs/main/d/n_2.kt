// Stand-in for androidx.activity's edge-to-edge helper under its shrunk name (androidx.activity is not
// served for Android): hands on to enableEdgeToEdge.
package d

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

object n_2 {
    @JvmStatic
    fun a(activity: ComponentActivity) = activity.enableEdgeToEdge()
}
