// Stand-in for CameraX's PreviewView (camera-view): the view that shows the camera preview. No
// camera streams here, so it shows nothing and its stream state stays IDLE; w0.h_2, w0.i_2 and
// w0.j_2 name its enums as the code does.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.MeteringPointFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ImplementationMode { PERFORMANCE, COMPATIBLE }

    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    enum class StreamState { IDLE, STREAMING }

    var implementationMode = ImplementationMode.PERFORMANCE
    var scaleType = ScaleType.FILL_CENTER

    /** Receives the preview's frames; see J.L0_2. */
    val surfaceProvider = J.L0_2.SurfaceProvider { }

    /** The last preview frame; null while nothing streams. */
    val bitmap: Bitmap? = null

    val meteringPointFactory: MeteringPointFactory = object : MeteringPointFactory() {
        override fun convertPoint(x: Float, y: Float) =
            PointF(if (width > 0) x / width else 0f, if (height > 0) y / height else 0f)
    }

    private val streamState = MutableLiveData(StreamState.IDLE)

    fun getPreviewStreamState(): LiveData<StreamState> = streamState
}
