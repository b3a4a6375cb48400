// Stand-ins for CameraX's LiveData-backed observable and a lifecycle-futures handler under the names
// the code gives them (a device: not rebuilt): plain holders.
package document.sdk.tasks

import app.camera4.ObservedValue
import com.google.common.util.concurrent.ListenableFuture
import requests.ScanRequest

class ObservableHolder {
    @JvmField val liveData = Cell()

    class Cell {
        @JvmField var value: ObservedValue? = null
    }
}

interface FutureHandler {
    fun onFuture(future: ListenableFuture<*>)

    fun onScanRequest(request: ScanRequest)
}
