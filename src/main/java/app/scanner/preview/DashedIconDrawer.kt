/*
 * DashedIconDrawer is a drawing callback for a d_2 scope. It makes two calls centered at (w/2,
 * h/2) with color and secondaryColor, builds a fresh path scaled to w and h, then strokes it twice
 * through a dash effect whose drawn length follows progress. The two constructors take the same
 * values with density and color in swapped order, and differ only in storing variant 0 or 1.
 * Variant 0 builds a bent path from fractional coordinates; any other variant builds a path whose
 * later points lie on x = w/2. All fields are fixed at construction except that progress's current
 * value is read on each invocation.
 */
package app.scanner.preview

import android.graphics.DashPathEffect
import androidx.compose.runtime.e1_2
import app.device.OffsetPacker
import app.units.c_2
import t1.e_2
import u1.j_2
import u1.k
import u1.l_2
import u1.t_2
import w1.d_2
import w1.g_2

class DashedIconDrawer : Function1<d_2, Unit> {
    @JvmField
    val color: Long
    @JvmField
    val density: c_2
    @JvmField
    val secondaryColor: Long
    @JvmField
    val path: k
    @JvmField
    val progress: e1_2<*>
    @JvmField
    val draw: Long
    @JvmField
    val sizeDp: Float
    @JvmField
    val strokeDp: Float
    @JvmField
    val insetDp: Float


    /**
     * Set only by which constructor runs; invoke treats 0 as one shape and every other value as
     * the other.
     */
    @JvmField
    val variant: Int

    constructor(
        color: Long,
        density: c_2,
        secondaryColor: Long,
        path: k,
        progress: e1_2<*>,
        draw: Long,
        sizeDp: Float,
        strokeDp: Float,
        insetDp: Float
    ) {
        this.variant = 0
        this.color = color
        this.density = density
        this.secondaryColor = secondaryColor
        this.path = path
        this.progress = progress
        this.draw = draw
        this.sizeDp = sizeDp
        this.strokeDp = strokeDp
        this.insetDp = insetDp
    }

    /**
     * Overload resolution goes by parameter types, so passing a c_2 first selects this constructor
     * and variant 1.
     */
    constructor(
        density: c_2,
        color: Long,
        secondaryColor: Long,
        path: k,
        progress: e1_2<*>,
        draw: Long,
        sizeDp: Float,
        strokeDp: Float,
        insetDp: Float
    ) {
        this.variant = 1
        this.density = density
        this.color = color
        this.secondaryColor = secondaryColor
        this.path = path
        this.progress = progress
        this.draw = draw
        this.sizeDp = sizeDp
        this.strokeDp = strokeDp
        this.insetDp = insetDp
    }

