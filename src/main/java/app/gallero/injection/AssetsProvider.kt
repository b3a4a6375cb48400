package app.gallero.injection

import R5.V4_2
import W8.c_2

/**
 * Provides the application or its assets, depending on [kind].
 */
class AssetsProvider(
    val self: ApplicationHolder,
    val kind: Int
) : c_2<Any> {
    override fun get(): Any {
        // Any kind other than 1, including unknown values, returns the application itself.
        return when (kind) {
            0 -> self.application
            1 -> {
                val assets = self.application.assets
                V4_2.a(assets)
                assets
            }
            else -> self.application
        }
    }
}
