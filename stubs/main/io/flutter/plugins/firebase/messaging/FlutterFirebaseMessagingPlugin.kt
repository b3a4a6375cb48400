// Stand-in for the FlutterFire Messaging plugin (Firebase is not served): the task body that keeps
// a message's arguments; nothing is sent.
package io.flutter.plugins.firebase.messaging

import app.tasks.TaskSource

class FlutterFirebaseMessagingPlugin {
    @JvmField val messages = ArrayList<Map<String, Any>>()

    companion object {
        @JvmStatic
        fun p(plugin: FlutterFirebaseMessagingPlugin, arguments: Map<String, Any>, source: TaskSource) {
            plugin.messages.add(arguments)
            source.setResult(null)
        }
    }
}
