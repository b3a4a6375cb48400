/*
 * Maps a configuration map to one of three intro image classes by the string under "_type",
 * handing the whole map, discriminator included, to the chosen class's constructor.
 */
package introimage

import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorIntroImage
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataIntroCustomImage
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataIntroDefaultImage
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataIntroNoImage

/** Builds the document data extractor's intro image that "_type" names; an unknown type throws. */
object IntroImageFactory {
    /**
     * A missing "_type" reads as null and so falls to the else branch, whose message then shows
     * "null".
     */
    @JvmStatic
    fun fromMap(map: Map<String, Any?>): DocumentDataExtractorIntroImage = when (map["_type"]) {
        "DocumentDataIntroDefaultImage" -> DocumentDataIntroDefaultImage(map)
        "DocumentDataIntroNoImage" -> DocumentDataIntroNoImage(map)
        "DocumentDataIntroCustomImage" -> DocumentDataIntroCustomImage(map)
        else -> throw IllegalArgumentException("Unknown child class name: ${map["_type"]}")
    }
}
