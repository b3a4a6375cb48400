/*
 * Runs fitBitmap on this overlay from a coroutine.
 */
package app.overlay

import android.graphics.Bitmap

internal suspend fun AnimatedPreviewOverlay.runBitmapFit(bitmap: Bitmap) {
    fitBitmap(bitmap)
}
