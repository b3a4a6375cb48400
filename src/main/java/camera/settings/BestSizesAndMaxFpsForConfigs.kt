/*
 * Holds chosen output sizes and the highest frame rates found for them.
 */
package camera.settings

import android.util.Size

data class BestSizesAndMaxFpsForConfigs(
    val bestSizes: List<Size>,
    val bestSizesForStreamUseCase: List<Size>?,
    val maxFpsForBestSizes: Int,
    val maxFpsForStreamUseCase: Int,
    val maxFpsForAllSizes: Int,
)
