package io.gallero.sdk.exceptions.files.blobManager

import io.gallero.sdk.exceptions.files.FileAccessException

/** The blobs directory cannot be found or created. */
class BlobsDirectoryException(message: String) : FileAccessException(message)
