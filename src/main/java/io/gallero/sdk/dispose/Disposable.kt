package io.gallero.sdk.dispose

/** Holds resources, such as native images, that [dispose] releases. */
interface Disposable {
    fun dispose()
}
