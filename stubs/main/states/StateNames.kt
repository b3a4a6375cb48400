// Stand-in for the names of CameraX's VideoEncoderSession states (a device: not rebuilt).
package states

object StateNames {
    private val names = listOf("NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED")

    @JvmStatic
    fun encoderSessionStateName(state: Int): String = names.getOrElse(state) { "UNKNOWN($state)" }
}
