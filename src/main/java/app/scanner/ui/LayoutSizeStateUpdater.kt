/*
 * Turns a layout coordinates object into a single f_2 value and stores it in sizeState. It takes
 * one 32-bit half of j(), passes it through density.M, wraps the result in f_2 and assigns it,
 * with axis choosing which half is used.
 */
package app.scanner.ui

import K1.x_2
import androidx.compose.runtime.a0_2
import j2.c_2
import j2.f_2

class LayoutSizeStateUpdater(
    @JvmField val density: c_2,
    @JvmField val sizeState: a0_2<in f_2>,
    @JvmField val axis: Int
) : (x_2) -> Unit {

    /**
     * Takes the state first and the density second and then delegates, so both argument orders
     * build the same object.
     */
    constructor(sizeState: a0_2<in f_2>, density: c_2, axis: Int) : this(density, sizeState, axis)

    // The size is packed with the width in the high and the height in the low 32 bits;
    // variants 2, 3 and 5 store the width, all others the height.
    override fun invoke(layoutCoordinates: x_2) {
        // Example: if j() returns 0x000000C800000064, axis 2 shifts right by 32 and gets 200,
        // while axis 0 masks the low half and gets 100. An axis outside 0 to 9 also gets 100.
        when (axis) {
            0 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            1 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            2 -> sizeState.value = f_2(density.M((layoutCoordinates.j() shr 32).toInt()))
            3 -> sizeState.value = f_2(density.M((layoutCoordinates.j() shr 32).toInt()))
            4 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            5 -> sizeState.value = f_2(density.M((layoutCoordinates.j() shr 32).toInt()))
            6 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            7 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            8 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            9 -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
            else -> sizeState.value = f_2(density.M((layoutCoordinates.j() and 0xffffffffL).toInt()))
        }
    }
}
