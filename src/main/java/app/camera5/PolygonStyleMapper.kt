package app.camera5

import io.gallero.sdk.ui_v2.document.configuration.DocumentPolygonConfiguration

class PolygonStyleMapper(
    @JvmField val viewModel: DocumentScannerViewModel,
    @JvmField val density: j2.c_2,
    @JvmField val strokeColor: Long,
    @JvmField val fillColor: Long,
    @JvmField val polygonConfig: DocumentPolygonConfiguration,
    @JvmField val styleIndex: Int
) : Function1<Z9.C_2, Z9.C_2> {

    override fun invoke(style: Z9.C_2): Z9.C_2 {
        // The incoming style is ignored and a new one is built. styleIndex 0 uses
        // autoSnapProgress, 1 uses documentOk, and any other value uses documentNotOk. Corner
        // radius and stroke width are converted through density.Y, while both colors are used as
        // given. The first flag is read from the polygon state flow, which must hold a Boolean.
        return when (this.styleIndex) {
            0 -> {
                val booleanValue = (viewModel.polygonState.flow as kotlinx.coroutines.flow.MutableStateFlow<*>).value as Boolean
                val resource = polygonConfig
                val f = resource.autoSnapProgress.cornerRadius.toFloat()
                val densityValue = density
                val cornerRadius = densityValue.Y(f)
                val strokeWidth = densityValue.Y(resource.autoSnapProgress.strokeWidth.toFloat())
                Z9.C_2(booleanValue, cornerRadius, strokeWidth, strokeColor, fillColor, false)
            }
            1 -> {
                val booleanValue = (viewModel.polygonState.flow as kotlinx.coroutines.flow.MutableStateFlow<*>).value as Boolean
                val resource = polygonConfig
                val f = resource.documentOk.cornerRadius.toFloat()
                val densityValue = density
                val cornerRadius = densityValue.Y(f)
                val strokeWidth = densityValue.Y(resource.documentOk.strokeWidth.toFloat())
                Z9.C_2(booleanValue, cornerRadius, strokeWidth, strokeColor, fillColor, false)
            }
            else -> {
                val booleanValue = (viewModel.polygonState.flow as kotlinx.coroutines.flow.MutableStateFlow<*>).value as Boolean
                val resource = polygonConfig
                val f = resource.documentNotOk.cornerRadius.toFloat()
                val densityValue = density
                val cornerRadius = densityValue.Y(f)
                val strokeWidth = densityValue.Y(resource.documentNotOk.strokeWidth.toFloat())
                Z9.C_2(booleanValue, cornerRadius, strokeWidth, strokeColor, fillColor, false)
            }
        }
    }
}
