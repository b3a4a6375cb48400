/*
 * Builds a barcode view model for scanner-screen previews. It passes the screen's camera
 * configuration, a default BarcodeNativeConfiguration, the main dispatcher, true and a
 * StubSoundController to BaseBarcodeViewModel, and fills the abstract hooks with inert values, so
 * nothing reacts to user input.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.util.snap.StubSoundController

/**
 * ViewModel used to support scanner screen preview.
 */
internal class PreviewBarcodeViewModel(
    override val configuration: BarcodeScannerScreenConfiguration
) : BaseBarcodeViewModel(
    configuration.cameraConfiguration,
    BarcodeNativeConfiguration(),
    kotlinx.coroutines.Dispatchers.Main,
    true,
    StubSoundController()
) {

    override var frameHandler: BarcodeScannerFrameHandler?
        get() = TODO()
        set(@Suppress("UNUSED_PARAMETER") value) = Unit

    /**
     * Both mappers are null, so the preview provides no barcode info or item mapping.
     */
    override val barcodeInfoMapping: BarcodeInfoMapping? = null
    override val barcodeItemMapper: BarcodeItemMapper? = null

    /**
     * AR item clicks are ignored and return Unit.
     */
    override fun onArBarcodeItemClick(@Suppress("UNUSED_PARAMETER") barcodeItem: BarcodeItem) = Unit
}
