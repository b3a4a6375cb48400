// Stand-in for lifecycle-runtime's view-tree owner helpers (not served for Android): the owner is kept
// in a tag of the view and found on the view or its parents.
@file:JvmName("ViewTreeLifecycleOwner")

package androidx.lifecycle

import android.view.View

private const val ownerTag = androidx.lifecycle.runtime.`R$id`.view_tree_lifecycle_owner

fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) = setTag(ownerTag, lifecycleOwner)

fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    var view: View? = this
    while (view != null) {
        (view.getTag(ownerTag) as? LifecycleOwner)?.let { return it }
        view = view.parent as? View
    }
    var context = context
    while (context is android.content.ContextWrapper) {
        if (context is LifecycleOwner) return context
        context = context.baseContext
    }
    return null
}
