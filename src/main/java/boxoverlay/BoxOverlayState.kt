package boxoverlay

import polygonoverlay.OverlayStyle

/** A box drawn over the camera preview. */
class BoxOverlayState(val visible: Boolean, val style: OverlayStyle)
