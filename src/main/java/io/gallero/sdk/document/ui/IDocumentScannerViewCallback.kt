package io.gallero.sdk.document.ui

import io.gallero.sdk.ui.ICameraViewCallback

/**
 * Told by a document scanner view when its camera opens and when it has taken a picture.
 */
interface IDocumentScannerViewCallback : ICameraViewCallback
