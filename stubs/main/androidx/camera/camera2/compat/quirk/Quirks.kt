// Stand-in for CameraX camera2's device quirk lists (androidx.camera:camera-camera2 is served as an
// AAR only), under the shrunk field names app/device reads: a maps a Samsung model to the API levels
// it crops extra on, c and d name Google models and Samsung model parts with extra surface
// combinations. Plain: no device is listed.
package androidx.camera.camera2.compat.quirk

import android.util.Range

object ExtraCroppingQuirk {
    @JvmField
    val a: Map<String, Range<Int>?> = emptyMap()
}

object ExtraSupportedSurfaceCombinationsQuirk {
    @JvmField
    val c: Set<String> = emptySet()

    @JvmField
    val d: Set<String> = emptySet()
}
