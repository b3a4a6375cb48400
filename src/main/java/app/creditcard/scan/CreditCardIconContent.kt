/*
 * Draws one image from a drawable resource id, with the content description "credit card" and a
 * modifier built from n1.n_2.a with 1.6f and then 1.0f.
 */
package app.creditcard.scan

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2

// Credit card image drawn inside a BoxWithConstraints scope.
object CreditCardIconContent : nb.c_2<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as L0.v_2
        val composer = p2 as m_2
        val changed = (p3 as Number).toInt()
        // The bits worth 6 are clear only when the caller passed none for the scope, so f(scope)
        // adds 4 or 2; for example, changed 16 with f false gives dirty 18.
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as r_2).f(scope)) 4 else 2) else changed
        // A dirty of 18 gives 18 and 0x13 = 18, so A() decides whether R() runs instead of the
        // image; a dirty of 20 gives 16, and the image is always drawn.
        if ((dirty and 0x13) == 18 && (composer as r_2).A()) {
            (composer as r_2).R()
        } else {
            val constraints = (scope as L0.w_2).b
            val modifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.a_2.c(n1.n_2.a, 1.6f),
                1.0f,
            )
            val painter = R5.u_2.a(composer, 2131230815)
            val image: @Composable () -> Unit = { Image(painter, "credit card", modifier) }
            (image as (m_2, Int) -> Unit)(composer, 0)
        }
        return Unit
    }
}
