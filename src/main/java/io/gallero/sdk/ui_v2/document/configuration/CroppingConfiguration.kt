/*
 * Holds the cropping screen's parameters as a parcelable data class that can be built from a
 * JSONObject or a map, copied, and written back to JSON. The JSON constructor converts its input
 * to a map and delegates to the map constructor. The map constructor reads each key and falls back
 * to the same defaults as the primary constructor when a key is absent. Only documentUuid and
 * pageUuid have no default. clone rebuilds the nested configurations, and toJson writes each
 * property under the key the map constructor reads.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Data Model Configuration for cropping screen parameters.
 *
 * @property localization  Text and content descriptions for the buttons and labels on the cropping screen.
 *
 * @property appearance    Appearance of the cropping screen.
 *
 * @property cropping      Configuration of the cropping functionality itself.
 *
 * @property documentAnalysisMode    Document analysis mode used for the cropped page.
 *
 */
@Parcelize
data class CroppingConfiguration(
    var version: String = "1.0",
    var screen: String = "CroppingConfiguration",
    var palette: Palette = Palette(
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
    ),
    var documentUuid: String,
    var pageUuid: String,
    var localization: CroppingTextLocalization = CroppingTextLocalization(),
    var appearance: CroppingAppearanceConfiguration = CroppingAppearanceConfiguration(),
    var cropping: CroppingScreenConfiguration = CroppingScreenConfiguration(),
    var documentAnalysisMode: DocumentAnalysisMode = DocumentAnalysisMode.UNFILTERED_DOCUMENT,
): Parcelable {

    /**
     * Routing JSON through toMap and the map constructor gives both entry points the same defaults
     * and casts.
     */
    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * Optional keys are tested with containsKey, so a key that is present is cast directly and a
     * value of the wrong type throws ClassCastException. documentUuid and pageUuid use getValue,
     * so a missing key throws NoSuchElementException instead of defaulting. The palette fallback
     * repeats the sixteen colours of the primary constructor's default, so a change to one must be
     * mirrored in the other. Nested sections are passed to their own map constructors, and
     * documentAnalysisMode is parsed from a string with fromJson.
     */
    constructor(source: Map<String, Any?>) : this(
        version = if (source.containsKey("version")) source["version"] as String else "1.0",
        screen = if (source.containsKey("screen")) source["screen"] as String else "CroppingConfiguration",
        palette = if (source.containsKey("palette")) Palette(source["palette"] as Map<String, Any?>)
        else Palette(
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
        ),
        documentUuid = source.getValue("documentUuid") as String,
        pageUuid = source.getValue("pageUuid") as String,
        localization = if (source.containsKey("localization")) CroppingTextLocalization(source["localization"] as Map<String, Any?>)
        else CroppingTextLocalization(),
        appearance = if (source.containsKey("appearance")) CroppingAppearanceConfiguration(source["appearance"] as Map<String, Any?>)
        else CroppingAppearanceConfiguration(),
        cropping = if (source.containsKey("cropping")) CroppingScreenConfiguration(source["cropping"] as Map<String, Any?>)
        else CroppingScreenConfiguration(),
        documentAnalysisMode = if (source.containsKey("documentAnalysisMode")) DocumentAnalysisMode.fromJson(source["documentAnalysisMode"] as String)
        else DocumentAnalysisMode.UNFILTERED_DOCUMENT
    )

    /**
     * The palette, localization, appearance and cropping objects come from their own clone
     * methods, not the same references that the generated copy() would share. This matters because
     * every property is a var. The strings and documentAnalysisMode are passed through unchanged.
     */
    fun clone(): CroppingConfiguration = CroppingConfiguration(
        version = version,
        screen = screen,
        palette = palette.clone(),
        documentUuid = documentUuid,
        pageUuid = pageUuid,
        localization = localization.clone(),
        appearance = appearance.clone(),
        cropping = cropping.clone(),
        documentAnalysisMode = documentAnalysisMode
    )

    /**
     * The same config is handed to each nested toJson call. The top-level keys match those the map
     * constructor reads, so the result can be passed back to the JSONObject constructor.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("version", this@CroppingConfiguration.version)
        put("screen", this@CroppingConfiguration.screen)
        put("palette", this@CroppingConfiguration.palette.toJson(config))
        put("documentUuid", this@CroppingConfiguration.documentUuid)
        put("pageUuid", this@CroppingConfiguration.pageUuid)
        put("localization", this@CroppingConfiguration.localization.toJson(config))
        put("appearance", this@CroppingConfiguration.appearance.toJson(config))
        put("cropping", this@CroppingConfiguration.cropping.toJson(config))
        // Written with the mode's own toJson, which is the counterpart of the fromJson call used
        // when reading.
        put("documentAnalysisMode", this@CroppingConfiguration.documentAnalysisMode.toJson())
    }
}
