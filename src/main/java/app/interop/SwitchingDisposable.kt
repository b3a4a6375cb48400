/*
 * Undoes one registration when disposed, and kind picks which. Kind 0 takes a pending runnable off
 * a CameraHost's handler. Any other kind detaches a listener from the shared per-path file
 * observer, and the last listener's removal stops watching.
 */
package app.interop

import app.ui.dispatch.DispatchLambda
import coroutines.DisposableHandle
import files.MulticastFileObserver

class SwitchingDisposable(@JvmField val kind: Int, @JvmField val key: Any?, @JvmField val observer: Any?) : DisposableHandle {
    override fun dispose() {
        when (kind) {
            0 -> (key as CameraHost).handler.removeCallbacks(observer as Runnable)
            else -> {
                val path = key as String?
                val listener = observer as DispatchLambda
                // The lock covers both the map lookup and the removal, so checking for an empty
                // set and removing the path happen together as one step.
                synchronized(MulticastFileObserver.lock) {
                    MulticastFileObserver.fileObservers[path]?.apply {
                        observers.remove(listener)
                        // The last listener for this path is gone, so stop watching it.
                        if (observers.isEmpty()) {
                            MulticastFileObserver.fileObservers.remove(path)
                            stopWatching()
                        }
                    }
                }
            }
        }
    }
}
