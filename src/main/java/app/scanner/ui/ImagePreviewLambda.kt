/*
 * Draws an optional bitmap as the content of an animated-visibility block, which invokes it with
 * the visibility scope, the composer and a change-flags number. A null bitmap draws nothing.
 * Otherwise the bitmap is wrapped as an Android image bitmap and passed to
 * PainterImages.ImageFromBitmap with the modifier c_2.c.
 */
package app.scanner.ui

import android.graphics.Bitmap
import androidx.compose.foundation.layout.c_2
import androidx.compose.animation.AnimatedVisibilityScope as VisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.graphics.AndroidImageBitmap as AndroidBitmapImage
import app.ui.PainterImages

/**
 * Animated-visibility content that shows [bitmap], if any, filling the available space.
 */
@Suppress("UNCHECKED_CAST")
class ImagePreviewLambda(val bitmap: Bitmap?, val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Cases 0 to 4 and the fallback run identical code, so any caseIndex, for example 7, gives
        // the same image.
        when (caseIndex) {
            0,
            1,
            2,
            3,
            4 -> {
                p1 as VisibilityScope
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val image = bitmap?.let { AndroidBitmapImage(it) }
                if (image != null) {
                    (@Composable { PainterImages.ImageFromBitmap(image, c_2.c) } as (Composer, Int) -> Unit)(composer, 432)
                }
                return Unit
            }

            else -> {
                p1 as VisibilityScope
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val image = bitmap?.let { AndroidBitmapImage(it) }
                if (image != null) {
                    (@Composable { PainterImages.ImageFromBitmap(image, c_2.c) } as (Composer, Int) -> Unit)(composer, 432)
                }
                return Unit
            }
        }
    }
}
