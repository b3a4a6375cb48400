/*
 * Looks up the nearest SavedStateHolder for composable code. It first reads a static composition
 * local whose default is null. If that is empty, it walks up from the current view, checking each
 * view's tag.
 */
package ui.compose.locals

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import owners.SavedStateHolder
import app.scan.ui.ViewUtils

object SavedStateOwnerLocals {
    @JvmField
    val localSavedStateHolder = staticCompositionLocalOf(DefaultLocalProvider(0))

    @JvmStatic
    @Composable
    fun current(): SavedStateHolder? {
        val provided = localSavedStateHolder.current as SavedStateHolder?
        if (provided != null) return provided

        // Fall back to the holder stored as a tag on the nearest view up the hierarchy
        var view: View? = LocalView.current
        while (view != null) {
            // The as? cast skips a tag of another type, so the walk goes on to the parent.
            val tagged = view.getTag(2131362382) as? SavedStateHolder
            if (tagged != null) return tagged
            // The loop ends with null once parentOf yields null or a non-View.
            view = ViewUtils.parentOf(view) as? View
        }
        return null
    }
}
