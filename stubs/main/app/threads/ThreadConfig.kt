// Stand-ins for a served library's thread factory settings and deferred task under the names the
// code gives them: plain.
package app.threads

import android.os.StrictMode
import app.concurrent.Deferred

class ThreadConfig(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)

class DeferredTask : Deferred {
    @JvmField var result: Any? = null
    @JvmField var error: Exception? = null

    override fun setResult(value: Any?) {
        result = value
    }

    override fun setError(error: Exception) {
        this.error = error
    }
}
