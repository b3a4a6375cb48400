// Stand-in for Compose UI's VelocityTracker under its obfuscated name (Compose for Android is not
// served): the zoomable state keeps one for its gestures. a is addPosition (time, packed offset), f is
// calculateVelocity (packed maximum velocity, per second), from the positions of the last 100 ms.
package H1

class d_2 {
    private val times = ArrayList<Long>()
    private val positions = ArrayList<Long>()

    fun a(timeMillis: Long, position: Long) {
        times.add(timeMillis)
        positions.add(position)
        while (times.size > 1 && timeMillis - times[0] > 100) {
            times.removeAt(0)
            positions.removeAt(0)
        }
    }

    fun f(maximumVelocity: Long): Long {
        val elapsed = if (times.size < 2) 0L else times.last() - times.first()
        if (elapsed <= 0L) return t1.pack(0f, 0f)
        fun axis(a: Float, b: Float, max: Float) = ((b - a) * 1000f / elapsed).coerceIn(-max, max)
        val first = positions.first()
        val last = positions.last()
        return t1.pack(
            axis(t1.b_2.e(first), t1.b_2.e(last), t1.b_2.e(maximumVelocity)),
            axis(t1.b_2.f(first), t1.b_2.f(last), t1.b_2.f(maximumVelocity))
        )
    }
}
