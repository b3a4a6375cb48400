// Stand-ins for Firebase Performance's metric messages under the names the code gives them
// (Firebase is not served): an envelope holding one of three payloads, plain.
package app.metrics

class TraceData

class NetworkRequestData

class GaugeData

class AppProcessState

class MetricEnvelope {
    @JvmField var payload: Any? = null

    class Builder {
        @JvmField val instance = MetricEnvelope()

        fun prepareEdit() {}
    }

    companion object {
        fun newBuilder(): Builder = Builder()

        fun setTraceData(envelope: MetricEnvelope, data: TraceData) {
            envelope.payload = data
        }

        fun setNetworkRequestData(envelope: MetricEnvelope, data: NetworkRequestData) {
            envelope.payload = data
        }

        fun setGaugeData(envelope: MetricEnvelope, data: GaugeData) {
            envelope.payload = data
        }
    }
}
