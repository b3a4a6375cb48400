package app.camera.stream

import androidx.compose.runtime.a0_2
import app.flow.ListCollector

/**
 * Collects the source flow of [flow] into a fresh list through a [ListCollector].
 */
suspend fun collectToList(flow: FlowHolder, state: a0_2) {
    val list = ArrayList<Any?>()
    // collect suspends until the source completes. The list is never returned here.
    flow.source.collect(ListCollector(7, list, state))
}
