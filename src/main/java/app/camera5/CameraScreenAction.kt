package app.camera5

import app.action.BarcodeAction

/** The camera screen's actions, handled by [CameraScreenViewModel.processAction]. */
sealed interface CameraScreenAction : BarcodeAction {
    object ShowIntroduction : CameraScreenAction
    object Finish : CameraScreenAction
    object ToggleAutoSnapping : CameraScreenAction
    object Close : CameraScreenAction
}
