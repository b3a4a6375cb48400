package io.gallero.sdk.persistence.fileio

/** Gives the AES key for a file, by its absolute path, in the size that the mode needs. */
interface AesGcmKeyProvider {
    fun getAesKeyForContext(context: String, mode: AesGcmEncryptedFileIoProcessor.AESGCMEncrypterMode): ByteArray
}
