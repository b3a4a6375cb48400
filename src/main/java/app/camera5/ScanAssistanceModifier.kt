/*
 * Composed modifier that applies androidx.compose.foundation.a_2.b with shape u1.L_2.a. When
 * active, it uses the scan assistance overlay's backgroundColor, resolved through the composer.
 * Otherwise it uses the fixed color u1.t_2.i.
 */
package app.camera5

import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration

class ScanAssistanceModifier(
    @JvmField val active: Boolean,
    @JvmField val screenConfig: CameraScreenConfiguration
) : nb.c_2 {

    override fun invoke(modifier: n1.q_2, composer: m_2, flags: Int): n1.q_2 {
        val composerImpl = composer as r_2
        composerImpl.W(-1272785408)
        val shape = u1.L_2.a
        val modifierResult =
            if (this.active) {
                androidx.compose.foundation.a_2.b(
                    modifier,
                    screenConfig.scanAssistanceOverlay.backgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0),
                    shape
                )
            } else {
                // This branch reads nothing through the composer, and a modifier is returned in
                // both cases, so the caller's chain keeps its shape.
                androidx.compose.foundation.a_2.b(modifier, u1.t_2.i, shape)
            }
        composerImpl.p(false)
        return modifierResult
    }
}
