package io.gallero.sdk

/** What an SDK initializer's companion tells: whether the SDK was initialized. */
interface Initializable {
    fun isSdkInitialized(): Boolean
}
