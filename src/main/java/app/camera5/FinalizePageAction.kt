package app.camera5

import io.gallero.sdk.docprocessing.Page

data class FinalizePageAction(val page: Page) : PageAction() {
    /**
     * toString shortens the name to Finalize; page appears in full.
     */
    override fun toString(): String = "Finalize(page=$page)"
}
