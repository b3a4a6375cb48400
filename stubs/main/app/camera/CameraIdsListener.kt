// Stand-in for a CameraX camera-ids listener under the name the code gives it (a device: not
// rebuilt).
package app.camera

fun interface CameraIdsListener {
    fun onCameraIdsAvailable(ids: Set<String>)
}
