package io.gallero.sdk.exceptions.imageprocessing

/** An image could not be read or processed. */
class BitmapAccessException(message: String) : RuntimeException(message)
