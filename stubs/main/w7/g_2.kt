// Stand-in for a shrunk preference-backed store (w7.g_2) keyed by its static key d; d(preferences,
// value) records the value that was written.
package w7

import e3.b_2

class g_2 {
    @Volatile var value: String? = null

    fun d(preferences: b_2, value: String) {
        this.value = value
    }

    companion object {
        @JvmField val d = "value"
    }
}
