/*
 * Holds the look of a dialog sheet: three colors, a title and an info text, two buttons and a
 * clear-text icon, each with a built-in default. An instance comes from the defaults, from a map,
 * or from a JSONObject that is first turned into a map. toJson writes the same eight values back
 * under the property names, which match the keys the map constructor reads. Parceling writes the
 * eight nested Parcelables in one fixed order, and Creator reads them back in that same order.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * These defaults are written out again in the map constructor. A changed default must be changed
 * in both places, or a default-built instance and one built from an empty map will differ.
 */
data class ManualCountEditDialog(
    var sheetColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    var modalOverlayColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false),
    var title: StyledText = StyledText(
        text = "Update count",
        color = GalleroColor("?sbColorOnSurface", false),
    ),
    var info: StyledText = StyledText(
        text = "Adjust the number of items you scanned.",
        color = GalleroColor("?sbColorOnSurfaceVariant", false),
    ),
    var updateButton: ButtonConfiguration = ButtonConfiguration(
        true,
        "Update",
        background = BackgroundStyle(
            GalleroColor("?sbColorPrimary", false),
            GalleroColor("?sbColorPrimary", false),
            1.0,
        ),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false),
    ),
    var cancelButton: ButtonConfiguration = ButtonConfiguration(
        true,
        "Cancel",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            1.0,
        ),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false),
    ),
    var clearTextButton: IconStyle = IconStyle(
        true,
        GalleroColor("?sbColorOnSurfaceVariant", false),
    ),
) : Parcelable {

    /**
     * Each absent key falls back to its default. For example, {"sheetColor": "#FF0000"} sets only
     * the sheet color and leaves the other seven values at their defaults. A key that is present
     * with a null or wrong-typed value fails its cast and throws. Colors from the map always get
     * false as their second argument.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("sheetColor")) GalleroColor(source["sheetColor"] as String, false) else GalleroColor(
            "?sbColorSurface", false
        ),
        if (source.containsKey("dividerColor")) GalleroColor(source["dividerColor"] as String, false) else GalleroColor(
            "?sbColorOutline", false
        ),
        if (source.containsKey("modalOverlayColor")) GalleroColor(source["modalOverlayColor"] as String, false) else GalleroColor(
            "?sbColorModalOverlay", false
        ),
        if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(
            text = "Update count",
            color = GalleroColor("?sbColorOnSurface", false),
        ),
        if (source.containsKey("info")) StyledText(source["info"] as Map<String, Any?>) else StyledText(
            text = "Adjust the number of items you scanned.",
            color = GalleroColor("?sbColorOnSurfaceVariant", false),
        ),
        if (source.containsKey("updateButton")) ButtonConfiguration(source["updateButton"] as Map<String, Any?>) else ButtonConfiguration(
            true,
            "Update",
            background = BackgroundStyle(
                GalleroColor("?sbColorPrimary", false),
                GalleroColor("?sbColorPrimary", false),
                1.0,
            ),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false),
        ),
        if (source.containsKey("cancelButton")) ButtonConfiguration(source["cancelButton"] as Map<String, Any?>) else ButtonConfiguration(
            true,
            "Cancel",
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                1.0,
            ),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false),
        ),
        if (source.containsKey("clearTextButton")) IconStyle(source["clearTextButton"] as Map<String, Any?>) else IconStyle(
            true,
            GalleroColor("?sbColorOnSurfaceVariant", false),
        ),
    )

    /**
     * The casts in the map constructor need toMap to give nested objects as maps and colors as
     * strings.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Colors are rebuilt from their value with the one-argument constructor. Every other part is
     * copied through its own clone.
     */
    fun clone() = ManualCountEditDialog(
        GalleroColor(sheetColor.value),
        GalleroColor(dividerColor.value),
        GalleroColor(modalOverlayColor.value),
        title.clone(),
        info.clone(),
        updateButton.clone(),
        cancelButton.clone(),
        clearTextButton.clone(),
    )

    /**
     * Keys come from the property names, while the map constructor reads fixed string keys.
     * Renaming a property therefore changes the JSON key, and the map constructor can no longer
     * read it back. config goes only to the nested non-color values.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            put(::sheetColor.name, sheetColor.toJson())
            put(::dividerColor.name, dividerColor.toJson())
            put(::modalOverlayColor.name, modalOverlayColor.toJson())
            put(::title.name, title.toJson(config))
            put(::info.name, info.toJson(config))
            put(::updateButton.name, updateButton.toJson(config))
            put(::cancelButton.name, cancelButton.toJson(config))
            put(::clearTextButton.name, clearTextButton.toJson(config))
        }

    /**
     * 0 means none of the written values is flagged as holding a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * The write order is the read order in createFromParcel. Reordering, adding or removing a line
     * here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sheetColor, flags)
        dest.writeParcelable(dividerColor, flags)
        dest.writeParcelable(modalOverlayColor, flags)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(info, flags)
        dest.writeParcelable(updateButton, flags)
        dest.writeParcelable(cancelButton, flags)
        dest.writeParcelable(clearTextButton, flags)
    }

    class Creator : Parcelable.Creator<ManualCountEditDialog> {

        /**
         * Each read takes the next value in the write order, using this class's loader to resolve
         * nested types. The !! throws if a stored value reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): ManualCountEditDialog =
            ManualCountEditDialog(
                sheetColor = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                dividerColor = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                modalOverlayColor = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                title = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                info = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                updateButton = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                cancelButton = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
                clearTextButton = parcel.readParcelable(ManualCountEditDialog::class.java.classLoader)!!,
            )

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ManualCountEditDialog?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ManualCountEditDialog> = Creator()

        /**
         * Gives Java callers a static way to get an all-defaults instance, the same as the
         * no-argument constructor.
         */
        @JvmStatic
        fun default(): ManualCountEditDialog = ManualCountEditDialog()
    }
}
