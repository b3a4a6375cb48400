package app.camera

import app.action.BarcodeAction

/** The shutter asks the camera screen's view model for a snap. */
object SnapAction : BarcodeAction
