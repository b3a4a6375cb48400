package app.camera.state

/** The camera's state that a camera top bar hands on to its buttons' content (ActionButtonContent kind 0, TopBarContent). */
interface CameraState
