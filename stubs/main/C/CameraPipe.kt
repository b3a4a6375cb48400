// Stand-in for CameraX camera2-pipe's camera pipe under its shrunk names (camera-camera2-pipe, a device: plain):
// y_2 the CameraPipe, v_2 its config (context, threads, interop), x_2 its threads config, u_2 the interop config,
// z_2.a creates the pipe.
package C

import android.content.Context

class x_2(@JvmField val threads: T.h_2, @JvmField val flags: Int)

class u_2(@JvmField val a: z.h_2?, @JvmField val b: q2.d_2?, @JvmField val c: F.e_2?)

class v_2(@JvmField val context: Context, @JvmField val threads: x_2, @JvmField val interop: u_2)

class y_2(@JvmField val config: v_2)

object z_2 {
    @JvmStatic
    fun a(config: v_2): y_2 = y_2(config)
}
