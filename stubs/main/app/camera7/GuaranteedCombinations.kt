// Stand-in for CameraX's guaranteed-combination helper under its shrunk name (a device: not
// rebuilt): the PRIV and YUV pairs of a preview size and a larger size.
package app.camera7

import C4.j_2
import P.X0
import P.Y0_2
import P.a1_2
import P.b1_2

object A_2 {
    @JvmField val a = Any()

    @JvmStatic
    fun a(previewSize: Y0_2, largerSize: Y0_2): List<X0> = listOf(a1_2.PRIV, a1_2.YUV).map { type ->
        X0().apply {
            a(j_2.s(a1_2.PRIV, previewSize, b1_2.e))
            a(j_2.s(type, largerSize, b1_2.e))
        }
    }
}
