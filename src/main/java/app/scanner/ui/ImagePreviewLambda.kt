package app.scanner.ui

import android.graphics.Bitmap
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.m_2
import app.graphics.AndroidBitmapImage
import app.ui.PainterImages
import app.ui.lambdas.VisibilityScope

/**
 * Animated-visibility content that shows [bitmap], if any, filling the available space.
 */
class ImagePreviewLambda(val bitmap: Bitmap?, val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every caseIndex follows the same path. The branches differ only in which values they
        // match.
        when (caseIndex) {
            0,
            1,
            2,
            3,
            4 -> {
                p1 as VisibilityScope
                val composer = p2 as m_2
                (p3 as Number).toInt()
                // A null bitmap draws nothing. p3 is read only so that a value that is not a
                // Number throws.
                val image = bitmap?.let { AndroidBitmapImage(it) }
                if (image != null) {
                    PainterImages.imageFromBitmap(image, c_2.c, composer, 432, 248)
                }
                return Unit
            }

            else -> {
                p1 as VisibilityScope
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val image = bitmap?.let { AndroidBitmapImage(it) }
                if (image != null) {
                    PainterImages.imageFromBitmap(image, c_2.c, composer, 432, 248)
                }
                return Unit
            }
        }
    }
}
