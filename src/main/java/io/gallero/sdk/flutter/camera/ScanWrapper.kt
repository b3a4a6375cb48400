/*
 * A FrameLayout that inflates the gallero_wrapper layout into itself when built and exposes the
 * GalleroCameraXView found there.
 */
package io.gallero.sdk.flutter.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.gallero.sdk.flutter.R
import io.gallero.sdk.ui.camera.GalleroCameraXView

class ScanWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var cameraView: GalleroCameraXView? = null
    private fun init() {
        inflate(context, R.layout.gallero_wrapper, this) // Inflate our UI
    }
    /**
     * The assertion throws NullPointerException if the layout had no cameraView.
     */
    val cameraXView: GalleroCameraXView
        get() = cameraView!!

    /**
     * Inflation has to run first, or findViewById below would find nothing and leave cameraView
     * null.
     */
    init {
        init() // Inflate view
        cameraView = findViewById(R.id.cameraView) // Get references to individual views
    }
}
