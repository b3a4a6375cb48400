package camera.autosnap

import java.util.concurrent.atomic.AtomicLong

/**
 * The auto-snap countdown: once the detection holds, a snap follows after [delay] ms, which the
 * sensitivity sets (1 snaps at once, 0 waits [MAX_DELAY_MS]).
 */
class CameraHost : SnapPredicate<Any> {
    var listener: AutoSnappingCallback = NoOpStateListener
    var isCountingDown = false
    var countdownStart = 0L
    val delay = AtomicLong(delayFor(DEFAULT_SENSITIVITY))

    fun setThreshold(sensitivity: Float) {
        delay.set(delayFor(sensitivity))
    }

    override fun isSnapAllowed(param: Any): Boolean = !isCountingDown

    private fun delayFor(sensitivity: Float): Long =
        ((1f - sensitivity.coerceIn(0f, 1f)) * MAX_DELAY_MS).toLong()

    private companion object {
        const val DEFAULT_SENSITIVITY = 0.66f
        const val MAX_DELAY_MS = 3000L
    }
}
