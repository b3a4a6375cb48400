package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.gallero.sdk.ui.R

/**
 * The views of the mock camera layout (scanbot_mock_camera_view_layout): the image that stands for
 * the preview and the text that shows an error.
 */
class ScanbotMockCameraViewLayoutBinding private constructor(
    val root: View,
    val imageView: ImageView,
    val textView: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScanbotMockCameraViewLayoutBinding {
            val root = inflater.inflate(R.layout.scanbot_mock_camera_view_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return ScanbotMockCameraViewLayoutBinding(root, root.findViewById<ImageView>(R.id.imageView)!!, root.findViewById<TextView>(R.id.textView)!!)
        }
    }
}
