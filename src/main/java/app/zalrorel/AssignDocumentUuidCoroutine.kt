/*
 * Replaces the view model's document uuid with a fresh random UUID.
 */
package app.zalrorel

import java.util.UUID

internal fun DocumentScanViewModel.assignDocumentUuidCoroutine() {
    document.uuid = UUID.randomUUID().toString()
}
