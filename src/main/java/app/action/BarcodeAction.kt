package app.action

/**
 * An action that a camera screen's view model takes through its actions flow
 * ([app.camera3.CameraViewModel.onAction] hands it to processAction).
 */
interface BarcodeAction
