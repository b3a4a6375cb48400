// Stand-in for the Facebook SDK's gatekeeper manager under the name the code gives it (a
// sign-in and ad SDK: not rebuilt): fetches nothing.
package app.gatekeepers

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object GateKeeperStore {
    @JvmField var lastFetchTime = 0L
    @JvmField val isLoading = AtomicBoolean(false)

    fun fetchGateKeepers(): JSONObject = JSONObject()

    fun parseGateKeepers(applicationId: String, gateKeepers: JSONObject) {}

    fun pollCallbacks() {}
}
