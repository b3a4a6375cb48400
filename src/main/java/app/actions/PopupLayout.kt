package app.actions

import kotlinx.coroutines.CoroutineScope

/**
 * The zoom overlay's action on its panel (kind 26): a tap on the dimmed area beside the page is taken
 * by the overlay, so it does not reach the review beneath, and changes nothing.
 */
class PopupLayout(@JvmField val kind: Int, @JvmField val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {}
}
