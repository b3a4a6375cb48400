/*
 * Holds the settings for scanning a single barcode with an optional confirmation sheet, and
 * converts them between Kotlin defaults, a loosely typed map or JSON object, JSON output and an
 * Android Parcel. The primary constructor and the map constructor use the same default values, so
 * a key missing from the map gives the same value as leaving that argument out. toJson writes the
 * keys that the map constructor reads, plus a "_type" tag. writeToParcel and
 * Creator.createFromParcel must list the fields in the same order and read each one the way it was
 * written. equals, hashCode, clone, toJson and both Parcel methods each cover all eleven
 * properties, so a new property has to be added to each of them and to the map constructor.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.PolygonStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

/**
 * Single barcode scanning use case with an optional confirmation sheet.
 * @param confirmationSheetEnabled Indicates whether the confirmation sheet before returning the barcode result is shown.
 * Default = false.
 * @param barcodeImageVisible Indicates whether the barcode image is shown on the confirmation sheet.
 * Default = true.
 */
data class SingleScanningMode(
    public var confirmationSheetEnabled: Boolean = false,
    /** Whether to show the barcode image in the sheet, default true. */
    public var barcodeImageVisible: Boolean = true,
    /** Sheet background color, default `surface`. */
    public var sheetColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    /** Divider color, default `outline`. */
    public var dividerColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    /** Modal overlay color, default `modalOverlay`. */
    public var modalOverlayColor: GalleroColor = GalleroColor("?sbColorModalOverlay", false),
    /** Title style. Default: `"BARCODE_TITLE"`. */
    public var barcodeTitle: StyledText = StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
    /** Subtitle style. Default: `"BARCODE_SUBTITLE"`. */
    public var barcodeSubtitle: StyledText = StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
    /** Confirmation button. */
    public var submitButton: ButtonConfiguration = ButtonConfiguration(
        true,
        text = "?sheetSubmitButton",
        background = BackgroundStyle(
            GalleroColor("?sbColorPrimary", false),
            GalleroColor("?sbColorPrimary", false),
            1.0
        ),
        foreground = ForegroundStyle(
            true,
            GalleroColor("?sbColorOnPrimary", false)
        )
    ),
    /** Cancel button. */
    public var cancelButton: ButtonConfiguration = ButtonConfiguration(
        true,
        text = "?singleModeConfirmationCancelButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            1.0
        ),
        foreground = ForegroundStyle(
            false,
            GalleroColor("?sbColorPrimary", false)
        )
    ),
    /** Barcode information mapping view configuration. */
    public var barcodeInfoMapping: BarcodeInfoMapping = BarcodeInfoMapping(
        sheetColor = GalleroColor("?sbColorSurface", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        loadingMessage = StyledText(text = "?barcodeInfoMappingLoadingMessage", color = GalleroColor("?sbColorPrimary", false)),
        errorState = BarcodeItemErrorState(
            StyledText(text = "?barcodeInfoMappingErrorStateTitle", color = GalleroColor("?sbColorOnSurface", false)),
            StyledText(text = "?barcodeInfoMappingErrorStateSubtitle", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
            ButtonConfiguration(
                true,
                text = "?barcodeInfoMappingErrorStateRetryButton",
                background = BackgroundStyle(
                    GalleroColor("?sbColorPrimary", false),
                    GalleroColor("?sbColorPrimary", false),
                    1.0
                ),
                foreground = ForegroundStyle(
                    true,
                    GalleroColor("?sbColorOnPrimary", false)
                )
            ),
            ButtonConfiguration(
                text = "?barcodeInfoMappingErrorStateCancelButton",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    1.0
                ),
                foreground = ForegroundStyle(
                    false,
                    GalleroColor("?sbColorPrimary", false)
                )
            )
        )
    ),
    /**
     * Controls how barcode item should be presented in the AR overlay.
     */
    public var arOverlay: ArOverlayGeneralConfiguration = ArOverlayGeneralConfiguration(
        false,
        BadgeStyle(
            true,
            BackgroundStyle(GalleroColor("#000000FF", false), GalleroColor("?sbColorPositive", false), 0.0),
            GalleroColor("?sbColorOnSurface", false)
        ),
        false,
        BarcodeItemInfoPosition.BELOW,
        ArOverlayPolygonConfiguration(
            true,
            PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("#00000000", false), 3.0, 5.0),
            PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("#00000000", false), 3.0, 5.0)
        ),
        BarcodeItemConfiguration(
            true,
            StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
            StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
            StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
            StyledText(true, "BARCODE_SUBTITLE", GalleroColor("?sbColorOnSurfaceVariant", false), false),
            PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("?sbColorPositive", false), 1.0, 5.0),
            PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("?sbColorSurface", false), 1.0, 5.0)
        )
    )
): BarcodeUseCase(), Parcelable {

    // Provides the Java-facing factory and the Parcelable creator.
    public companion object {
        @JvmStatic
        public fun default(): SingleScanningMode = SingleScanningMode()

        @JvmField
        public val CREATOR: Parcelable.Creator<SingleScanningMode> = Creator()
    }

    // Builds an instance from a loosely typed map, such as one flattened from JSON. Each key is
    // checked with containsKey, and a missing key takes the primary constructor's default, so
    // mapOf("confirmationSheetEnabled" to true) gives a value equal to
    // SingleScanningMode(confirmationSheetEnabled = true). A key that is present is cast without a
    // check. Booleans are cast directly, and colors are read as a String and wrapped in
    // GalleroColor(value, false). Nested objects are read as a Map and passed to that type's own
    // map constructor. If a key holds null or a value of another type, the cast throws instead of
    // falling back to the default. Other keys, including "_type", are ignored.
    public constructor(source: Map<String, Any?>) : this(
        confirmationSheetEnabled =  if (source.containsKey("confirmationSheetEnabled")) source["confirmationSheetEnabled"] as Boolean else false,
        barcodeImageVisible =  if (source.containsKey("barcodeImageVisible")) source["barcodeImageVisible"] as Boolean else true,
        sheetColor = if (source.containsKey("sheetColor")) GalleroColor(source["sheetColor"] as String, false) else GalleroColor("?sbColorSurface", false),
        dividerColor = if (source.containsKey("dividerColor")) GalleroColor(source["dividerColor"] as String, false) else GalleroColor("?sbColorOutline", false),
        modalOverlayColor = if (source.containsKey("modalOverlayColor")) GalleroColor(source["modalOverlayColor"] as String, false) else GalleroColor("?sbColorModalOverlay", false),
        barcodeTitle = if (source.containsKey("barcodeTitle")) StyledText(source["barcodeTitle"] as Map<String, Any?>) else StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
        barcodeSubtitle = if (source.containsKey("barcodeSubtitle")) StyledText(source["barcodeSubtitle"] as Map<String, Any?>) else StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
        submitButton = if (source.containsKey("submitButton")) ButtonConfiguration(source["submitButton"] as Map<String, Any?>) else ButtonConfiguration(
            true,
            text = "?sheetSubmitButton",
            background = BackgroundStyle(
                GalleroColor("?sbColorPrimary", false),
                GalleroColor("?sbColorPrimary", false),
                1.0
            ),
            foreground = ForegroundStyle(
                true,
                GalleroColor("?sbColorOnPrimary", false)
            )
        ),
        cancelButton = if (source.containsKey("cancelButton")) ButtonConfiguration(source["cancelButton"] as Map<String, Any?>) else ButtonConfiguration(
            true,
            text = "?singleModeConfirmationCancelButton",
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                1.0
            ),
            foreground = ForegroundStyle(
                false,
                GalleroColor("?sbColorPrimary", false)
            )
        ),
        barcodeInfoMapping =  if(source.containsKey("barcodeInfoMapping")) BarcodeInfoMapping(source["barcodeInfoMapping"] as Map<String, Any?>) else BarcodeInfoMapping(
            sheetColor = GalleroColor("?sbColorSurface", false),
            dividerColor = GalleroColor("?sbColorOutline", false),
            modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
            loadingMessage = StyledText(text = "?barcodeInfoMappingLoadingMessage", color = GalleroColor("?sbColorPrimary", false)),
            errorState = BarcodeItemErrorState(
                StyledText(text = "?barcodeInfoMappingErrorStateTitle", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(text = "?barcodeInfoMappingErrorStateSubtitle", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                ButtonConfiguration(
                    true,
                    text = "?barcodeInfoMappingErrorStateRetryButton",
                    background = BackgroundStyle(
                        GalleroColor("?sbColorPrimary", false),
                        GalleroColor("?sbColorPrimary", false),
                        1.0
                    ),
                    foreground = ForegroundStyle(
                        true,
                        GalleroColor("?sbColorOnPrimary", false)
                    )
                ),
                ButtonConfiguration(
                    text = "?barcodeInfoMappingErrorStateCancelButton",
                    background = BackgroundStyle(
                        GalleroColor("#00000000", false),
                        GalleroColor("#00000000", false),
                        1.0
                    ),
                    foreground = ForegroundStyle(
                        false,
                        GalleroColor("?sbColorPrimary", false)
                    )
                )
            )
        ),
        arOverlay = if(source.containsKey("arOverlay")) ArOverlayGeneralConfiguration(source["arOverlay"] as Map<String, Any?>) else ArOverlayGeneralConfiguration(
            false,
            BadgeStyle(
                true,
                BackgroundStyle(GalleroColor("#000000FF", false), GalleroColor("?sbColorPositive", false), 0.0),
                GalleroColor("?sbColorOnSurface", false)
            ),
            false,
            BarcodeItemInfoPosition.BELOW,
            ArOverlayPolygonConfiguration(
                true,
                PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("#00000000", false), 3.0, 5.0),
                PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("#00000000", false), 3.0, 5.0)
            ),
            BarcodeItemConfiguration(
                true,
                StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(text = "BARCODE_SUBTITLE", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                StyledText(text = "BARCODE_TITLE", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(true, "BARCODE_SUBTITLE", GalleroColor("?sbColorOnSurfaceVariant", false), false),
                PolygonStyle(GalleroColor("?sbColorPositive", false), GalleroColor("?sbColorPositive", false), 1.0, 5.0),
                PolygonStyle(GalleroColor("?sbColorSurface", false), GalleroColor("?sbColorSurface", false), 1.0, 5.0)
            )
        )
    )

    // Turns the JSON object into a map with toMap and passes it to the map constructor, so the
    // same rules apply for defaults, casts and thrown exceptions.
    public constructor(json: JSONObject): this(json.toMap())

    // toJson writes this type tag first. It is the same for every instance, so equals and hashCode
    // leave it out, and the map constructor never reads it back.
    override val _type: String = "SingleScanningMode"

    // Combines the hashes of the same eleven properties that equals compares, in declaration
    // order, so instances that are equal also hash alike. Boolean hashes are 1231 for true and
    // 1237 for false. With confirmationSheetEnabled false and barcodeImageVisible true, the first
    // two steps give 1237, then 31 * 1237 + 1231 = 39578.
    override fun hashCode(): Int {
        // The first property starts the accumulator without being multiplied.
        var result = confirmationSheetEnabled.hashCode()
        result = 31 * result + barcodeImageVisible.hashCode()
        result = 31 * result + sheetColor.hashCode()
        result = 31 * result + dividerColor.hashCode()
        result = 31 * result + modalOverlayColor.hashCode()
        result = 31 * result + barcodeTitle.hashCode()
        result = 31 * result + barcodeSubtitle.hashCode()
        result = 31 * result + submitButton.hashCode()
        result = 31 * result + cancelButton.hashCode()
        result = 31 * result + barcodeInfoMapping.hashCode()
        result = 31 * result + arOverlay.hashCode()
        // The Int arithmetic may overflow and wrap around, which does not matter here because only
        // agreement with equals counts.
        return result
    }

    // Compares the fields one by one in the same order as hashCode and returns at the first
    // difference. Nested styles are compared with their own equals.
    override fun equals(other: Any?): Boolean {
        // Takes a shortcut for the same reference, which also makes comparing an object with
        // itself cheap.
        if (this === other) return true
        // The !is check also rejects null, so equals(null) returns false. It smart-casts other for
        // the field checks that follow.
        if (other !is SingleScanningMode) return false
        if (confirmationSheetEnabled != other.confirmationSheetEnabled) return false
        if (barcodeImageVisible != other.barcodeImageVisible) return false
        if (sheetColor != other.sheetColor) return false
        if (dividerColor != other.dividerColor) return false
        if (modalOverlayColor != other.modalOverlayColor) return false
        if (barcodeTitle != other.barcodeTitle) return false
        if (barcodeSubtitle != other.barcodeSubtitle) return false
        if (submitButton != other.submitButton) return false
        if (cancelButton != other.cancelButton) return false
        if (barcodeInfoMapping != other.barcodeInfoMapping) return false
        if (arOverlay != other.arOverlay) return false
        return true
    }

    // Writes every property under the key the map constructor reads, with "_type" first. The three
    // colors use toJson with no arguments. config is passed on only to the text, button and nested
    // configuration writers.
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // Gives the _type value so a reader of the JSON can tell which BarcodeUseCase it holds.
        put("_type", _type)
        put("confirmationSheetEnabled", confirmationSheetEnabled)
        put("barcodeImageVisible", barcodeImageVisible)
        put("sheetColor", sheetColor.toJson())
        put("dividerColor", dividerColor.toJson())
        put("modalOverlayColor", modalOverlayColor.toJson())
        put("barcodeTitle", barcodeTitle.toJson(config))
        put("barcodeSubtitle", barcodeSubtitle.toJson(config))
        put("submitButton", submitButton.toJson(config))
        put("cancelButton", cancelButton.toJson(config))
        // Both nested configurations are written as JSON objects by their own toJson, under the
        // keys that the map constructor hands to their map constructors.
        put("barcodeInfoMapping", barcodeInfoMapping.toJson(config))
        put("arOverlay", arOverlay.toJson(config))
    }

    // Builds a new instance rather than using the data class copy, which is shallow and would
    // share the nested objects. Colors are rebuilt from their value alone, nested types use their
    // own clone, and the Booleans are copied directly.
    override fun clone(): SingleScanningMode = SingleScanningMode(
        confirmationSheetEnabled = confirmationSheetEnabled,
        barcodeImageVisible = barcodeImageVisible,
        sheetColor = GalleroColor(sheetColor.value),
        dividerColor = GalleroColor(dividerColor.value),
        modalOverlayColor = GalleroColor(modalOverlayColor.value),
        barcodeTitle = barcodeTitle.clone(),
        barcodeSubtitle = barcodeSubtitle.clone(),
        submitButton = submitButton.clone(),
        cancelButton = cancelButton.clone(),
        barcodeInfoMapping = barcodeInfoMapping.clone(),
        arOverlay = arOverlay.clone()
    )

    // Writes the fields in a fixed order that createFromParcel reads back one for one. Changing
    // the order or the write style on only one side would misread every field after it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as the int 1 or 0. The reader treats any nonzero int as true.
        dest.writeInt(if (confirmationSheetEnabled) 1 else 0)
        dest.writeInt(if (barcodeImageVisible) 1 else 0)
        // writeParcelable records the class name before the contents, so the reader must use
        // readParcelable for each of these seven fields.
        dest.writeParcelable(sheetColor, flags)
        dest.writeParcelable(dividerColor, flags)
        dest.writeParcelable(modalOverlayColor, flags)
        dest.writeParcelable(barcodeTitle, flags)
        dest.writeParcelable(barcodeSubtitle, flags)
        dest.writeParcelable(submitButton, flags)
        dest.writeParcelable(cancelButton, flags)
        // These two are written straight into the parcel with no class name. The reader must
        // therefore call the matching CREATOR.createFromParcel directly, in this same order, and
        // not readParcelable.
        barcodeInfoMapping.writeToParcel(dest, flags)
        arOverlay.writeToParcel(dest, flags)
    }

    // Reports no special content flags for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds an instance from a Parcel written by writeToParcel, reading the fields in exactly
    // the order they were written.
    public class Creator : Parcelable.Creator<SingleScanningMode> {
        /**
         * Each readParcelable resolves the stored class name with this class's class loader. The
         * !! throws if a slot reads back as null, for example when the parcel was written in a
         * different order.
         */
        override fun createFromParcel(parcel: Parcel): SingleScanningMode {
            // The last two fields are read with their CREATORs directly, matching the direct
            // writeToParcel calls on the writing side.
            return SingleScanningMode(
                confirmationSheetEnabled = parcel.readInt() != 0,
                barcodeImageVisible = parcel.readInt() != 0,
                sheetColor = parcel.readParcelable<GalleroColor>(SingleScanningMode::class.java.classLoader)!!,
                dividerColor = parcel.readParcelable<GalleroColor>(SingleScanningMode::class.java.classLoader)!!,
                modalOverlayColor = parcel.readParcelable<GalleroColor>(SingleScanningMode::class.java.classLoader)!!,
                barcodeTitle = parcel.readParcelable<StyledText>(SingleScanningMode::class.java.classLoader)!!,
                barcodeSubtitle = parcel.readParcelable<StyledText>(SingleScanningMode::class.java.classLoader)!!,
                submitButton = parcel.readParcelable<ButtonConfiguration>(SingleScanningMode::class.java.classLoader)!!,
                cancelButton = parcel.readParcelable<ButtonConfiguration>(SingleScanningMode::class.java.classLoader)!!,
                barcodeInfoMapping = BarcodeInfoMapping.CREATOR.createFromParcel(parcel),
                arOverlay = ArOverlayGeneralConfiguration.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Parcel calls this to allocate typed arrays. Every slot starts as null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<SingleScanningMode?> {
            // arrayOfNulls gives an array of the requested size. A size of 0 gives an empty array.
            return arrayOfNulls(size)
        }
    }

}
