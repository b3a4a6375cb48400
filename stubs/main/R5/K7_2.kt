// Stand-in for Compose UI's Velocity(x, y) under its obfuscated holder (Compose for Android is not served):
// the velocity is packed in a long like an offset.
package R5

object K7_2 {
    @JvmStatic
    fun a(x: Float, y: Float): Long = t1.pack(x, y)
}
