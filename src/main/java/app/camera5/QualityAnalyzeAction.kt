package app.camera5

import io.gallero.sdk.docprocessing.Page

/** Quality analysis of a scanned [page]. */
data class QualityAnalyzeAction(val page: Page) : CaptureUiState() {
    /**
     * Short name in logs; the page is printed by its own toString.
     */
    override fun toString(): String = "QualityAnalyze(page=$page)"
}
