// Stand-in for CameraX's vendor extensions (camera-extensions): with no camera there is no
// extension library (see e0.e_2, the manager under its shrunk name).
package androidx.camera.extensions

class ExtensionsManager {
    companion object {
        /** getInstanceAsync's init step: with no extension library the manager is ready at once, without extensions. */
        @JvmStatic
        fun a(context: android.content.Context, cameraSource: app.camera2.CameraSource, completer: concurrent.FutureCompleter): Any? {
            completer.b(ExtensionsAvailability.NONE)
            return "Initialize extensions"
        }
    }

    enum class ExtensionsAvailability {
        LIBRARY_AVAILABLE,
        LIBRARY_UNAVAILABLE_ERROR_LOADING,
        LIBRARY_UNAVAILABLE_MISSING_IMPLEMENTATION,
        NONE
    }
}
