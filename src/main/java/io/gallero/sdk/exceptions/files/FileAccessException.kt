package io.gallero.sdk.exceptions.files

import java.io.IOException

/** A storage directory or file cannot be reached. */
open class FileAccessException(message: String) : IOException(message)
