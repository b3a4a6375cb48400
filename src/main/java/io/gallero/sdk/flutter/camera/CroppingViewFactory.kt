/*
 * Builds a GalleroCroppingPlatformView for each Flutter platform view request, sharing this
 * factory's messenger, with creation arguments decoded by StandardMessageCodec.
 */
package io.gallero.sdk.flutter.camera

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import java.util.HashMap

class CroppingViewFactory(private var messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

  @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
  override fun create(
      context: Context?,
      viewId: Int,
      args: Any?
  ): PlatformView {
    // A null context, or args that are not a HashMap, makes creation throw before the view is
    // built.
    return GalleroCroppingPlatformView(context!!, messenger, viewId, args as HashMap<String, Any>)
  }
}
