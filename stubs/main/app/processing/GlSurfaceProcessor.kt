// Stand-ins for CameraX's surface processor and Firebase messaging's target under the names the
// code gives them (a device, and Firebase, are not rebuilt): plain.
package app.processing

import app.camera2.DynamicRange

interface GlRenderer {
    fun initialize(range: DynamicRange)
}

class GlSurfaceProcessor(@JvmField val renderer: GlRenderer) {
    @JvmField var released = false
}

class MessageTarget
