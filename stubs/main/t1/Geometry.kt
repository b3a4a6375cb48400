// Stand-in for Compose UI geometry under the shrunk names that the code calls: b_2 Offset's box
// and e_2 Size's box, each packed in a long (x or width in the high 32 bits, as float bits) and equal by it; c_2 Rect
// (a left, b top, c right, d bottom; d() its width, b() its height).
package t1

private fun high(packed: Long) = java.lang.Float.intBitsToFloat((packed ushr 32).toInt())
private fun low(packed: Long) = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())

/** Packs two floats the way the boxes hold them. */
fun pack(first: Float, second: Float): Long =
    (java.lang.Float.floatToRawIntBits(first).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(second).toLong() and 0xFFFFFFFFL)

class b_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is b_2 && other.a == a

    override fun hashCode() = a.hashCode()

    companion object {
        @JvmStatic fun e(packed: Long): Float = high(packed)
        @JvmStatic fun f(packed: Long): Float = low(packed)
    }
}

class e_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is e_2 && other.a == a

    override fun hashCode() = a.hashCode()

    companion object {
        @JvmStatic fun d(packed: Long): Float = high(packed)
        @JvmStatic fun b(packed: Long): Float = low(packed)
    }
}

class c_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    fun d(): Float = c - a

    fun b(): Float = d - b

    companion object {
        @JvmField val e = c_2(0f, 0f, 0f, 0f)
    }
}
