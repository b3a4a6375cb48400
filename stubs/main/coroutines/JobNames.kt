// Stand-ins for a kotlinx job and its completion handler under the names the camera code gives
// them, handing on to kotlinx.coroutines.
package coroutines

import kotlinx.coroutines.Job

interface TaskJob {
    fun onCompletion(handler: (Throwable?) -> Any?)
}

class ResultChannel(@JvmField val job: Job) : TaskJob {
    override fun onCompletion(handler: (Throwable?) -> Any?) {
        job.invokeOnCompletion { handler(it) }
    }
}
