// Stand-ins for Firebase Messaging's shrunk classes (Firebase is not served): plain.
package com.google.firebase.messaging

import android.content.Intent
import app.processing.MessageTarget

open class g_2 {
    open fun handleIntent(intent: Intent) {}
}

open class s_2 {
    open fun t(target: MessageTarget, registration: Map.Entry<*, *>) {}
}
