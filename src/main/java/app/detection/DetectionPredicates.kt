package app.detection

import android.graphics.PointF
import java.util.concurrent.atomic.AtomicInteger

/** Counts the frames in a row whose document detection status was OK. */
class StatusPredicate {
    val okFrames = AtomicInteger(0)
}

/** Keeps the polygon of the previous frame, to tell whether the document has moved since. */
class PolygonClosePredicate {
    var lastPolygon: List<PointF>? = null
}
