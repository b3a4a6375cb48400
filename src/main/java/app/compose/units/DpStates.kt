package app.compose.units

import androidx.compose.runtime.Composer
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.y_2

/** Dp states of the screens, whose values are the obfuscated Dp (j2.f_2). */
object DpStates {
    /** A new state holding [dp], remembered in the composer's current slot. */
    @JvmStatic
    fun create(dp: Int, composer: Composer): a0_2<j2.f_2> =
        y_2.x(j2.f_2(dp.toFloat())).also { composer.updateRememberedValue(it) }
}
