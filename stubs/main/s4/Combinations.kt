// Stand-in for the shrunk helper holder (s4.b_2) that CameraX's stream-combination tables are built
// with (a device: not rebuilt), and d one step of a data class's hash: add a configuration, close a combination into the list, start the next;
// u fails a camera request's deferred.
package s4

import C4.SurfaceConfig
import P.X0

object b_2 {
    /** String.format([locale], [format]) of the first [count] of [args]; [label] names the call. */
    @JvmStatic
    fun r(args: Array<Any?>, count: Int, locale: java.util.Locale?, format: String, label: String): String =
        String.format(locale, format, *args.copyOf(count))

    /** One step of a data class's hash: (hash + value's hash) * factor. */
    @JvmStatic
    fun d(value: Float, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    /** Fails [deferred] because the camera went away, with [message]. */
    @JvmStatic
    fun u(message: String, deferred: kotlinx.coroutines.CompletableDeferred<Any?>): Boolean =
        deferred.completeExceptionally(java.util.concurrent.CancellationException(message))

    /** Adds [configuration] to [combination], closes it into [combinations] and starts the next. */
    @JvmStatic
    fun g(combination: X0, configuration: SurfaceConfig, combinations: MutableList<X0>, previous: X0): X0 {
        combination.a(configuration)
        return h(combinations, previous)
    }

    /** Closes [combination] into [combinations] and starts the next. */
    @JvmStatic
    fun h(combinations: MutableList<X0>, combination: X0): X0 {
        combinations.add(combination)
        return X0()
    }

    /** Adds [configuration] (made of type, size and range) to [combination]. */
    @JvmStatic
    fun t(combination: X0, configuration: SurfaceConfig, type: P.a1_2, size: P.Y0_2, range: P.b1_2) {
        combination.a(configuration)
    }
}
