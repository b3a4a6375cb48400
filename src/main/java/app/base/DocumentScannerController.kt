package app.base

/** What a screen's activity asks of the controller that runs it. */
interface DocumentScannerController {
    fun forceClose()

    fun submitCurrentResult()
}
