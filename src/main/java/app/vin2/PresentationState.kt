package app.vin2

/** The VIN scanner's state: starting or stopped (scanning), idle after a failure, or a result presented and delivered. */
sealed interface PresentationState

object StartingState : PresentationState

object StoppedState : PresentationState

object IdleState : PresentationState
