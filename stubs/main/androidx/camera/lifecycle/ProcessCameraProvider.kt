// CameraX's ProcessCameraProvider under its public name (camera-lifecycle): k0.g_2, its shrunk name.
package androidx.camera.lifecycle

typealias ProcessCameraProvider = k0.g_2
