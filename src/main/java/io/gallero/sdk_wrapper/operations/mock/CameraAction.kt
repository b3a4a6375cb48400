package io.gallero.sdk_wrapper.operations.mock

import app.bridge.BridgeCommand
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * Puts the mock camera described by [argsAsJson] in place of the device camera.
 */
internal fun CameraAction(resultDelegate: SBResultDelegate, argsAsJson: JSONObject) =
    BridgeCommand(MOCK_CAMERA, resultDelegate, argsAsJson).invoke()

// BridgeCommand runs every opcode past the image operations as the mock camera.
private const val MOCK_CAMERA = 18
