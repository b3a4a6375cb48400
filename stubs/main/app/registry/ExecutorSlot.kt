// Stand-ins for Firebase components' optional provider and lazy set under the names the code
// gives them (Firebase is not served): plain holders.
package app.registry

import app.providers.ExecutorHolder
import app.providers.ExecutorProvider

class ExecutorSlot(@JvmField var handler: ExecutorHolder?) {
    @JvmField var provider: ExecutorProvider = EMPTY

    companion object {
        @JvmField val EMPTY = ExecutorProvider { null }
    }
}

class ExecutorQueue {
    @JvmField val pending: MutableList<ExecutorProvider> = ArrayList()
    @JvmField var resolved: MutableList<Any?>? = null
}
