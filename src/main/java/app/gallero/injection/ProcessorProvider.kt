/*
 * Resolves either the SDK instance or the image file processor, picked by the int: name 0 gives
 * the SDK and any other value gives the image processor.
 */
package app.gallero.injection

import android.app.Application
import app.scan.ui.NullChecks
import app.inject.InstanceProvider
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import license.GalleroSdkHolder

class ProcessorProvider(
    context: Any,
    val key: InstanceProvider<*>,
    val name: Int,
) : InstanceProvider<Any> {

    override fun get(): Any = when (name) {
        0 -> {
            key.get() as Application
            GalleroSdkHolder.getSdk()
        }
        else -> {
            val processor = key.get() as FileIOProcessor
            NullChecks.nonNull(processor)
            // Throws ClassCastException unless the configured file processor is also an
            // ImageFileIOProcessor.
            processor as ImageFileIOProcessor
        }
    }
}
