// Stand-in for the FlutterFire core plugin (Firebase is not served, and no app of this plugin
// configures it): the task body that completes a Firebase app's initialisation with its options.
package io.flutter.plugins.firebase.core

import app.tasks.TaskSource
import config.RemoteConfigHolder

class FlutterFirebaseCorePlugin {
    companion object {
        /** Completes [source] with the options that [holder] keeps. */
        @JvmStatic
        fun n(plugin: FlutterFirebaseCorePlugin, holder: RemoteConfigHolder, source: TaskSource) =
            source.setResult(holder.values)
    }
}
