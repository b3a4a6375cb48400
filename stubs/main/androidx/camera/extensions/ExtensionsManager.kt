// Stand-in for CameraX's vendor extensions (camera-extensions): with no camera there is no
// extension library (see e0.e_2, the manager under its shrunk name).
package androidx.camera.extensions

class ExtensionsManager {
    enum class ExtensionsAvailability {
        LIBRARY_AVAILABLE,
        LIBRARY_UNAVAILABLE_ERROR_LOADING,
        LIBRARY_UNAVAILABLE_MISSING_IMPLEMENTATION,
        NONE
    }
}
