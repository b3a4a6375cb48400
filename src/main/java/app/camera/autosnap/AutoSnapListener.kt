package app.camera.autosnap

/**
 * Asked right before an automatic snap; returning true skips taking the picture.
 */
fun interface AutoSnapListener {
    fun onAutoSnapping(): Boolean
}
