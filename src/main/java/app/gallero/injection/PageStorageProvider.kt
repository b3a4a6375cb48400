/*
 * Builds page storage on demand. The int picks draft or regular storage, and whether the config
 * holds a key picks the custom or the internal variant.
 */
package app.gallero.injection

import app.inject.InstanceProvider
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.CustomPageStorage
import io.gallero.sdk.persistence.page.legacy.InternalPageStorage
import io.gallero.sdk.persistence.page.legacy.draft.CustomDraftPageStorage
import io.gallero.sdk.persistence.page.legacy.draft.InternalDraftPageStorage

class PageStorageProvider(
    val context: FileStorageConfig,
    val key: InstanceProvider<*>,
    val name: Int,
) : InstanceProvider<Any> {

    /**
     * The injected provider must yield PageStorageSettings or the cast throws. Any name other than
     * 0 gives regular storage, so name 1 with a null config key gives InternalPageStorage.
     */
    override fun get(): Any = when (name) {
        0 -> (key.get() as PageStorageSettings).let { settings ->
            if (context.key != null) {
                CustomDraftPageStorage(context.application, settings, context.key)
            } else {
                InternalDraftPageStorage(context.application, settings)
            }
        }

        else -> (key.get() as PageStorageSettings).let { settings ->
            if (context.key != null) {
                CustomPageStorage(context.application, settings, context.key)
            } else {
                InternalPageStorage(context.application, settings)
            }
        }
    }
}
