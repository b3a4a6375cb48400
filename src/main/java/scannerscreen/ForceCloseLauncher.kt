package scannerscreen

import android.content.Context
import android.content.Intent

/**
 * Asks a running ready-to-use screen to close: the screen on top of the caller gets the intent in
 * onNewIntent and closes itself, keeping its current result or answering its start as canceled.
 */
object ForceCloseLauncher {
    const val KEEP_RESULT = "FORCE_CLOSE_KEEP_RESULT"

    @JvmStatic
    fun launch(context: Context, activityClass: Class<*>, keepResult: Boolean) {
        context.startActivity(
            Intent(context, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(KEEP_RESULT, keepResult)
        )
    }
}
