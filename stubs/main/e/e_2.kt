// Stand-in for androidx.activity.compose's setContent under its shrunk name (androidx.activity is not
// served for Android): hands on to setContent.
package e

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer

object e_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(activity: ComponentActivity, content: Function2<Composer, Int, Any?>) =
        activity.setContent(content = content as @androidx.compose.runtime.Composable () -> Unit)
}
