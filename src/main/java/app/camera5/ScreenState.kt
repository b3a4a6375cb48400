package app.camera5

import android.graphics.Bitmap
import io.gallero.sdk.docprocessing.Page

/** A state of the document camera screen, driven by [CameraScreenViewModel]. */
sealed interface ScreenState

/** Waits for the configured initial scan delay, then moves to [ReadyState]. */
data class InitialDelayState(val viewFinderHidden: Boolean) : ScreenState

/** Decides between scanning, guidance and the page limit. */
object ReadyState : ScreenState

object ScanningState : ScreenState

/** Scanning with the scan assistance overlay shown (the first time only). */
data class ScanningWithGuidanceState(val viewFinderHidden: Boolean) : ScreenState

/** A picture is being taken. */
object CapturingState : ScreenState

/** The snap feedback animation runs for the page just added. */
class SnapFeedbackState(val animation: SnapAnimation, val page: Page) : ScreenState

/** A page was added without (or after) snap feedback. */
class PageSnappedState(val page: Page) : ScreenState

object ProcessingPageState : ScreenState

object AcknowledgementState : ScreenState

/** No more pages may be added. */
object LimitReachedState : ScreenState

/** The scanner or the quality analyzer is unavailable, or a capture failed. */
object ErrorState : ScreenState

/** The snap feedback animation; the funnel animation carries the captured bitmap. */
class SnapAnimation(val bitmap: Bitmap?)
