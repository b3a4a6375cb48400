/*
 * Turns false into an unspecified Color2 and an Int input into the colour it encodes.
 */
package app.text.style

import graphics.Color2
import graphics.Colors

object FontSizeMapper : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return if (input == false) {
            Color2(Color2.UNSPECIFIED)
        } else Color2(Colors.fromInt(input as Int))
    }
}
