// Stand-in for a shrunk CameraX holder (q3.a_2) that is only loaded for its initialisation.
package q3

object a_2 {
    @JvmField val a = Any()
}
