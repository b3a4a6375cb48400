/*
 * Navigates to cropping with the URI-encoded page id when a navController is set.
 */
package app.zalrorel

import android.net.Uri

internal fun DocumentScanViewModel.openCroppingCoroutine(pageId: String) {
    navController?.navigate("cropping/" + Uri.encode(pageId))
}
