/*
 * Chooses a composer from a document's name suffix and size; only documents of size zero or less
 * get a working composer.
 */
package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.entity.Document

class BaseComposerFactory(
    private val simpleComposer: SimpleComposer,
    private val jpegComposer: JpegComposer,
) : ComposerFactory {

    override fun composerForDocument(document: Document): Composer {
        when {
            // The suffix check is case sensitive, so an empty ".JPG" document gets the simple
            // composer.
            document.name.endsWith(".jpg") && document.size > 0 -> return ComposerFactory.DummyComposer()
            document.name.endsWith(".jpg") -> return jpegComposer
            document.size > 0 -> return ComposerFactory.DummyComposer()
            else -> return simpleComposer
        }
    }
}
