/*
 * Adapts one upstream flow to a downstream collector by choosing, once at construction, how each
 * value is read through caseIndex. Every emit casts the incoming value to the type that branch
 * expects, derives a smaller or boolean result, and passes it on. Any index outside 0 to 14 takes
 * the final branch, which builds camera identifiers from pipe entries. Several branches filter or
 * fail instead: empty maps, too-small sizes and zero constraints emit nothing, and data-store
 * failures are rethrown into the collecting coroutine. A value of the wrong type for the chosen
 * branch makes the cast fail.
 */
package app.camera3

import android.graphics.PointF
import android.util.Log
import app.camera5.CaptureDoneState
import app.camera5.CaptureUiState
import app.camera5.QualityAnalyzeAction
import app.camera5.SaveAction
import app.cropping.DetectionSource
import app.datastore.DataStoreEmpty
import app.datastore.DataStoreFailure
import app.datastore.DataStoreState
import app.datastore.DataStoreUnknownState
import app.datastore.DataStoreValue
import app.device.Dimension
import app.ui.CameraIdentifierFactory
import app.pipe.PipeEntry
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.textpattern.TextPatternScannerResult
import io.gallero.sdk.util.isDefault
import io.gallero.sdk.util.isSimilarWithThreshold
import io.gallero.sdk.vin.VinScannerResult
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import sizing.DimensionDefaults
import sizing.DimensionValue
import sizing.Size2

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that maps each value in the way selected by
 * [caseIndex] and forwards the result, if there is one, to [downstream].
 */
class MappingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Each call handles one value and suspends until downstream accepts it; returning without
     * calling downstream.emit drops that value.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> downstream.emit((value as ZoomCameraValue).zoomFactor)
            1 -> {
                // The cast checks only that the value is a Map, because generic key and value
                // types are not verified at runtime.
                val settings = value as Map<Int, Any>
                // An empty map is dropped rather than forwarded.
                if (settings.isNotEmpty()) downstream.emit(settings)
            }
            // Only a present value is forwarded. A failure rethrows its own exception, and both
            // remaining states end collection with IllegalStateException.
            2 -> when (val it = value as DataStoreState) {
                is DataStoreFailure -> throw it.exception
                is DataStoreValue -> downstream.emit(it.value)
                is DataStoreEmpty, is DataStoreUnknownState -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
            // Forwards the bitmap once capture is done, and null for every other UI state.
            3 -> downstream.emit(
                (value as CaptureUiState)
                    .let { state -> (state as? CaptureDoneState)?.bitmap }
            )
            // True while the state is quality analysis or saving, false for all others.
            4 -> downstream.emit(
                (value as CaptureUiState)
                    .let { state -> state is QualityAnalyzeAction || state is SaveAction }
            )
            // True only when a current polygon exists, the source is not DETECTION, and the new
            // polygon is empty or differs from the current one beyond the 0.02 similarity
            // threshold.
            5 -> downstream.emit(
                (value as Triple<DetectionSource, List<PointF>, List<PointF>?>)
                    .let { (source, polygon, currentPolygon) ->
                        currentPolygon != null &&
                            source != DetectionSource.DETECTION &&
                            (!isSimilarWithThreshold(polygon, currentPolygon, 0.02f) || polygon.isEmpty())
                    }
            )
            // True unless the source is RESET or the polygon is the default one.
            6 -> downstream.emit(
                (value as Pair<DetectionSource, List<PointF>>)
                    .let { (source, polygon) -> source != DetectionSource.RESET && !isDefault(polygon) }
            )
            7 -> downstream.emit((value as List<*>).size)
            // Cases 8 and 9 both emit true exactly when no page is present.
            8 -> downstream.emit((value as Page?) == null)
            9 -> downstream.emit((value as Page?) == null)
            // True only for two or more entries, so empty and single-entry lists give false.
            10 -> downstream.emit((value as List<*>).size > 1)
            11 -> downstream.emit(
                (value as Dimension).let {
                    when {
                        // NaN width and height packed together mark an unspecified size
                        it.packedValue == 9205357640488583168L -> Size2.ORIGINAL
                        // A side under half a unit gives null, which the trailing let turns into a
                        // return with nothing emitted; for example, 0.4 by 100 is dropped.
                        it.width >= 0.5.toFloat() && it.height >= 0.5.toFloat() -> {
                            val width = it.width
                            // Infinite or NaN sides become UNDEFINED. Finite ones are rounded to
                            // the nearest integer, so 99.5 becomes 100 and 10.4 becomes 10.
                            val widthDimension = if (!width.isInfinite() && !width.isNaN()) {
                                DimensionValue(it.width.roundToInt())
                            } else {
                                DimensionDefaults.UNDEFINED
                            }
                            val height = it.height
                            val heightDimension = if (!height.isInfinite() && !height.isNaN()) {
                                DimensionValue(it.height.roundToInt())
                            } else {
                                DimensionDefaults.UNDEFINED
                            }
                            Size2(widthDimension, heightDimension)
                        }
                        else -> null
                    }
                }.let { it ?: return }
            )
            12 -> downstream.emit(
                (value as j2.a_2).let {
                    // A zero value gives null and an early return. Otherwise each side is its
                    // maximum when bounded and UNDEFINED when not.
                    when {
                        it.isZero -> null
                        else -> Size2(
                            if (it.hasBoundedWidth) DimensionValue(it.maxWidth) else DimensionDefaults.UNDEFINED,
                            if (it.hasBoundedHeight) DimensionValue(it.maxHeight) else DimensionDefaults.UNDEFINED,
                        )
                    }
                }.let { it ?: return }
            )
            // Both scanner branches forward only the word boxes; VIN results take them from their
            // text result.
            13 -> downstream.emit((value as TextPatternScannerResult).wordBoxes)
            14 -> downstream.emit((value as VinScannerResult).textResult.wordBoxes)
            else -> downstream.emit((value as List<PipeEntry>).mapNotNull { entry ->
                val pipeId = entry.pipeId
                // An exception from the factory is logged and that entry is skipped, so one bad
                // pipe id does not stop the rest of the list.
                val cameraId = try {
                    CameraIdentifierFactory.create(pipeId, null, null)
                } catch (e: Exception) {
                    Log.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: $pipeId", e)
                    null
                }
                // Null identifiers are removed by mapNotNull, so the emitted list can be shorter
                // than the input, or empty.
                cameraId ?: return@mapNotNull null
            } )
        }
    }
}
