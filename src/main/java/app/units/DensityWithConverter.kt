/*
 * Implements Compose Density so that sp conversions in both directions go through the given
 * FontScaleConverter instead of the plain fontScale factor.
 */
package app.units

import app.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : androidx.compose.ui.unit.Density {

    override fun Float.toSp(): TextUnit {
        return converter.convertToSp(this)
            .sp
    }

    override fun TextUnit.toPx(): Float {
        // Any unit other than Sp throws IllegalStateException.
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return converter.convertToPx(this.value)
    }

}
