// CameraX's use-case configuration options under their shrunk names (camera-core, see
// androidx/camera/core/CameraCore.kt): option keys, priorities, the option bundle that the use-case
// builders fill, the resolution-selector setter and the lens-facing camera filter.
package P

import c0.c_2 as ResolutionSelector

/** One configuration option. */
class Option(val id: String)

/** Config.OptionPriority. */
enum class c0_2 { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }

/** A builder's option bundle: C inserts with a priority, D with the default one. */
class Options {
    val values = LinkedHashMap<Option, Any?>()

    fun C(option: Option, priority: c0_2, value: Any?) {
        values[option] = value
    }

    fun D(option: Option, value: Any?) = C(option, c0_2.OPTIONAL, value)
}

/** ImageAnalysis options. */
object q0_2 {
    @JvmField val S = Option("camerax.core.imageAnalysis.backpressureStrategy")
}

/** ImageCapture options. */
object r0_2 {
    @JvmField val a0 = Option("camerax.core.imageCapture.jpegCompressionQuality")
    @JvmField val S = Option("camerax.core.imageCapture.captureMode")
}

/** Image output options: the target rotation, and a check of a built configuration. */
object u0_2 {
    @JvmField val n = Option("camerax.core.imageOutput.targetRotation")

    @JvmStatic
    fun x(config: Any) {}
}

/** A use-case configuration builder: takes the resolution selector. */
interface t0_2 {
    fun a(resolutionSelector: ResolutionSelector): t0_2
}

/** Selects the cameras facing one way (CameraCharacteristics.LENS_FACING). */
class y0_2(val lensFacing: Int)
