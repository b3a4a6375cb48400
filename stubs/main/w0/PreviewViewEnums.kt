// The PreviewView enums under their shrunk names (see androidx/camera/view/PreviewView.kt).
package w0

typealias h_2 = androidx.camera.view.PreviewView.ImplementationMode
typealias i_2 = androidx.camera.view.PreviewView.ScaleType
typealias j_2 = androidx.camera.view.PreviewView.StreamState
