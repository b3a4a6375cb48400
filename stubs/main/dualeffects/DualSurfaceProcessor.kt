// Stand-in for CameraX's dual-surface GL processor under the name the code gives it (a device:
// not rebuilt): runs like the single one.
package dualeffects

class DualSurfaceProcessor : effects.SurfaceProcessor()
