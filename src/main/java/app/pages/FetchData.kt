package app.pages

import android.net.Uri

/** A page image to show: the file and the clockwise rotation, in degrees, to show it with. */
data class FetchData(val uri: Uri, val rotation: Int)
