// Stand-in for androidx.core's SharedElementCallback (androidx.core is served as an AAR only): the
// end notification that a fragment transition sends, called members only.
package androidx.core.app

import android.view.View

abstract class SharedElementCallback {
    open fun onSharedElementEnd(sharedElementNames: List<String>, sharedElements: List<View>, sharedElementSnapshots: List<View>?) {}
}
