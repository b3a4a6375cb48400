// CameraX camera2's use-case config factory provider under its shrunk name (camera-camera2, see
// androidx/camera/core/CameraCore.kt); only handed to CameraXConfig.
package t

class a_2
