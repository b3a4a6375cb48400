/*
 * Dismisses the scan session and does nothing else.
 */
package app.cropping

internal suspend fun CroppingViewModel.waitForReady() {
    scanSession.dismiss()
}
