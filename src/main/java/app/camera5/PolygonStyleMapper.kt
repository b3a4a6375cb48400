/*
 * Builds a PolygonStyle2 from one of three polygon configurations, chosen by styleIndex: 0 uses
 * autoSnapProgress, 1 uses documentOk, and any other value uses documentNotOk. Each branch reads
 * polygonVisible from the view model and passes the chosen corner radius and stroke width through
 * density.Y as Floats. It then adds the fixed strokeColor and fillColor and a final false.
 */
package app.camera5

import app.overlay.PolygonStyle2
import io.gallero.sdk.ui_v2.document.configuration.DocumentPolygonConfiguration

/**
 * styleIndex is fixed at construction, so one mapper always builds the same kind of style.
 */
class PolygonStyleMapper(
    @JvmField val viewModel: CameraScreenViewModel,
    @JvmField val density: j2.c_2,
    @JvmField val strokeColor: Long,
    @JvmField val fillColor: Long,
    @JvmField val polygonConfig: DocumentPolygonConfiguration,
    @JvmField val styleIndex: Int
) : Function1<PolygonStyle2, PolygonStyle2> {

    override fun invoke(style: PolygonStyle2): PolygonStyle2 {
        // Example: styleIndex 2 or -1 both fall to the else branch and use documentNotOk.
        return when (this.styleIndex) {
            0 -> {
                // polygonVisible is read on every call, so each style built reflects its value at
                // that moment.
                val booleanValue = viewModel.polygonVisible.value
                val resource = polygonConfig
                val f = resource.autoSnapProgress.cornerRadius.toFloat()
                val densityValue = density
                val cornerRadius = densityValue.Y(f)
                val strokeWidth = densityValue.Y(resource.autoSnapProgress.strokeWidth.toFloat())
                PolygonStyle2(booleanValue, cornerRadius, strokeWidth, strokeColor, fillColor, false)
            }
            1 -> {
                val booleanValue = viewModel.polygonVisible.value
                val resource = polygonConfig
                val f = resource.documentOk.cornerRadius.toFloat()
                val densityValue = density
                val cornerRadius = densityValue.Y(f)
                val strokeWidth = densityValue.Y(resource.documentOk.strokeWidth.toFloat())
                PolygonStyle2(booleanValue, cornerRadius, strokeWidth, strokeColor, fillColor, false)
            }
            else -> {
                val booleanValue = viewModel.polygonVisible.value
                val resource = polygonConfig
                val f = resource.documentNotOk.cornerRadius.toFloat()
                val densityValue = density
                val cornerRadius = densityValue.Y(f)
                val strokeWidth = densityValue.Y(resource.documentNotOk.strokeWidth.toFloat())
                PolygonStyle2(booleanValue, cornerRadius, strokeWidth, strokeColor, fillColor, false)
            }
        }
    }
}
