// Stand-in for a CameraX merged lambda class under the name the code gives it (a device: not
// rebuilt): plain.
package app.surface

class SurfaceCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
