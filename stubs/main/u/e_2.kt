// CameraX camera2's camera factory provider under its shrunk name (camera-camera2, see
// androidx/camera/core/CameraCore.kt); only handed to CameraXConfig.
package u

class e_2
