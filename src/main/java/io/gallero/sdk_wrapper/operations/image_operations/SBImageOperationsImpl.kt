/*
 * Forwards image-reference requests from the host without reading them: each method builds one
 * command object and returns whatever its invoke() returns. The eleven methods that take JSON pass
 * a fixed opcode, the delegate and the JSON to BridgeCommand, using 7 through 17 in declaration
 * order. The two methods without parameters pass the delegate and a code to WrapperTask. Nothing
 * in this object keeps state between calls.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import app.bridge.BridgeCommand
import app.wrapper.task.WrapperTask
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * Runs each image operation through the bridge command or wrapper task that does its work.
 */
internal object SBImageOperationsImpl {

    /**
     * The JSON is passed on as given, so a malformed request is not caught here.
     */
    fun getImageData(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(7, resultDelegate, paramsAsJSON).invoke()

    fun imageRefRelease(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(8, resultDelegate, paramsAsJSON).invoke()

    fun imageRefHibernate(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(9, resultDelegate, paramsAsJSON).invoke()

    fun imageRefDeserialize(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(10, resultDelegate, paramsAsJSON).invoke()

    fun imageRefFromEncodedBuffer(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(11, resultDelegate, paramsAsJSON).invoke()

    fun imageRefSerialize(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(12, resultDelegate, paramsAsJSON).invoke()

    fun imageRefSaveImage(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(13, resultDelegate, paramsAsJSON).invoke()

    fun imageRefInfo(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(14, resultDelegate, paramsAsJSON).invoke()

    fun imageRefClear(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(15, resultDelegate, paramsAsJSON).invoke()

    fun imageRefEncodeImage(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(16, resultDelegate, paramsAsJSON).invoke()

    fun imageRefFromImageFileUri(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) =
        BridgeCommand(17, resultDelegate, paramsAsJSON).invoke()

    /**
     * WrapperTask takes the delegate first and its code second, the reverse of BridgeCommand's
     * order. The codes 5 and 6 differ from the 0 and 1 that the document helpers pass to
     * WrapperTask.
     */
    fun releaseAllImageRefs(resultDelegate: SBResultDelegate) = WrapperTask(resultDelegate, 5).invoke()

    fun makeSnapshot(resultDelegate: SBResultDelegate) = WrapperTask(resultDelegate, 6).invoke()
}
