package io.gallero.sdk.image

import android.graphics.Rect
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.persistence.fileio.CoreStreamProvider
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Configuration parameters for image loading from file system path.
 */
@Parcelize
data class PathImageLoadOptions(
        /**
         * Preferred crop rect.
         *
         * If preferred rect is not set, the image will be loaded with its original size and no cropping will be applied.
         *
         * Default value: `Rect.empty`
         */
        var cropRect: Rect = Rect(),

        /**
         * Image color conversion method.
         *
         * Default value: [ColorConversion.ANY_COLOR]
         */
        var colorConversion: ColorConversion = ColorConversion.ANY_COLOR,

        /**
         * "Untouched pixels" color.
         *
         * The "Untouched pixels" color defines which color to use when the image pixels are being loaded and when
         * those pixels can not have correct color values from the source image (e.g. when the image exceeds
         * the preferred crop rectangle on some side).
         *
         * Default value: [CanvasColor.WHITE]
         */
        var canvasColor: CanvasColor = CanvasColor.WHITE,

        /**
         * Defines the way how and when the source image pixels are being read from the source image file.
         *
         * Default value: [PathLoadMode.EAGER]
         */
        var loadMode: PathLoadMode = PathLoadMode.EAGER,

        /**
         * Defines the mode of encryption/decryption of the source image file: how and whether to use decryption if
         * the source image file is encrypted.
         *
         * Default value: [EncryptionMode.AUTO]
         */
        var encryptionMode: EncryptionMode = EncryptionMode.AUTO,

        /**
         * Default value: null
         */
        @IgnoredOnParcel
        var decrypter: CoreStreamProvider? = null
): Parcelable {

    /**
     * Rect is mutable, so the copy gets its own Rect; the decrypter reference is shared, not
     * copied.
     */
    fun clone() = PathImageLoadOptions(
            cropRect = Rect(cropRect),
            colorConversion = colorConversion,
            canvasColor = canvasColor,
            loadMode = loadMode,
            encryptionMode = encryptionMode,
            decrypter = decrypter
    )

    fun toJson(
            config: ToJsonConfiguration = ToJsonConfiguration.default()
    ) = JSONObject().apply {
        // Stored as origin plus size, not right/bottom: Rect(10, 20, 110, 220) gives x=10, y=20,
        // width=100, height=200. The empty default writes all zeros.
        put("cropRect", JSONObject().put("x", cropRect.left).put("y", cropRect.top).put("width", cropRect.width()).put("height", cropRect.height()))
        put("colorConversion", colorConversion.toJson())
        put("canvasColor", canvasColor.toJson())
        put("loadMode", loadMode.toJson())
        put("encryptionMode", encryptionMode.toJson())
    }

    /**
     * An absent key falls back to the constructor default. A key that is present with a null or
     * wrongly typed value fails its cast and throws, and an unknown enum name throws from
     * fromJson.
     */
    constructor(source: Map<String, Any?>) : this(
            cropRect = if (!source.containsKey("cropRect")) Rect() else (source["cropRect"] as Map<String, Any?>).let {
                // Turns width/height back into right/bottom, undoing toJson: x=10, width=100 gives
                // left=10, right=110.
                Rect(
                        (it["x"] as Number).toInt(),
                        (it["y"] as Number).toInt(),
                        (it["x"] as Number).toInt() + (it["width"] as Number).toInt(),
                        (it["y"] as Number).toInt() + (it["height"] as Number).toInt()
                )
            },
            colorConversion = if (!source.containsKey("colorConversion")) ColorConversion.ANY_COLOR
            else ColorConversion.fromJson(source["colorConversion"] as String),
            canvasColor = if (!source.containsKey("canvasColor")) CanvasColor.WHITE
            else CanvasColor.fromJson(source["canvasColor"] as String),
            loadMode = if (!source.containsKey("loadMode")) PathLoadMode.EAGER
            else PathLoadMode.fromJson(source["loadMode"] as String),
            encryptionMode = if (!source.containsKey("encryptionMode")) EncryptionMode.AUTO
            else EncryptionMode.fromJson(source["encryptionMode"] as String)
            // decrypter can not be restored from Map
    )

    /**
     * A round trip through toJson and this constructor always ends with decrypter null.
     */
    constructor(json: JSONObject) : this(json.toMap())

    companion object {
        // Lets Java call default() without going through Companion.
        @JvmStatic
        fun default() = PathImageLoadOptions()
    }
}
