package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** A part of the plugin that handles some of the main channel's method names. */
interface ISdkSubplugin {
    /** Answers [result] and returns true when [call] is one of this subplugin's methods. */
    suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean
}
