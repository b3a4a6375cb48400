// Stand-in for CameraX VideoCapture's stream-update camera callback (a device: not rebuilt): the first
// capture finishes the completer and takes the callback off the session.
package recorder

import app.camera4.SessionBuilderHolder
import concurrent.FutureCompleter
import java.util.concurrent.atomic.AtomicBoolean

class StreamCallback(@JvmField val completed: AtomicBoolean, @JvmField val completer: FutureCompleter, @JvmField val holder: SessionBuilderHolder) {
    fun onCaptureCompleted() {
        if (completed.compareAndSet(false, true)) {
            completer.b(null)
            holder.builder.removeCameraCallback(this)
        }
    }
}
