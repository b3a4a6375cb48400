// Stand-in for CameraX's dual-surface GL processor under the name the decompiled code gives it (a device:
// not rebuilt): runs like the single one.
package dualeffects

class DualSurfaceProcessor : effects.SurfaceProcessor()
