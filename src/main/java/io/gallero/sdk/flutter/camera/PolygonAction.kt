/*
 * Models each polygon command as a subclass that holds the MethodChannel.Result used to send the
 * reply. Only NewPage also keeps its MethodCall, so that command's arguments stay readable.
 */
package io.gallero.sdk.flutter.camera

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

open class PolygonAction(val result: MethodChannel.Result) {
    class GetPolygon(result: MethodChannel.Result) : PolygonAction(result)
    /**
     * Unlike its siblings, this command keeps the MethodCall so its arguments can be read when it
     * is handled.
     */
    class  NewPage(val methodCall: MethodCall,result:MethodChannel.Result):PolygonAction(result)
    class Detect(result: MethodChannel.Result) : PolygonAction(result)
    class Crop(result: MethodChannel.Result) : PolygonAction(result)
    class Reset(result: MethodChannel.Result) : PolygonAction(result)
    class RotateCW(result: MethodChannel.Result) : PolygonAction(result)
    class RotateCCW(result: MethodChannel.Result) : PolygonAction(result)
}
