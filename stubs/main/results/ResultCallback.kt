// Stand-in for a shrunk CameraX merged future callback (a device: not rebuilt): no camera work
// follows a result here.
package results

import com.google.common.util.concurrent.FutureCallback

class ResultCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val flag: Boolean) :
    FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {}
    override fun onFailure(t: Throwable) {}
}
