/*
 * Reads the current window's insets through WindowManager and wraps them with I0_2.g, passing null
 * first.
 */
package app.insets

import S2.I0_2
import android.content.Context
import android.view.WindowManager

object WindowInsetsHelper {
    fun currentInsets(context: Context): I0_2 {
        val windowManager = context.getSystemService(WindowManager::class.java)
        return I0_2.g(
            null,
            windowManager!!.currentWindowMetrics.windowInsets
        )
    }
}
