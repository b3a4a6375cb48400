package di

import app.inject.InstanceProvider

/** Wraps providers so that each one creates its instance once and then returns that instance. */
object ScopedProviders {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> provider(delegate: InstanceProvider<*>): InstanceProvider<T> = object : InstanceProvider<T> {
        private var instance: Any? = null
        private var created = false

        override fun get(): T = synchronized(this) {
            if (!created) {
                instance = delegate.get()
                created = true
            }
            instance as T
        }
    }
}
