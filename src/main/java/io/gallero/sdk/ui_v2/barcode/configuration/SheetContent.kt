/*
 * Holds the colors, texts, buttons, placeholder styling and swipe-to-delete settings of a barcode
 * list sheet as mutable fields, each with a default. Values come in through the primary
 * constructor, through a key-value map, or through a JSONObject that is first turned into a map,
 * and they go out through toJson, a deep clone or a Parcel. writeToParcel and
 * Creator.createFromParcel form a pair that must keep the same field order and, for each field,
 * the same way of writing and reading it. equals, hashCode, toString, clone, toJson and the parcel
 * pair each handle the same seventeen fields in declaration order, so a new field has to be added
 * to every one of them.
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
 * The defaults in this parameter list are repeated word for word in the map constructor's fallback
 * branches, so changing a default means editing both places or the two ways of building an
 * instance will disagree. The title default keeps a %d format specifier in its text. Because
 * equals, hashCode and toString are written out below, the versions a data class would generate
 * are not used, but the generated copy() still exists and shares the nested objects instead of
 * duplicating them.
 */
data class SheetContent(var sheetColor: GalleroColor = GalleroColor("?sbColorSurface", false),
                        var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
                        var manualCountChangeEnabled: Boolean = true,
                        var manualCountOutlineColor: GalleroColor = GalleroColor("?sbColorOutline", false),
                        var manualCountChangeColor: GalleroColor = GalleroColor("?sbColorPrimary", false),
                        var title: StyledText = StyledText(text = "%d items", color = GalleroColor("?sbColorOnSurface", false)),
                        var clearAllButton: ButtonConfiguration = ButtonConfiguration(true, "Clear all",
                                                                                      background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                                                                                      foreground = ForegroundStyle(false, GalleroColor("?sbColorOnSurface", false), false)),
                        var barcodeItemTitle: StyledText = StyledText(true, "BARCODE_TITLE", GalleroColor("?sbColorOnSurface", false), false),
                        var barcodeItemSubtitle: StyledText = StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                        var barcodeItemImageVisible: Boolean = true,
                        var submitButton: ButtonConfiguration = ButtonConfiguration(true, "Submit",
                                                                                    background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                                                                                    foreground = ForegroundStyle(false, GalleroColor("?sbColorOnSurface", false), false)),
                        var startScanningButton: ButtonConfiguration = ButtonConfiguration(true, "Start scanning",
                                                                                           background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
                                                                                           foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)),
                        var placeholderTitle: StyledText = StyledText(text = "No barcodes here!", color = GalleroColor("?sbColorOnSurface", false)),
                        var placeholderSubtitle: StyledText = StyledText(text = "The barcode list is currently empty. Close this sheet and scan your items to add them.", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                        var placeholderIconBackground: GalleroColor = GalleroColor("?sbColorOutline", false),
                        var placeholderIcon: IconStyle = IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
                        var swipeToDelete: SwipeToDelete = SwipeToDelete(true, GalleroColor("?sbColorNegative", false), GalleroColor("?sbColorOnPrimary", false))) : Parcelable {
    // Builds the content from a map, falling back to the default value for every missing key.
    constructor(source: Map<String, Any?>) : this(sheetColor = if (source.containsKey("sheetColor")) GalleroColor(source.get("sheetColor") as String, false) else GalleroColor("?sbColorSurface", false),
                                                dividerColor = if (source.containsKey("dividerColor")) GalleroColor(source.get("dividerColor") as String, false) else GalleroColor("?sbColorOutline", false),
                                                manualCountChangeEnabled = if (source.containsKey("manualCountChangeEnabled")) source.get("manualCountChangeEnabled") as Boolean else true,
                                                manualCountOutlineColor = if (source.containsKey("manualCountOutlineColor")) GalleroColor(source.get("manualCountOutlineColor") as String, false) else GalleroColor("?sbColorOutline", false),
                                                manualCountChangeColor = if (source.containsKey("manualCountChangeColor")) GalleroColor(source.get("manualCountChangeColor") as String, false) else GalleroColor("?sbColorPrimary", false),
                                                title = if (source.containsKey("title")) StyledText(source.get("title") as Map<String, Any?>) else StyledText(text = "%d items", color = GalleroColor("?sbColorOnSurface", false)),
                                                clearAllButton = if (source.containsKey("clearAllButton"))
                                                    ButtonConfiguration(source.get("clearAllButton") as Map<String, Any?>)
                                                else ButtonConfiguration(true, "Clear all",
                                                                         background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                                                                         foreground = ForegroundStyle(false, GalleroColor("?sbColorOnSurface", false), false)),
                                                barcodeItemTitle = if (source.containsKey("barcodeItemTitle")) StyledText(source.get("barcodeItemTitle") as Map<String, Any?>)
                                                else StyledText(true, "BARCODE_TITLE", GalleroColor("?sbColorOnSurface", false), false),
                                                barcodeItemSubtitle = if (source.containsKey("barcodeItemSubtitle")) StyledText(
                                                        source.get("barcodeItemSubtitle") as Map<String, Any?>) else StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                                                barcodeItemImageVisible = if (source.containsKey("barcodeItemImageVisible")) source.get("barcodeItemImageVisible") as Boolean
                                                else true,
                                                submitButton = if (source.containsKey("submitButton")) ButtonConfiguration(source.get("submitButton") as Map<String, Any?>) else ButtonConfiguration(true, "Submit",
                                                                                                                                                                                         background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                                                                                                                                                                                         foreground = ForegroundStyle(false, GalleroColor("?sbColorOnSurface", false), false)),
                                                startScanningButton = if (source.containsKey("startScanningButton"))
                                                    ButtonConfiguration(source.get("startScanningButton") as Map<String, Any?>)
                                                else ButtonConfiguration(true, "Start scanning",
                                                                         background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
                                                                         foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)),
                                                placeholderTitle = if (source.containsKey("placeholderTitle"))
                                                    StyledText(source.get("placeholderTitle") as Map<String, Any?>)
                                                else StyledText(text = "No barcodes here!", color = GalleroColor("?sbColorOnSurface", false)),
                                                placeholderSubtitle = if (source.containsKey("placeholderSubtitle")) StyledText(source.get("placeholderSubtitle") as Map<String, Any?>) else
                                                    StyledText(text = "The barcode list is currently empty. Close this sheet and scan your items to add them.",
                                                               color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                                                placeholderIconBackground = if (source.containsKey("placeholderIconBackground")) GalleroColor(
                                                        source.get("placeholderIconBackground") as String, false)
                                                else GalleroColor("?sbColorOutline", false),
                                                placeholderIcon = if (source.containsKey("placeholderIcon")) IconStyle(source.get("placeholderIcon") as Map<String, Any?>)
                                                else IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
                                                swipeToDelete = if (source.containsKey("swipeToDelete"))
                                                    SwipeToDelete(source.get("swipeToDelete") as Map<String, Any?>)
                                                else SwipeToDelete(true,
                                                                   GalleroColor("?sbColorNegative", false),
                                                                   GalleroColor("?sbColorOnPrimary", false))) {
    }

    // Converts the JSON with toMap and hands the result to the map constructor. Only keys that are
    // absent fall back to defaults: containsKey is true for a key whose value is null, so such a
    // key, or one holding a value of the wrong type, reaches a cast such as as String or as
    // Boolean and throws instead of using the default.
    constructor(json: JSONObject) : this(toMap(json)) {
    }

    // Writes the same seventeen keys that the map constructor reads. The config argument is passed
    // only to nested objects that accept it; color fields call toJson with no argument, and the
    // two booleans are stored as they are. Leaving out the argument uses
    // ToJsonConfiguration.default().
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        // Colors are serialized by their own toJson with no config, so a ToJsonConfiguration never
        // affects them.
        json.put("sheetColor", sheetColor.toJson())
        json.put("dividerColor", dividerColor.toJson())
        json.put("manualCountChangeEnabled", manualCountChangeEnabled)
        json.put("manualCountOutlineColor", manualCountOutlineColor.toJson())
        json.put("manualCountChangeColor", manualCountChangeColor.toJson())
        // Text styles, buttons, the icon style and swipeToDelete all receive the caller's config,
        // so its setting applies throughout the nested output.
        json.put("title", title.toJson(config))
        json.put("clearAllButton", clearAllButton.toJson(config))
        json.put("barcodeItemTitle", barcodeItemTitle.toJson(config))
        json.put("barcodeItemSubtitle", barcodeItemSubtitle.toJson(config))
        json.put("barcodeItemImageVisible", barcodeItemImageVisible)
        json.put("submitButton", submitButton.toJson(config))
        json.put("startScanningButton", startScanningButton.toJson(config))
        json.put("placeholderTitle", placeholderTitle.toJson(config))
        json.put("placeholderSubtitle", placeholderSubtitle.toJson(config))
        json.put("placeholderIconBackground", placeholderIconBackground.toJson())
        json.put("placeholderIcon", placeholderIcon.toJson(config))
        json.put("swipeToDelete", swipeToDelete.toJson(config))
        return json
    }

    // The data-class copy() would share the nested objects. This instead builds new GalleroColor
    // instances from each color's value and calls clone on every nested style, button and
    // SwipeToDelete. Booleans are passed as they are.
    fun clone(): SheetContent {
        // Arguments are positional and follow the primary constructor's order. A field inserted
        // into the constructor must be inserted here at the same position, or values will shift
        // into the wrong parameters or fail to compile.
        return SheetContent(GalleroColor(sheetColor.value),
                            GalleroColor(dividerColor.value),
                            manualCountChangeEnabled,
                            GalleroColor(manualCountOutlineColor.value),
                            GalleroColor(manualCountChangeColor.value),
                            title.clone(),
                            clearAllButton.clone(),
                            barcodeItemTitle.clone(),
                            barcodeItemSubtitle.clone(),
                            barcodeItemImageVisible,
                            submitButton.clone(),
                            startScanningButton.clone(),
                            placeholderTitle.clone(),
                            placeholderSubtitle.clone(),
                            GalleroColor(placeholderIconBackground.value),
                            placeholderIcon.clone(),
                            swipeToDelete.clone())
    }

    // Combines the field hashes in declaration order as result = result * 31 + next, letting Int
    // overflow wrap around without error. For example, if sheetColor hashes to 2 and dividerColor
    // to 5, the result after the second step is 2 * 31 + 5 = 67. It uses exactly the fields that
    // equals compares, so equal instances always get equal hashes. Every field is a var, so the
    // hash changes whenever a field is reassigned or a nested object changes its own hash.
    override fun hashCode(): Int {
        var result = sheetColor.hashCode()
        result = result * 31 + dividerColor.hashCode()
        result = result * 31 + manualCountChangeEnabled.hashCode()
        result = result * 31 + manualCountOutlineColor.hashCode()
        result = result * 31 + manualCountChangeColor.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + clearAllButton.hashCode()
        result = result * 31 + barcodeItemTitle.hashCode()
        result = result * 31 + barcodeItemSubtitle.hashCode()
        result = result * 31 + barcodeItemImageVisible.hashCode()
        result = result * 31 + submitButton.hashCode()
        result = result * 31 + startScanningButton.hashCode()
        result = result * 31 + placeholderTitle.hashCode()
        result = result * 31 + placeholderSubtitle.hashCode()
        result = result * 31 + placeholderIconBackground.hashCode()
        result = result * 31 + placeholderIcon.hashCode()
        result = result * 31 + swipeToDelete.hashCode()
        return result
    }

    // Returns true at once for the same reference and false for anything that is not a
    // SheetContent. It then compares the fields one by one through their own equals and returns
    // false at the first mismatch. Two instances built separately from the same defaults are equal
    // only if the nested types compare by value.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SheetContent) return false
        if (sheetColor != other.sheetColor) return false
        if (dividerColor != other.dividerColor) return false
        if (manualCountChangeEnabled != other.manualCountChangeEnabled) return false
        if (manualCountOutlineColor != other.manualCountOutlineColor) return false
        if (manualCountChangeColor != other.manualCountChangeColor) return false
        if (title != other.title) return false
        if (clearAllButton != other.clearAllButton) return false
        if (barcodeItemTitle != other.barcodeItemTitle) return false
        if (barcodeItemSubtitle != other.barcodeItemSubtitle) return false
        if (barcodeItemImageVisible != other.barcodeItemImageVisible) return false
        if (submitButton != other.submitButton) return false
        if (startScanningButton != other.startScanningButton) return false
        if (placeholderTitle != other.placeholderTitle) return false
        if (placeholderSubtitle != other.placeholderSubtitle) return false
        if (placeholderIconBackground != other.placeholderIconBackground) return false
        if (placeholderIcon != other.placeholderIcon) return false
        if (swipeToDelete != other.swipeToDelete) return false
        return true
    }

    // Lists every field by name, using each nested object's own toString.
    override fun toString(): String {
        return "SheetContent(sheetColor=$sheetColor, dividerColor=$dividerColor, manualCountChangeEnabled=$manualCountChangeEnabled, manualCountOutlineColor=$manualCountOutlineColor, manualCountChangeColor=$manualCountChangeColor, title=$title, clearAllButton=$clearAllButton, barcodeItemTitle=$barcodeItemTitle, barcodeItemSubtitle=$barcodeItemSubtitle, barcodeItemImageVisible=$barcodeItemImageVisible, submitButton=$submitButton, startScanningButton=$startScanningButton, placeholderTitle=$placeholderTitle, placeholderSubtitle=$placeholderSubtitle, placeholderIconBackground=$placeholderIconBackground, placeholderIcon=$placeholderIcon, swipeToDelete=$swipeToDelete)"
    }

    // Zero means the parcel contents include no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the layout of the parcel, and Creator.createFromParcel reads it
    // back strictly by position. Most nested fields go through writeParcelable, which records the
    // object's class so that readParcelable can find its creator. Moving, adding or removing a
    // write without the same change on the read side shifts every later field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sheetColor, flags)
        dest.writeParcelable(dividerColor, flags)
        // A Boolean is stored as an Int, true as 1 and false as 0, and is read back as readInt()
        // != 0.
        dest.writeInt(if (manualCountChangeEnabled) 1 else 0)
        dest.writeParcelable(manualCountOutlineColor, flags)
        dest.writeParcelable(manualCountChangeColor, flags)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(clearAllButton, flags)
        dest.writeParcelable(barcodeItemTitle, flags)
        dest.writeParcelable(barcodeItemSubtitle, flags)
        dest.writeInt(if (barcodeItemImageVisible) 1 else 0)
        dest.writeParcelable(submitButton, flags)
        dest.writeParcelable(startScanningButton, flags)
        dest.writeParcelable(placeholderTitle, flags)
        dest.writeParcelable(placeholderSubtitle, flags)
        dest.writeParcelable(placeholderIconBackground, flags)
        dest.writeParcelable(placeholderIcon, flags)
        // swipeToDelete writes its fields straight into the parcel with no class header, unlike
        // the other nested objects. The reader therefore has to call
        // SwipeToDelete.CREATOR.createFromParcel at this same position instead of readParcelable.
        swipeToDelete.writeToParcel(dest, flags)
    }

    // The Android Parcelable mechanism looks up a static field named CREATOR on the class.
    // @JvmField exposes the value as that field instead of hiding it behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SheetContent> = Creator()

        @JvmStatic
        fun default_(): SheetContent = SheetContent()
    }

    // Reads the fields in the same order writeToParcel writes them.
    class Creator : Parcelable.Creator<SheetContent> {
        /**
         * Rebuilds the instance by passing parcel reads as positional arguments in
         * primary-constructor order, matching writeToParcel one to one. SheetContent's class
         * loader is used to resolve the nested classes recorded by writeParcelable. Each !! throws
         * a NullPointerException if a nested read yields null. The last argument reads
         * swipeToDelete through its creator because it was written without a class header.
         */
        override fun createFromParcel(parcel: Parcel): SheetContent {
            return SheetContent(parcel.readParcelable<GalleroColor>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<GalleroColor>(SheetContent::class.java.classLoader)!!,
                                parcel.readInt() != 0,
                                parcel.readParcelable<GalleroColor>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<GalleroColor>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<StyledText>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<ButtonConfiguration>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<StyledText>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<StyledText>(SheetContent::class.java.classLoader)!!,
                                parcel.readInt() != 0,
                                parcel.readParcelable<ButtonConfiguration>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<ButtonConfiguration>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<StyledText>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<StyledText>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<GalleroColor>(SheetContent::class.java.classLoader)!!,
                                parcel.readParcelable<IconStyle>(SheetContent::class.java.classLoader)!!,
                                SwipeToDelete.CREATOR.createFromParcel(parcel))
        }

        /**
         * Returns an array of the requested size with every slot null; a size of 0 gives an empty
         * array.
         */
        override fun newArray(size: Int): Array<SheetContent?> {
            return arrayOfNulls(size)
        }
    }
}
