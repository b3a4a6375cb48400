/*
 * Pairs a content URI with a string identifier; equality compares both.
 */
package app.review

import android.net.Uri

internal data class ZoomablePage(
    val uuid: String,
    val uri: Uri
)
