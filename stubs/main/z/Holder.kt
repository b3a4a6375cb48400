// Stand-in for shrunk CameraX value holders (a device: not rebuilt): K0_2 is only created; B0_2 holds a
// focus controller's auto-focus modes.
package z

class K0_2

/** A camera's focus controller: m holds the auto-focus modes the camera offers. */
class B0_2 {
    @JvmField
    var m: List<C.b_2>? = null
}
