package app.gallero.injection

import android.app.Application
import app.scan.ui.NullChecks
import di.InstanceProvider
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import sap.SapManagerFactory

class ProcessorProvider(
    context: Any,
    val key: InstanceProvider,
    val name: Int,
) : InstanceProvider {

    /**
     * For name 0, key must yield an Application or the cast throws. The result is discarded and a
     * SapManager is created. Any other name requires key to yield an ImageFileIOProcessor.
     */
    override fun get(): Any = when (name) {
        0 -> {
            key.get() as Application
            SapManagerFactory.create()
        }
        else -> {
            val processor = key.get() as FileIOProcessor
            NullChecks.nonNull(processor)
            processor as ImageFileIOProcessor
        }
    }
}
