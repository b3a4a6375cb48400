package app.cropping

import app.zalrorel.DocumentHost

/**
 * The screen that hosts a page edit: it holds the document, takes failures, reloads the document
 * after a change and closes the edit.
 */
interface ScanSession : DocumentHost {
    fun reloadDocument()

    fun dismiss()
}
