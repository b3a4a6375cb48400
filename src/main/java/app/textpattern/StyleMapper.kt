package app.textpattern

import android.os.Parcelable
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import app.ocr.overlay.WordBoxStyle

// [kind] 0 maps the text pattern style, any other value the VIN style.
class StyleMapper(
    val configuration: Parcelable,
    val provider: j2.c_2,
    val primaryColor: Long,
    val secondaryColor: Long,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * The incoming style supplies only the corner radius. The stroke width and both colors come from
     * this mapper, and the second and last flags are fixed.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val defaultStyle = p1 as WordBoxStyle
                // Any kind other than 0 casts configuration to the VIN type, so the kind must
                // match the configuration class.
                val overlay = (configuration as TextPatternScannerScreenConfiguration).shouldShowWordBoxes
                // The stroke width is whatever provider.Y returns for 1.
                val strokePx = provider.Y(1f)
                val textColor = defaultStyle.cornerRadius
                return WordBoxStyle(
                    overlay,
                    true,
                    textColor,
                    strokePx,
                    primaryColor,
                    secondaryColor,
                    false
                )
            }
            else -> {
                val defaultStyle = p1 as WordBoxStyle
                val overlay = (configuration as VinScannerScreenConfiguration).shouldShowWordBoxes
                val strokePx = provider.Y(1f)
                val textColor = defaultStyle.cornerRadius
                return WordBoxStyle(
                    overlay,
                    true,
                    textColor,
                    strokePx,
                    primaryColor,
                    secondaryColor,
                    false
                )
            }
        }
    }
}
