// Stand-in for the Flutter Firebase Analytics plugin (Firebase is not served): completes the task
// with no value.
package io.flutter.plugins.firebase.analytics

import app.tasks.TaskSource

class FlutterFirebaseAnalyticsPlugin {
    companion object {
        fun e(plugin: FlutterFirebaseAnalyticsPlugin, name: String, source: TaskSource) {
            source.setResult(null)
        }
    }
}
