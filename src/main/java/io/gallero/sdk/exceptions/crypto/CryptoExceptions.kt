package io.gallero.sdk.exceptions.crypto

import java.io.IOException

/** The file to encrypt or decrypt does not exist. */
class SourceFileDoesNotExistException(message: String = "Source file does not exist") : IOException(message)

/** The encryption key or initialization vector has the wrong size. */
class EncryptionArgumentsException(message: String) : IllegalArgumentException(message)

/** The encrypted file I/O processor could not be created. */
class EncryptionInitException(
    message: String = "Encrypted file I/O processor could not be initialized",
) : IllegalStateException(message)
