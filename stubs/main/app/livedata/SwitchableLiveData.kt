// Stand-in for lifecycle-livedata's MediatorLiveData under the name the code gives it
// (the library is served as an AAR only): its sources, keyed by the observed LiveData.
package app.livedata

import androidx.lifecycle.F_2

class SwitchableLiveData : F_2() {
    @JvmField
    val sources = SourceMap()

    class SourceMap {
        private val map = LinkedHashMap<Any?, Any?>()

        fun c(key: Any?, value: Any?): Any? = map.putIfAbsent(key, value)

        fun e(key: Any?): Any? = map.remove(key)
    }
}
