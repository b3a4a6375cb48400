// Stand-in for CameraX's focus-metering result under its shrunk name (camera-core; a device: not rebuilt).
package J

class Q(@JvmField val isFocusSuccessful: Boolean)
