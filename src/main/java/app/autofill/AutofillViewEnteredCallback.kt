/*
 * Reports a virtual child view's bounds to the platform AutofillManager as entered, building the
 * Rect from the four invoke arguments in left, top, right, bottom order.
 */
package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager

class AutofillViewEnteredCallback(
    val host: AutofillHost,
    val viewId: Int
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        val manager = host.manager
        (manager.b as AutofillManager).notifyViewEntered(
            host.view,
            viewId,
            Rect(left, top, right, bottom)
        )
    }
}
