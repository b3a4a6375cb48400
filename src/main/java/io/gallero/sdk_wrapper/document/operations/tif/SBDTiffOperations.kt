package io.gallero.sdk_wrapper.document.operations.tif

import app.bridge.BridgeCommand
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * Queues the TIFF writing; the file URI or the failure goes to the delegate.
 */
internal object SBDTiffOperations {

    fun createFromDocument(resultDelegate: SBResultDelegate, paramsAsJson: JSONObject) =
        BridgeCommand(5, resultDelegate, paramsAsJson).invoke()

    fun generateFromImages(resultDelegate: SBResultDelegate, argsAsJson: JSONObject) =
        BridgeCommand(6, resultDelegate, argsAsJson).invoke()
}
