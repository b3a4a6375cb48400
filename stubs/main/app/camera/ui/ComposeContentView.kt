// Stand-in for Compose UI's ComposeView under the name the code gives it (Compose for Android
// is not served): setContent takes the compiled composable lambda, a function of composer and flags.
package app.camera.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.AbstractComposeView

@Suppress("UNCHECKED_CAST")
class ComposeContentView(context: Context) : AbstractComposeView(context) {
    private var content: ((Composer, Int) -> Any?)? = null

    @Composable
    override fun Content() {
        content?.invoke(currentComposer, 0)
    }

    fun setContent(content: Function2<*, *, *>) {
        this.content = content as (Composer, Int) -> Any?
        createComposition()
    }
}
