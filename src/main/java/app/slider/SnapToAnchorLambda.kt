/*
 * When more than one anchor exists, this resets isDragging to 0 and prepares two transitions, then
 * collects events through a kind-0 SliderFlowCollector. After collection ends, it clears offset
 * and completes the transition for the first prepared anchor.
 */
package app.slider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.N0_2
import app.anchor.Anchor
import java.util.concurrent.CancellationException
import kotlin.collections.CollectionsKt

class SnapToAnchorLambda(
    @JvmField val anchorState: AnchorState,
    @JvmField val anchors: MutableState<List<Anchor>>,
    @JvmField val isDragging: N0_2,
    @JvmField val offset: MutableState<Boolean>,
) : suspend (kotlinx.coroutines.flow.Flow<*>) -> Unit {

    override suspend fun invoke(events: kotlinx.coroutines.flow.Flow<*>) {
        val entry: Anchor?
        if (anchors.value.size > 1) {
            isDragging.setFloatValue(0f)
            entry = CollectionsKt.O(anchors.value) as Anchor?
            anchorState.prepareTransition(entry!!)
            anchorState.prepareTransition(anchors.value[anchors.value.size - 2])
        } else {
            entry = null
        }
        try {
            // While more than one anchor exists, each event sets offset to true and copies the
            // event's c into isDragging.
            events.collect(SliderFlowCollector(0, anchors, offset, isDragging))
            if (anchors.value.size > 1) {
                offset.value = false
                anchorState.completeTransition(entry!!, false)
            }
        } catch (e: CancellationException) {
            if (anchors.value.size > 1) {
                offset.value = false
            }
        }
    }
}
