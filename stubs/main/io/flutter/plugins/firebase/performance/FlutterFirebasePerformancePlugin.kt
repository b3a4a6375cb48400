// Stand-in for the FlutterFire Performance plugin (Firebase is not served): traces and HTTP metrics
// are started by name and answered with their handle; nothing is measured or sent.
package io.flutter.plugins.firebase.performance

class HttpMetricOptions(@JvmField val url: String, @JvmField val httpMethod: String)

class FlutterFirebasePerformancePlugin {
    @JvmField val started = ArrayList<Any>()

    companion object {
        /** Starts the trace [name] and answers its handle. */
        @JvmStatic
        fun g(name: String, answer: (Any?) -> Unit, plugin: FlutterFirebasePerformancePlugin) {
            plugin.started.add(name)
            answer(plugin.started.size - 1)
        }

        /** Starts an HTTP metric and answers its handle. */
        @JvmStatic
        fun d(options: HttpMetricOptions, answer: (Any?) -> Unit, plugin: FlutterFirebasePerformancePlugin) {
            plugin.started.add(options)
            answer(plugin.started.size - 1)
        }
    }
}
