// Stand-in for CameraX's dual surface processor under the name the code gives it (a
// device: not rebuilt): plain.
package app.processing2

import app.processing.GlRenderer

class SplitSurfaceProcessor(@JvmField val renderer: GlRenderer) {
    @JvmField var released = false
}
