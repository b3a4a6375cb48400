// Stand-in for a CameraX camera-ids listener under the name the decompiled code gives it (a device: not
// rebuilt).
package app.camera

fun interface CameraIdsListener {
    fun onCameraIdsAvailable(ids: Set<String>)
}
