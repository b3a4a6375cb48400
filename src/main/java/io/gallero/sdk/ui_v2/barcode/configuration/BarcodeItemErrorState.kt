/*
 * Holds the title, subtitle and two buttons that the barcode info sheet shows when mapping fails,
 * with default texts and colours for each. Each property can be replaced from a map or a JSON
 * object, copied with clone, and written out with toJson. The JSON uses the same four keys the map
 * constructor reads.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * What the barcode info sheet shows when mapping a barcode's data failed.
 */
@Parcelize
data class BarcodeItemErrorState(
    var title: StyledText = StyledText(text = "?barcodeInfoMappingErrorStateTitle", color = GalleroColor("?sbColorOnSurface", false)),
    var subtitle: StyledText = StyledText(text = "?barcodeInfoMappingErrorStateSubtitle", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
    var retryButton: ButtonConfiguration = ButtonConfiguration(
        text = "?barcodeInfoMappingErrorStateRetryButton",
        background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
        foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false))
    ),
    var cancelButton: ButtonConfiguration = ButtonConfiguration(
        text = "?barcodeInfoMappingErrorStateCancelButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false))
    ),
) : Parcelable {

    // Missing keys keep the defaults above.
    constructor(source: Map<String, Any?>) : this() {
        (source["title"] as Map<String, Any?>?)?.let { title = StyledText(it) }
        (source["subtitle"] as Map<String, Any?>?)?.let { subtitle = StyledText(it) }
        (source["retryButton"] as Map<String, Any?>?)?.let { retryButton = ButtonConfiguration(it) }
        (source["cancelButton"] as Map<String, Any?>?)?.let { cancelButton = ButtonConfiguration(it) }
    }

    /**
     * json.toMap() produces the map form that the map constructor reads, so both constructors
     * accept the same keys.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Calls clone on each part instead of sharing the references, which the data class copy()
     * would do.
     */
    fun clone() = BarcodeItemErrorState(title.clone(), subtitle.clone(), retryButton.clone(), cancelButton.clone())

    /**
     * Passes config down to each part's toJson and writes the results under the keys that the map
     * constructor reads back.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject()
        .put("title", title.toJson(config))
        .put("subtitle", subtitle.toJson(config))
        .put("retryButton", retryButton.toJson(config))
        .put("cancelButton", cancelButton.toJson(config))
}
