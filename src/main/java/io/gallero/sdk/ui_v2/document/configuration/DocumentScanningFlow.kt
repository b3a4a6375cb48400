/*
 * Holds the document scanner's whole configuration: version and screen names, the palette, the
 * target document, session and screen-on flags, texts, appearance, output settings and the
 * per-screen settings. The map constructor repeats the primary constructor's defaults for every
 * key that is absent or null. clone keeps the scalar values and clones each nested object. toJson
 * writes every key the map constructor reads and passes config down to the nested objects.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Palette
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Configuration of the document scanner's whole flow: camera, acknowledgement, review, cropping and
 * reorder screens, the output and the document the pages go into (a new one when documentUuid is
 * null).
 */
@Parcelize
data class DocumentScanningFlow(
    var version: String = "1.0",
    var screen: String = "DocumentScanner",
    var palette: Palette = defaultPalette(),
    var documentUuid: String? = null,
    var cleanScanningSession: Boolean = true,
    var keepScreenOn: Boolean = false,
    var localization: DocumentScannerTextLocalization = DocumentScannerTextLocalization(),
    var appearance: ZalroRelAppearanceConfiguration = ZalroRelAppearanceConfiguration(),
    var outputSettings: DocumentScannerOutputSettings = DocumentScannerOutputSettings(),
    var screens: DocumentScannerScreens = DocumentScannerScreens(),
) : Parcelable {

    /**
     * The JSON is flattened through toMap and then read by the map constructor below.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /** Absent keys keep the defaults of the primary constructor. */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        version = source["version"] as String? ?: "1.0",
        screen = source["screen"] as String? ?: "DocumentScanner",
        palette = (source["palette"] as Map<String, Any?>?)?.let { Palette(it) } ?: defaultPalette(),
        documentUuid = source["documentUuid"] as String?,
        cleanScanningSession = source["cleanScanningSession"] as Boolean? ?: true,
        keepScreenOn = source["keepScreenOn"] as Boolean? ?: false,
        localization = (source["localization"] as Map<String, Any?>?)?.let { DocumentScannerTextLocalization(it) }
            ?: DocumentScannerTextLocalization(),
        appearance = (source["appearance"] as Map<String, Any?>?)?.let { ZalroRelAppearanceConfiguration(it) }
            ?: ZalroRelAppearanceConfiguration(),
        outputSettings = (source["outputSettings"] as Map<String, Any?>?)?.let { DocumentScannerOutputSettings(it) }
            ?: DocumentScannerOutputSettings(),
        screens = (source["screens"] as Map<String, Any?>?)?.let { DocumentScannerScreens(it) } ?: DocumentScannerScreens(),
    )

    /**
     * copy() keeps the Strings and Booleans and replaces the five nested objects with their
     * clone() results, so the copy does not hold the original instances.
     */
    fun clone(): DocumentScanningFlow = copy(
        palette = palette.clone(),
        localization = localization.clone(),
        appearance = appearance.clone(),
        outputSettings = outputSettings.clone(),
        screens = screens.clone(),
    )

    /**
     * Every key is always written, and each one matches a key the map constructor reads.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("version", version)
        put("screen", screen)
        put("palette", palette.toJson(config))
        // org.json's put with a null value would drop the key, so JSONObject.NULL is used to keep
        // "documentUuid" present with an explicit null.
        put("documentUuid", documentUuid ?: JSONObject.NULL)
        put("cleanScanningSession", cleanScanningSession)
        put("keepScreenOn", keepScreenOn)
        put("localization", localization.toJson(config))
        put("appearance", appearance.toJson(config))
        put("outputSettings", outputSettings.toJson(config))
        put("screens", screens.toJson(config))
    }

    /**
     * Placed in the companion so that default arguments and the secondary constructor's delegation
     * call can reach it without an instance.
     */
    private companion object {
        /**
         * Passes sixteen colours positionally, so their meaning follows Palette's parameter order.
         * Each call creates new GalleroColor objects, so the default palettes of two flows never
         * share colour instances.
         */
        fun defaultPalette() = Palette(
            GalleroColor("#C8193C", false),
            GalleroColor("#F5F5F5", false),
            GalleroColor("#FF3737", false),
            GalleroColor("#4EFFB4", false),
            GalleroColor("#FFCE5C", false),
            GalleroColor("#FFEDEE", false),
            GalleroColor("#F5F5F5", false),
            GalleroColor("#FFFFFF", false),
            GalleroColor("#C8193C", false),
            GalleroColor("#FFFFFF", false),
            GalleroColor("#EFEFEF", false),
            GalleroColor("#707070", false),
            GalleroColor("#000000", false),
            GalleroColor("#00000026", false),
            GalleroColor("#0000007A", false),
            GalleroColor("#000000A3", false)
        )
    }
}
