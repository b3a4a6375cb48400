package app.camera.ui

/** The result of a system bar effect that styled nothing: disposing it does nothing. */
class o1_2 : androidx.compose.runtime.H_2 {
    override fun dispose() {}
}
