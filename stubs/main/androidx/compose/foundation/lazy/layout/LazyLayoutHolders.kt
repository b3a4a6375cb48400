// Stand-ins for shrunk holders of Compose's lazy layout (not served for Android): E_2 and V_2 keep
// a prefetch handle (d, c) that disposal clears; Q counts pinned items (d) that b unpins.
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

class E_2 {
    @JvmField var d: Any? = null
}

class V_2 {
    @JvmField var c: Any? = null
}

class Q {
    @JvmField val d: MutableIntState = mutableIntStateOf(0)

    fun b() {
        if (d.intValue > 0) d.intValue -= 1
    }
}
