package io.gallero.sdk.util

import android.content.Context
import android.net.Uri
import android.content.ContentUris
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File

/**
 * Utils to obtain a file path from a Uri.
 */
object FileChooserUtils {
    private const val TAG = "FileChooserUtils"
    private const val EXTERNALSTORAGE_AUTHORITY = "com.android.externalstorage.documents"
    private const val DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents"
    private const val MEDIA_AUTHORITY = "com.android.providers.media.documents"
    private const val PUBLIC_DOWNLOADS_LINK = "content://downloads/public_downloads"
    private const val CONTENT_SCHEME = "content"
    private const val FILE_SCHEME = "file"

    @JvmStatic
    fun isExternalStorageDocument(uri: Uri) = EXTERNALSTORAGE_AUTHORITY == uri.authority

    /**
     * @return Whether the Uri authority is DownloadsProvider.
     */
    @JvmStatic
    fun isDownloadsDocument(uri: Uri) = DOWNLOADS_AUTHORITY == uri.authority

    /**
     * @return Whether the Uri authority is MediaProvider.
     */
    @JvmStatic
    fun isMediaDocument(uri: Uri) = MEDIA_AUTHORITY == uri.authority

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    @JvmStatic
    fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String {
        val column = MediaStore.MediaColumns.DATA
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        // With no context or no URI no query is made, and the URI path or an empty string is
        // returned.
        if (context == null) {
            return uri?.path ?: ""
        }
        if (uri == null) {
            return uri?.path ?: ""
        }
        // A missing resolver or a null query cursor falls back to the URI path.
        val cursor = context.contentResolver?.query(uri, projection, selection, selectionArgs, null) ?: return uri.path ?: ""
        try {
            val index = cursor.getColumnIndexOrThrow(column)
            if (!cursor.moveToFirst()) {
                return ""
            }
            val p = cursor.getString(index)
            // The value is read before the cursor is closed, so the returned string does not depend on
            // the cursor.
            return p
        } finally {
            CursorUtil.closeQuietly(cursor)
        }
    }

    @JvmStatic
    @Suppress("RedundantNullableReturnType", "RedundantSuppression")
    fun getPath(context: Context, uri: Uri, fileIOProcessor: FileIOProcessor): String? {
        var path: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id has the form "volume:relative/path". For example
                // "primary:DCIM/a.jpg" becomes the external storage root plus "/DCIM/a.jpg".
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                path = if ("primary".equals(type, ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else {
                    // Only the primary volume is resolved. Any other volume yields null.
                    return null
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // Current platforms prefix the id: a "raw:" id holds the file path itself, and any
                // other id that is not a number (e.g. "msf:12") is not in the public downloads and
                // yields null.
                if (id.startsWith("raw:")) return id.removePrefix("raw:")
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse(PUBLIC_DOWNLOADS_LINK), id.toLongOrNull() ?: return null
                )
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId!!.split(":").toTypedArray()
                val type = split[0]
                // Only "image" documents get a query URI. Other media types reach getDataColumn
                // with null and yield an empty string.
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                return getDataColumn(context, contentUri, selection, arrayOf(split[1]))
            }
        } else { // MediaStore (and general)
            // Content URIs that are not document URIs are rejected with null, not queried.
            if (CONTENT_SCHEME.equals(uri.scheme, ignoreCase = true)) {
                LoggerProvider.logger.w(
                    TAG,
                    "Getting path from content uri is not supported anymore due to security reasons."
                )
                return null
            } else if (FILE_SCHEME.equals(uri.scheme, ignoreCase = true) || uri.scheme.isNullOrEmpty()) {
                val first = uri.path ?: return null
                return Uri.fromFile(File(first)).path
            } else {
                return null
            }
        }
        // Only the external-storage branch reaches this return. Document URIs of any other
        // authority give null.
        return path
    }
}
