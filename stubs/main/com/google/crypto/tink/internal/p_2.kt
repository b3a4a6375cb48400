// Stand-in for CameraX camera2-pipe-integration's app component builder, which the shrinker moved under this name
// (a device: plain): context, thread config, camera pipe, interop callbacks, camera coordinator, CameraX config.
package com.google.crypto.tink.internal

import android.content.Context

class p_2 {
    @JvmField var a: Context? = null
    @JvmField var b: P.g_2? = null
    @JvmField var c: C.y_2? = null
    @JvmField var d: q2.d_2? = null
    @JvmField var e: u.d_2? = null
    @JvmField var f: J.H_2? = null
}
