package sizing

import app.request.SizeRequest

/** Gives the size an image is loaded at. */
interface SizeSource {
    /** Returns the [Size2] for [request]. */
    fun resolve(request: SizeRequest): Any
}
