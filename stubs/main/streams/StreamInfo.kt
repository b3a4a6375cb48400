// Stand-in for CameraX VideoCapture's stream info (a device: not rebuilt): plain.
package streams

class StreamInfo(@JvmField val id: Int) : app.camera4.ObservedState
