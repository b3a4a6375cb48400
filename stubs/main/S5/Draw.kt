// Stand-in for Compose UI draw helpers under the shrunk names that the code calls: c0_2.a
// alpha, e0_2.a clip / b clipToBounds, d0_2.a blur (modifiers that only keep the chain); p0.a an Offset,
// s0_2.a a Size, n0_2.a a CornerRadius, packed in longs; x5_2.a a BitmapPainter.
package S5

import androidx.compose.ui.Modifier

object c0_2 {
    @JvmStatic fun a(modifier: n1.q_2, alpha: Float): Modifier = modifier as Modifier
}

object e0_2 {
    @JvmStatic fun a(modifier: n1.q_2, shape: Any?): Modifier = modifier as Modifier
    @JvmStatic fun b(modifier: n1.q_2): Modifier = modifier as Modifier
}

object d0_2 {
    @JvmStatic fun a(modifier: n1.q_2, radius: Float): Modifier = modifier as Modifier
}

object p0 {
    @JvmStatic fun a(x: Float, y: Float): Long = t1.pack(x, y)
}

object s0_2 {
    @JvmStatic fun a(width: Float, height: Float): Long = t1.pack(width, height)
}

object n0_2 {
    @JvmStatic fun a(radius: Float): Long = t1.pack(radius, radius)
}

/** BitmapPainter(image) with its filter quality. */
object x5_2 {
    @JvmStatic fun a(image: androidx.compose.ui.graphics.ImageBitmap, filterQuality: Int): androidx.compose.ui.graphics.painter.Painter =
        androidx.compose.ui.graphics.painter.BitmapPainter(image)
}
