package io.gallero.sdk.document.ui

import io.gallero.sdk.ui.ICameraViewConfiguration

/**
 * The camera options of a document scanner view.
 */
interface IDocumentScannerViewCameraConfiguration : ICameraViewConfiguration
