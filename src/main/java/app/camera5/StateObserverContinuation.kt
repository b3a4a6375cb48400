package app.camera5

/** Passes the scanner's current combined state to the snap-availability update. */
internal class StateObserverContinuation(
    private val viewModel: CameraScreenViewModel,
) {

    suspend fun update() {
        // Reads the state once at call time; later changes are not picked up here.
        val current = viewModel.cameraSession.combinedState.value
        viewModel.updateSnapAvailability(current)
    }
}
