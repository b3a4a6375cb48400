package app.callbacks

import app.review.OpenPage

/**
 * Click of the review's zoom button: kind 13 is the pager's overlay, 14 the single page; both
 * open the current page zoomed.
 */
class ActionCallback(@JvmField val kind: Int, @JvmField val onAction: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(OpenPage)
    }
}
