// Stand-in for a shrunk merged runnable under a FlutterFire package name (neither CameraX nor Firebase is
// served): kind 15 takes VideoCapture's stream-update callback off the session once its request ends.
package io.flutter.plugins.firebase.core

import app.camera4.SessionBuilderHolder
import java.util.concurrent.atomic.AtomicBoolean

class c_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    override fun run() {
        if ((a as AtomicBoolean).compareAndSet(false, true)) (b as SessionBuilderHolder).builder.removeCameraCallback(c!!)
    }
}
