/*
 * Builds a GalleroCameraPlatformView for each Flutter platform view request, passing on the shared
 * messenger and the creation params decoded by StandardMessageCodec.
 */
package io.gallero.sdk.flutter.camera

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import java.util.HashMap

class CameraFactory(private var messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // The context must be non-null and args must be a map, or the assertion or the cast
        // throws.
        return GalleroCameraPlatformView(context!!, messenger, viewId, args as HashMap<String, Any>)
    }
}
