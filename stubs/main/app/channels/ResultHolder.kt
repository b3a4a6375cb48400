// Stand-in for a Flutter plugin's pending-result holder under the name the code gives it
// (not served).
package app.channels

import io.flutter.plugin.common.MethodChannel

class ResultHolder(@JvmField val result: MethodChannel.Result)
