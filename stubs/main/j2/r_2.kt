// Stand-in for Compose UI's Velocity accessors under their obfuscated holder (Compose for Android is not
// served): b is x, c is y of a packed velocity.
package j2

object r_2 {
    @JvmStatic
    fun b(velocity: Long): Float = t1.b_2.e(velocity)

    @JvmStatic
    fun c(velocity: Long): Float = t1.b_2.f(velocity)
}
