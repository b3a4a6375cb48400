// Stand-in for Firebase Performance's session classes (Firebase is not served): plain.
package com.google.firebase.perf.session

import android.content.Context

class PerfSession(@JvmField val sessionId: String)

class SessionManager {
    companion object {
        fun a(manager: SessionManager, context: Context, session: PerfSession) {}
    }
}
