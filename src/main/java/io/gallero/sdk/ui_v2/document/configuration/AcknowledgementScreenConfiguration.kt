/*
 * Holds the settings for the acknowledgement screen as seven mutable properties, each with a
 * built-in default, and converts them to and from maps and JSON. A map, or a JSONObject turned
 * into one by toMap, is read key by key. Any absent key falls back to the same default the primary
 * constructor uses, so the two sets of defaults must be kept in step. A key that is present must
 * hold a non-null value of the expected type, or its cast throws. toJson writes under the key
 * names the map constructor reads, clone rebuilds each nested value, and equals and hashCode cover
 * all seven fields.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Data object that represents the UI style configuration of the Acknowledgement Screen
 */
@Parcelize
data class AcknowledgementScreenConfiguration(
        var topBarTitle: StyledText = StyledText(false, "?acknowledgementTitle", GalleroColor("?sbColorOnPrimary", false)),
        var acknowledgementMode: AcknowledgementMode = AcknowledgementMode.ALWAYS,
        var backgroundColor: GalleroColor = GalleroColor("?sbColorOutline", false),
        var bottomBar: AcknowledgementBottomBar = AcknowledgementBottomBar(),
        var documentNotFoundWarning: AcknowledgementDocumentQualityWarning = AcknowledgementDocumentQualityWarning(
                true,
                StyledText(text = "?acknowledgementWarningDocumentNotFound"),
                BackgroundStyle(
                        GalleroColor("?sbColorNegative", false),
                        GalleroColor("?sbColorNegative", false),
                        0.0
                ),
                IconStyle(color = GalleroColor("?sbColorOnPrimary", false))
        ),
        var unacceptableQualityWarning: AcknowledgementDocumentQualityWarning = AcknowledgementDocumentQualityWarning(
                true,
                StyledText(text = "?acknowledgementWarningUnacceptableQuality"),
                BackgroundStyle(
                        GalleroColor("?sbColorNegative", false),
                        GalleroColor("?sbColorNegative", false),
                        0.0
                ),
                IconStyle(color = GalleroColor("?sbColorOnPrimary", false))
        ),
        var uncertainQualityWarning: AcknowledgementDocumentQualityWarning = AcknowledgementDocumentQualityWarning(
                true,
                StyledText(text = "?acknowledgementWarningUncertainQuality"),
                BackgroundStyle(
                        GalleroColor("?sbColorNegative", false),
                        GalleroColor("?sbColorNegative", false),
                        0.0
                ),
                IconStyle(color = GalleroColor("?sbColorOnPrimary", false))
        ),
) : Parcelable {

    /**
     * Creates [AcknowledgementScreenConfiguration] from a [Map]
     * @param map The base [Map]
     */
    @Suppress("UNCHECKED_CAST")
    constructor(map: Map<String, Any?>) : this(
            topBarTitle = if (map.containsKey("topBarTitle")) StyledText(map["topBarTitle"] as Map<String, Any?>)
            else StyledText(false, "?acknowledgementTitle", GalleroColor("?sbColorOnPrimary", false)),
            acknowledgementMode = if (map.containsKey("acknowledgementMode"))
                AcknowledgementMode.fromJson(map["acknowledgementMode"] as String)
            else AcknowledgementMode.ALWAYS,
            backgroundColor = if (map.containsKey("backgroundColor")) GalleroColor(map["backgroundColor"] as String, false)
            else GalleroColor("?sbColorOutline", false),
            bottomBar = if (map.containsKey("bottomBar")) AcknowledgementBottomBar(map["bottomBar"] as Map<String, Any?>)
            else AcknowledgementBottomBar(),
            documentNotFoundWarning = if (map.containsKey("documentNotFoundWarning"))
                AcknowledgementDocumentQualityWarning(map["documentNotFoundWarning"] as Map<String, Any?>)
            else AcknowledgementDocumentQualityWarning(
                    true,
                    StyledText(text = "?acknowledgementWarningDocumentNotFound"),
                    BackgroundStyle(
                            GalleroColor("?sbColorNegative", false),
                            GalleroColor("?sbColorNegative", false),
                            0.0
                    ),
                    IconStyle(color = GalleroColor("?sbColorOnPrimary", false))
            ),
            unacceptableQualityWarning = if (map.containsKey("unacceptableQualityWarning"))
                AcknowledgementDocumentQualityWarning(map["unacceptableQualityWarning"] as Map<String, Any?>)
            else AcknowledgementDocumentQualityWarning(
                    true,
                    StyledText(text = "?acknowledgementWarningUnacceptableQuality"),
                    BackgroundStyle(
                            GalleroColor("?sbColorNegative", false),
                            GalleroColor("?sbColorNegative", false),
                            0.0
                    ),
                    IconStyle(color = GalleroColor("?sbColorOnPrimary", false))
            ),
            uncertainQualityWarning = if (map.containsKey("uncertainQualityWarning"))
                AcknowledgementDocumentQualityWarning(map["uncertainQualityWarning"] as Map<String, Any?>)
            else AcknowledgementDocumentQualityWarning(
                    true,
                    StyledText(text = "?acknowledgementWarningUncertainQuality"),
                    BackgroundStyle(
                            GalleroColor("?sbColorNegative", false),
                            GalleroColor("?sbColorNegative", false),
                            0.0
                    ),
                    IconStyle(color = GalleroColor("?sbColorOnPrimary", false))
            ),
    )

    /**
     * Creates [AcknowledgementScreenConfiguration] from a [JSONObject]
     * @param json The base [JSONObject]
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Create a deep copy of this [AcknowledgementScreenConfiguration]
     */
    fun clone(): AcknowledgementScreenConfiguration = AcknowledgementScreenConfiguration(
            topBarTitle = topBarTitle.clone(),
            acknowledgementMode = acknowledgementMode,
            backgroundColor = GalleroColor(backgroundColor.value),
            bottomBar = bottomBar.clone(),
            documentNotFoundWarning = documentNotFoundWarning.clone(),
            unacceptableQualityWarning = unacceptableQualityWarning.clone(),
            uncertainQualityWarning = uncertainQualityWarning.clone(),
    )

    /**
     * Converts [AcknowledgementScreenConfiguration] to [JSONObject] based on [ToJsonConfiguration]
     * configuration
     * @param config The [ToJsonConfiguration] to fine tune the conversion
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().also {
            // Each nested value serialises itself. The config is passed down only to the nested
            // types whose toJson takes it, so the mode and the background color on the next two
            // lines are written without it.
            it.put("topBarTitle", topBarTitle.toJson(config))
            it.put("acknowledgementMode", acknowledgementMode.toJson())
            it.put("backgroundColor", backgroundColor.toJson())
            it.put("bottomBar", bottomBar.toJson(config))
            it.put("documentNotFoundWarning", documentNotFoundWarning.toJson(config))
            it.put("unacceptableQualityWarning", unacceptableQualityWarning.toJson(config))
            it.put("uncertainQualityWarning", uncertainQualityWarning.toJson(config))
        }

    // Replaces the data-class equals with an explicit check of the same seven properties, in
    // declaration order, stopping at the first that differs. Anything that is not an
    // AcknowledgementScreenConfiguration, null included, is unequal.
    override fun equals(other: Any?): Boolean {
        // The same instance needs no field checks.
        if (this === other) return true

        if (other is AcknowledgementScreenConfiguration) {
            // Each comparison uses the nested type's own equals, so whether a clone equals its
            // source depends on how those types compare.
            if (topBarTitle != other.topBarTitle) return false
            if (acknowledgementMode != other.acknowledgementMode) return false
            if (backgroundColor != other.backgroundColor) return false
            if (bottomBar != other.bottomBar) return false
            if (documentNotFoundWarning != other.documentNotFoundWarning) return false
            if (unacceptableQualityWarning != other.unacceptableQualityWarning) return false

            // Once the first six fields have matched, the last field alone decides the result.
            return uncertainQualityWarning == other.uncertainQualityWarning
        }

        // Reached for null or for any object of another type.
        return false
    }

    // Folds in the hashes of the same seven fields that equals compares, in the same order, so
    // equal configurations get equal hashes. The running value is multiplied by 31 before each
    // next hash is added. For example, if the first two hashes were 1 and 2, the value becomes 31
    // * 1 + 2 = 33 before the third is added. Int overflow simply wraps, which does not affect
    // consistency with equals.
    override fun hashCode(): Int {
        var result = topBarTitle.hashCode()
        result = 31 * result + acknowledgementMode.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + bottomBar.hashCode()
        result = 31 * result + documentNotFoundWarning.hashCode()
        result = 31 * result + unacceptableQualityWarning.hashCode()
        result = 31 * result + uncertainQualityWarning.hashCode()

        return result
    }

    // default() yields the same values as the no-argument primary constructor, and @JvmStatic lets
    // Java callers invoke it on the class itself rather than through the Companion instance.
    companion object {
        /**
         * Creates an [AcknowledgementScreenConfiguration] with the default configuration
         * @return The [AcknowledgementScreenConfiguration] object
         */
        @JvmStatic
        fun default() = AcknowledgementScreenConfiguration()
    }
}
