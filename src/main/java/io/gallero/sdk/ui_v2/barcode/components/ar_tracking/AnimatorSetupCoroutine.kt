/*
 * Creates one spring animator per animation coordinate of a barcode element the first time it is
 * needed, then switches to the main dispatcher to animate the element toward its current polygon.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation

import io.gallero.sdk.util.view.PolygonViewHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun animatorSetup(
    element: BarcodeElement<*>,
    polygonViewHelper: PolygonViewHelper,
) {
    // One animator per coordinate, created only once
    if (element.animators.isEmpty()) {
        element.animators = element.animationPoints?.asSequence()
            ?.map { point -> SpringAnimation(FloatValueHolder(point)) }
            ?.toList()
            ?: emptyList()
    }
    // Spring animations may only be started on the main thread, so the final positions are set
    // there.
    withContext(Dispatchers.Main) {
        animateToPolygon(element, polygonViewHelper)
    }
}
