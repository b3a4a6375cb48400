// Stand-in for the FlutterFire Crashlytics plugin (Firebase is not served): the task bodies that
// record a report and read the settings; nothing is sent.
package io.flutter.plugins.firebase.crashlytics

import app.tasks.TaskSource
import config.RemoteConfigHolder

class FlutterFirebaseCrashlyticsPlugin {
    @JvmField val recorded = ArrayList<Map<String, Any>>()

    companion object {
        /** Records [report] and completes [source]. */
        @JvmStatic
        fun d(plugin: FlutterFirebaseCrashlyticsPlugin, report: Map<String, Any>, source: TaskSource) {
            plugin.recorded.add(report)
            source.setResult(null)
        }

        /** Completes [source] with the settings that [holder] keeps. */
        @JvmStatic
        fun a(plugin: FlutterFirebaseCrashlyticsPlugin, source: TaskSource, holder: RemoteConfigHolder) =
            source.setResult(holder.values)
    }
}
