/*
 * Describes a document scanner view that exposes controllers for the view, polygon, finder and
 * camera, and sets up the camera and the scanning behavior in separate calls. The result handler
 * and the callback may be null.
 */
package io.gallero.sdk.document.ui

import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentscanner.DocumentScanner

interface IDocumentScannerView {

    val viewController: IDocumentScannerViewController
    val polygonConfiguration: IDocumentScannerPolygonViewController
    val finderViewController: IDocumentFinderViewController
    val cameraConfiguration: IDocumentScannerViewCameraConfiguration

    fun initCamera()

    fun initScanningBehavior(
        documentScanner: DocumentScanner,
        documentScannerResultHandler: DocumentScannerFrameHandler.ResultHandler?,
        callback: IDocumentScannerViewCallback?
    )
}
