// Stand-ins for Firebase Messaging's shrunk classes (Firebase is not served): plain.
package com.google.firebase.messaging

import android.content.Intent
import app.processing.MessageTarget

open class g_2 {
    open fun handleIntent(intent: Intent) {}

    /** Finishes the handling of [intent]. */
    open fun a(intent: Intent) {}
}

/** The messaging deduplicator: keys of messages being handled. */
open class i_2 {
    @JvmField val b: maps.SimpleMap = maps.SimpleMap()
}

open class s_2 {
    open fun t(target: MessageTarget, registration: Map.Entry<*, *>) {}
}
