// Stand-in for CameraX camera2-pipe-integration's app component under its shrunk name (a device: plain): b the
// camera pipe's holder, e the CameraX config, f the camera coordinator.
package M1

class f0_2(@JvmField val b: Za.x_2, @JvmField val e: J.H_2, @JvmField val f: u.d_2)