    override fun invoke(drawScope: d_2) {


        when (variant) {
            0 -> {
                with(drawScope) {
                    val w: Float = e_2.d(f())
                    val h: Float = e_2.b(f())
                    // With strokeDp * 0.15 converted to 1.5, sizeDp converted to 6, w 90 and h 60,
                    // r = 1.5 + 6 / 3 + 45 = 48.5, which reaches past half the larger side.
                    val r: Float = density.Y(strokeDp * 0.15f) + density.Y(sizeDp) / 3 + maxOf(
                        w,
                        h
                    ) / 2

                    d_2.A(this, color, r, OffsetPacker.pack(w / 2, h / 2), null, 120)

                    // Same expression as r, so both calls use one radius; editing one expression
                    // without the other makes them differ.
                    val innerR: Float = density.Y(strokeDp * 0.15f) +
                            density.Y(sizeDp) / 3 +
                            maxOf(w, h) / 2

                    // Differs from the call above by secondaryColor, a g_2 built from the
                    // converted insetDp in place of null, and 104 in place of 120.
                    d_2.A(
                        this,
                        secondaryColor,
                        innerR,
                        OffsetPacker.pack(w / 2, h / 2),
                        g_2(density.Y(insetDp), 0.0f, 1, 0, null, 26),
                        104
                    )

                    // Points are w and h divided by fixed factors, so the shape scales with the
                    // drawing area: for w = h = 100 the second point is about (5.99, 51.3) and the
                    // last about (93.4, 11.1).
                    val path = l_2.a()
                    path.f(0f, 0f)
                    path.f(w / 16.7f, h / 1.95f)
                    path.e(w / 3.74f, h / 1.1179f)
                    path.a.cubicTo(
                        w / 3.581555f,
                        h / 1.0904332f,
                        w / 3.3289409f,
                        h / 1.0867202f,
                        w / 3.1746032f,
                        h / 1.1092213f
                    )
                    path.e(w / 1.07066f, h / 9.044f)

                    // pathLength is read from the path field after b receives the local path, not
                    // from the local path itself.
                    this@DashedIconDrawer.path.b(path)
                    // With progress 0.25 and pathLength 200 the intervals are [50, 200]: a 50-unit
                    // dash, then a gap longer than what remains, so only the first quarter shows.
                    // Progress 0 shows nothing and 1 shows the whole path; a progress value that
                    // is not a Number throws ClassCastException.
                    val pathLength: Float = this@DashedIconDrawer.path.a.length
                    // Only the fraction of the path given by the progress is drawn.
                    val pathEffect = j_2(
                        DashPathEffect(
                            floatArrayOf((progress.value as Number).toFloat() * pathLength, pathLength),
                            0f
                        )
                    )

                    // Both calls pass the same local path and stroke settings with pathEffect,
                    // first with t_2.b and then with the draw field, so the second is issued after
                    // the first.
                    d_2.w(
                        this,
                        path,
                        t_2.b,
                        g_2(density.Y(sizeDp), 0.0f, 1, 0, pathEffect, 10),
                        7,
                        20
                    )

                    d_2.w(
                        this,
                        path,
                        draw,
                        g_2(density.Y(sizeDp), 0.0f, 1, 0, pathEffect, 10),
                        0,
                        52
                    )
                }
            }

            else -> {
                with(drawScope) {
                    val w: Float = e_2.d(f())
                    val h: Float = e_2.b(f())
                    // Computed once and reused for the radius, the path's lower point and both
                    // strokes, where variant 0 calls density.Y(sizeDp) separately each time.
                    val strokeWidth = density.Y(sizeDp)
                    val r: Float =
                        density.Y(strokeDp * 0.15f) + strokeWidth / 3 + maxOf(w, h) / 2


                    d_2.A(this, color, r, OffsetPacker.pack(w / 2, h / 2), null, 120)

                    // Same value as r, so both centered calls share one radius.
                    val newR: Float =
                        density.Y(strokeDp * 0.15f) + strokeWidth / 3 + maxOf(w, h) / 2
                    d_2.A(
                        this, secondaryColor, newR, OffsetPacker.pack(w / 2, h / 2),
                        g_2(density.Y(insetDp), 0.0f, 1, 0, null, 26), 104
                    )
                    // For w = h = 100 and strokeWidth 6 the points are (0, 0), (50, 10), (50, 88),
                    // (50, 100) and (50, 101); every point after the first lies on x = w / 2.
                    val path = l_2.a()
                    path.f(0f, 0f)
                    path.f(w / 2f, h / 10f)
                    path.e(w / 2f, h - 2 * strokeWidth)
                    path.f(w / 2f, h)
                    path.e(w / 2f, h + 1f)
                    this@DashedIconDrawer.path.b(path)
                    // As in variant 0, progress.value must be a Number, and the dash shows
                    // progress times pathLength of the path.
                    val pathLength: Float = this@DashedIconDrawer.path.a.length
                    // Only the fraction of the path given by the progress is drawn.
                    val pathEffect = j_2(
                        DashPathEffect(
                            floatArrayOf((progress.value as Number).toFloat() * pathLength, pathLength), 0f
                        )
                    )

                    d_2.w(
                        this,
                        path,
                        t_2.b,
                        g_2(strokeWidth, 0.0f, 1, 0, pathEffect, 10),
                        7,
                        20
                    )

                    d_2.w(
                        this,
                        path,
                        draw,
                        g_2(strokeWidth, 0.0f, 1, 0, pathEffect, 10),
                        0,
                        52
                    )
                }
            }
        }
    }

}
