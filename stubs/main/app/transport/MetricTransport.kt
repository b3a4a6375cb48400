// Stand-in for Firebase Performance's transport under the name the code gives it (Firebase
// is not served): sends nothing.
package app.transport

import app.metrics.AppProcessState
import app.metrics.MetricEnvelope

interface MetricTransport {
    fun send(builder: MetricEnvelope.Builder, state: AppProcessState)
}
