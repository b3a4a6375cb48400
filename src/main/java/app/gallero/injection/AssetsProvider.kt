/*
 * Supplies either the held Application or its AssetManager, chosen by kind: 1 returns the assets,
 * while 0 and every other value return the application itself.
 */
package app.gallero.injection

import app.inject.InstanceProvider

/**
 * Provides the application or its assets, depending on [kind].
 */
class AssetsProvider(
    val self: ApplicationHolder,
    val kind: Int
) : InstanceProvider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> self.application
            1 -> {
                val assets = self.application.assets
                checkNotNull(assets)
                assets
            }
            else -> self.application
        }
    }
}
