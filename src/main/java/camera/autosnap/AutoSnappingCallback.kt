package camera.autosnap

/**
 * Follows the auto-snapping countdown: it starts with the time left, and is cancelled or finished.
 */
interface AutoSnappingCallback {
    fun onAutoSnappingIn(ms: Long)

    fun onAutoSnappingCanceled()

    fun onAutoSnappingFinished()
}

/** The listener of a controller that nobody follows. */
object NoOpStateListener : AutoSnappingCallback {
    override fun onAutoSnappingIn(ms: Long) {}

    override fun onAutoSnappingCanceled() {}

    override fun onAutoSnappingFinished() {}
}
