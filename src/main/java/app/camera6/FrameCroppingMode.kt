package app.camera6

/**
 * Which part of a camera frame a [FrameProcessor] receives when a finder is shown: the finder's
 * rectangle, the whole frame, or a square around the finder (see CameraImageUtils.calculateModifiedRect).
 */
sealed class FrameCroppingMode {
    object UseOriginalFrame : FrameCroppingMode()

    object OneWithFinder : FrameCroppingMode()

    object OneWithFinderAndEqualSides : FrameCroppingMode()
}
