// androidx.core's ContextCompat.getMainExecutor under its shrunk name (androidx.core is served as an
// AAR only).
package D2

import android.content.Context
import java.util.concurrent.Executor

object d_2 {
    @JvmStatic
    fun b(context: Context): Executor = context.mainExecutor
}
