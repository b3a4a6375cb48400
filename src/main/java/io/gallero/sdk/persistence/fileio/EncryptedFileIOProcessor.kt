package io.gallero.sdk.persistence.fileio

import android.content.Context
import java.util.UUID

/**
 * The built-in encrypted storage, used when file encryption is on and no processor of the app's
 * own is set: AES-256 with a random password that is made once per app and kept in its private
 * preferences.
 */
class EncryptedFileIOProcessor(context: Context) : FileIOProcessor by AESEncryptedFileIOProcessor(storagePassword(context))

private fun storagePassword(context: Context): String {
    val preferences = context.getSharedPreferences("gallero_sdk_storage", Context.MODE_PRIVATE)
    return preferences.getString("storage_password", null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString("storage_password", it).apply() }
}
