/*
 * Describes how a document review screen looks and behaves, as one mutable data class of flags,
 * colors, text, buttons, popups and dialogs, each with a built-in default. An instance can be
 * built from named arguments, from a string-keyed map (directly or through a JSONObject), or from
 * a Parcel. It goes back out through toJson, writeToParcel and clone. The Parcel write and read
 * must walk the fields in the same order. The map constructor repeats every default of the primary
 * constructor, so the two lists have to be changed together.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconButton
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import org.json.JSONObject

/**
 * Sixteen mutable properties, each with a default, so ReviewScreenConfiguration() alone gives a
 * complete setup. Being a data class, equals, hashCode and copy() are generated from all sixteen.
 * copy() is shallow, so a copy shares the nested button, dialog and color objects with its source.
 * clone() further down builds new nested objects instead. The enabled and showLastPageWhenAdding
 * flags are only stored, serialized and copied in this class; nothing here reads them.
 */
data class ReviewScreenConfiguration(
    var enabled: Boolean = true,

    var showLastPageWhenAdding: Boolean = false,

    /**
     * Configuration for the title displayed at the top, indicating the name or description of the screen or navigation step.
     */
    var topBarTitle: StyledText = StyledText(
        text = "?reviewScreenTitle",
        color = GalleroColor("?sbColorOnPrimary", false),
    ),

    /**
     * Configuration for the button that opens the more options menu in the top bar.
     */
    var topBarMoreButton: IconButton = IconButton(
        color = GalleroColor("?sbColorOnPrimary", false),
        accessibilityDescription = "?accessibilityDescriptionReviewMoreButton",
    ),

    /**
     * Configuration for the back button in the top bar, used to navigate back to the previous screen.
     */
    var topBarBackButton: ButtonConfiguration = ButtonConfiguration(
        visible = true,
        text = "?reviewTopBarBackButtonTitle",
        accessibilityDescription = "?accessibilityDescriptionReviewTopBarBackButton",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0
        ),
        foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false),
    ),

    /**
     * Configuration of the more popup menu.
     */
    var morePopup: ReviewMorePopupMenu = ReviewMorePopupMenu(),


    /**
     * Configuration of the zoom button.
     */
    var zoomButton: RoundButton = RoundButton(
        accessibilityDescription = "?accessibilityDescriptionReviewZoomButton",
        backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
        foregroundColor = GalleroColor("?sbColorOnPrimary", false),
    ),

    /**
     * Configuration of the zoom overlay in Review Screen.
     */
    var zoomOverlay: ZoomOverlay = ZoomOverlay(),

    /**
     * The background color of the Review Screen.
     */
    var backgroundColor: GalleroColor = GalleroColor("?sbColorOnSurfaceVariant", false),

    /**
     * Configuration of the bottom bar in Review Screen.
     */
    var bottomBar: ReviewBottomBarConfiguration = ReviewBottomBarConfiguration(),

    /**
     * Configuration of the "next page" button that switches to the next page.
     */
    var switchNextPageButton: IconButton = IconButton(
        color = GalleroColor("?sbColorOnPrimary", false),
        accessibilityDescription = "?accessibilityDescriptionReviewNextPageButton",
    ),

    /**
     * Configuration of the "previous page" button that switches to the previous page.
     */
    var switchPreviousPageButton: IconButton = IconButton(
        color = GalleroColor("?sbColorOnPrimary", false),
        accessibilityDescription = "?accessibilityDescriptionReviewPreviousPageButton",
    ),

    /**
     * Configuration for the view that displays the current page number of the document.
     */
    var pageCounter: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(
            text = "?reviewScreenPageCount",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        background = BackgroundStyle(
            fillColor = GalleroColor("?sbColorSurfaceHigh", false),
            strokeWidth = 0.0
        )
    ),

    /**
     * Configuration for the dialog that appears when the user attempts to delete all pages of the document.
     */
    var deleteAllPagesAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?reviewDeleteAllPagesAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
            text = "?reviewDeleteAllPagesAlertSubtitle",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        okButton = ButtonConfiguration(
            text = "?reviewDeleteAllPagesAlertDeleteButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReviewDeleteAllPagesAlertDeleteButton",
            background = BackgroundStyle(
                fillColor = GalleroColor("?sbColorPrimary", false),
                strokeWidth = 0.0
            ),
            foreground = ForegroundStyle(
                color = GalleroColor("?sbColorOnPrimary", false)
            )
        ),
        actionButton = ButtonConfiguration(
            visible = false
        ),
        cancelButton = ButtonConfiguration(
            text = "?reviewDeleteAllPagesAlertCancelButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReviewDeleteAllPagesAlertCancelButton",
            background = BackgroundStyle(fillColor = GalleroColor("#00000000", false), strokeWidth = 0.0),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorPrimary", false)),
        ),
    ),

    /**
     * Configuration for the dialog that appears when user attempts to delete a single (current) page of the document.
     */
    var deletePageAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?reviewDeletePageAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
            text = "?reviewDeletePageAlertSubTitle",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        okButton = ButtonConfiguration(
            text = "?reviewDeletePageAlertConfirmButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReviewDeletePageAlertConfirmButton",
            background = BackgroundStyle(
                fillColor = GalleroColor("?sbColorPrimary", false),
                strokeWidth = 0.0
            ),
            foreground = ForegroundStyle(
                color = GalleroColor("?sbColorOnPrimary", false)
            )
        ),
        actionButton = ButtonConfiguration(
            text = "?reviewDeletePageAlertDeleteRetakeButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReviewDeletePageAlertDeleteRetakeButton",
            background = BackgroundStyle(fillColor = GalleroColor("#00000000", false), strokeWidth = 0.0),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorPrimary", false)),
        ),
        cancelButton = ButtonConfiguration(
            text = "?reviewDeletePageAlertCancelButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReviewDeletePageAlertCancelButton",
            background = BackgroundStyle(fillColor = GalleroColor("#00000000", false), strokeWidth = 0.0),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorPrimary", false)),
        ),
    ),


    /**
     * The accessibility description for the preview image of the scanned document.
     */
    var accessibilityDescriptionDocumentImagePreview: String = "?accessibilityDescriptionDocumentImagePreview",
) : Parcelable {

    // Fills each field from the map when its key is present and otherwise uses a default equal to
    // the primary constructor's. The test is containsKey, not a null check: a present key mapped
    // to null still reaches the cast, and that cast throws, as does a value of the wrong type.
    // Nested values must be maps, which are passed on to the nested types' own map constructors.
    // backgroundColor must be a plain String. For example, {"enabled": false} gives enabled =
    // false and every other field at its default, and an empty map gives the same result as the
    // no-argument constructor.
    constructor(source: Map<String, Any?>) : this(
        enabled = if (source.containsKey("enabled")) source["enabled"] as Boolean else true,
        showLastPageWhenAdding = if (source.containsKey("showLastPageWhenAdding")) source["showLastPageWhenAdding"] as Boolean else false,
        topBarTitle = if (source.containsKey("topBarTitle")) StyledText(source["topBarTitle"] as Map<String, Any?>) else StyledText(
            text = "?reviewScreenTitle",
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
        topBarMoreButton = if (source.containsKey("topBarMoreButton")) IconButton(source["topBarMoreButton"] as Map<String, Any?>) else IconButton(
            color = GalleroColor("?sbColorOnPrimary", false),
            accessibilityDescription = "?accessibilityDescriptionReviewMoreButton",
        ),
        topBarBackButton = if (source.containsKey("topBarBackButton")) ButtonConfiguration(source["topBarBackButton"] as Map<String, Any?>) else ButtonConfiguration(
            visible = true,
            text = "?reviewTopBarBackButtonTitle",
            accessibilityDescription = "?accessibilityDescriptionReviewTopBarBackButton",
            background = BackgroundStyle(
                GalleroColor("#00000000", false),
                GalleroColor("#00000000", false),
                0.0
            ),
            foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false),
        ),
        morePopup = if (source.containsKey("morePopup")) ReviewMorePopupMenu(source["morePopup"] as Map<String, Any?>) else ReviewMorePopupMenu(),
        zoomButton = if (source.containsKey("zoomButton")) RoundButton(source["zoomButton"] as Map<String, Any?>) else RoundButton(
            accessibilityDescription = "?accessibilityDescriptionReviewZoomButton",
            backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
            foregroundColor = GalleroColor("?sbColorOnPrimary", false),
        ),
        zoomOverlay = if (source.containsKey("zoomOverlay")) ZoomOverlay(source["zoomOverlay"] as Map<String, Any?>) else ZoomOverlay(),
        backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("?sbColorOnSurfaceVariant", false),
        bottomBar = if (source.containsKey("bottomBar")) ReviewBottomBarConfiguration(source["bottomBar"] as Map<String, Any?>) else ReviewBottomBarConfiguration(),
        switchNextPageButton = if (source.containsKey("switchNextPageButton")) IconButton(source["switchNextPageButton"] as Map<String, Any?>) else IconButton(
            color = GalleroColor("?sbColorOnPrimary", false),
            accessibilityDescription = "?accessibilityDescriptionReviewNextPageButton",
        ),
        switchPreviousPageButton = if (source.containsKey("switchPreviousPageButton")) IconButton(source["switchPreviousPageButton"] as Map<String, Any?>) else IconButton(
            color = GalleroColor("?sbColorOnPrimary", false),
            accessibilityDescription = "?accessibilityDescriptionReviewPreviousPageButton",
        ),
        pageCounter = if (source.containsKey("pageCounter")) UserGuidanceConfiguration(source["pageCounter"] as Map<String, Any?>) else UserGuidanceConfiguration(
            title = StyledText(
                text = "?reviewScreenPageCount",
                color = GalleroColor("?sbColorOnPrimary", false),
            ),
            background = BackgroundStyle(
                fillColor = GalleroColor("?sbColorSurfaceHigh", false),
                strokeWidth = 0.0
            ),
        ),
        deleteAllPagesAlertDialog = if (source.containsKey("deleteAllPagesAlertDialog")) GalleroAlertDialog(source["deleteAllPagesAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
            title = StyledText(
                text = "?reviewDeleteAllPagesAlertTitle",
                color = GalleroColor("?sbColorOnSurface", false)
            ),
            subtitle = StyledText(
                text = "?reviewDeleteAllPagesAlertSubtitle",
                color = GalleroColor("?sbColorOnSurfaceVariant", false)
            ),
            okButton = ButtonConfiguration(
                text = "?reviewDeleteAllPagesAlertDeleteButtonTitle",
                accessibilityDescription = "?accessibilityDescriptionReviewDeleteAllPagesAlertDeleteButton",
                background = BackgroundStyle(
                    fillColor = GalleroColor("?sbColorPrimary", false),
                    strokeWidth = 0.0
                ),
                foreground = ForegroundStyle(
                    color = GalleroColor("?sbColorOnPrimary", false)
                )
            ),
            actionButton = ButtonConfiguration(visible = false),
            cancelButton = ButtonConfiguration(
                text = "?reviewDeleteAllPagesAlertCancelButtonTitle",
                accessibilityDescription = "?accessibilityDescriptionReviewDeleteAllPagesAlertCancelButton",
                background = BackgroundStyle(fillColor = GalleroColor("#00000000", false), strokeWidth = 0.0),
                foreground = ForegroundStyle(color = GalleroColor("?sbColorPrimary", false)),
            ),
        ),
        deletePageAlertDialog = if (source.containsKey("deletePageAlertDialog")) GalleroAlertDialog(source["deletePageAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
            title = StyledText(
                text = "?reviewDeletePageAlertTitle",
                color = GalleroColor("?sbColorOnSurface", false)
            ),
            subtitle = StyledText(
                text = "?reviewDeletePageAlertSubTitle",
                color = GalleroColor("?sbColorOnSurfaceVariant", false)
            ),
            okButton = ButtonConfiguration(
                text = "?reviewDeletePageAlertConfirmButtonTitle",
                accessibilityDescription = "?accessibilityDescriptionReviewDeletePageAlertConfirmButton",
                background = BackgroundStyle(
                    fillColor = GalleroColor("?sbColorPrimary", false),
                    strokeWidth = 0.0
                ),
                foreground = ForegroundStyle(
                    color = GalleroColor("?sbColorOnPrimary", false)
                )
            ),
            actionButton = ButtonConfiguration(
                text = "?reviewDeletePageAlertDeleteRetakeButtonTitle",
                accessibilityDescription = "?accessibilityDescriptionReviewDeletePageAlertDeleteRetakeButton",
                background = BackgroundStyle(fillColor = GalleroColor("#00000000", false), strokeWidth = 0.0),
                foreground = ForegroundStyle(color = GalleroColor("?sbColorPrimary", false)),
            ),
            cancelButton = ButtonConfiguration(
                text = "?reviewDeletePageAlertCancelButtonTitle",
                accessibilityDescription = "?accessibilityDescriptionReviewDeletePageAlertCancelButton",
                background = BackgroundStyle(fillColor = GalleroColor("#00000000", false), strokeWidth = 0.0),
                foreground = ForegroundStyle(color = GalleroColor("?sbColorPrimary", false)),
            ),
        ),
        accessibilityDescriptionDocumentImagePreview = if (source.containsKey("accessibilityDescriptionDocumentImagePreview")) source["accessibilityDescriptionDocumentImagePreview"] as String else "?accessibilityDescriptionDocumentImagePreview",
    )

    // Converts the JSONObject with toMap and hands the result to the map constructor, so the same
    // missing-key defaults and casts apply. Nested JSON objects must come out of toMap as maps, or
    // the casts for the nested fields fail. This is the inverse of toJson, whose keys are the ones
    // looked up here.
    constructor(json: JSONObject) : this(
        toMap(json)
    )

    // Reads fields in exactly the order writeToParcel writes them; any change to one side must be
    // mirrored on the other or every later field is misread. The two flags come back as ints, with
    // any nonzero value meaning true. Fields written with writeParcelable are read with
    // readParcelable and this class's class loader. The !! throws if a null was written.
    // morePopup, zoomOverlay and bottomBar were written without a class-name header, so they are
    // read straight through their creators. This constructor is private and reached only through
    // CREATOR.
    private constructor(parcel: Parcel) : this(
        enabled = parcel.readInt() != 0,
        showLastPageWhenAdding = parcel.readInt() != 0,
        topBarTitle = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        topBarMoreButton = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        topBarBackButton = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        morePopup = ReviewMorePopupMenu.CREATOR.createFromParcel(parcel),
        zoomButton = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        zoomOverlay = parcelableCreator<ZoomOverlay>().createFromParcel(parcel),
        backgroundColor = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        bottomBar = parcelableCreator<ReviewBottomBarConfiguration>().createFromParcel(parcel),
        switchNextPageButton = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        switchPreviousPageButton = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        pageCounter = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        deleteAllPagesAlertDialog = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        deletePageAlertDialog = parcel.readParcelable(ReviewScreenConfiguration::class.java.classLoader)!!,
        accessibilityDescriptionDocumentImagePreview = parcel.readString()!!,
    )

    // Builds a new instance whose nested objects come from their own clone or deepCopy methods
    // rather than being the same references, unlike the generated copy(). The two booleans and the
    // accessibility string are immutable values, so sharing them is harmless. backgroundColor is
    // rebuilt from its value string through the one-argument GalleroColor constructor. A new
    // nested field added to the class needs its own entry here, or it silently takes its default
    // in every clone.
    fun clone(): ReviewScreenConfiguration = ReviewScreenConfiguration(
        enabled = enabled,
        showLastPageWhenAdding = showLastPageWhenAdding,
        topBarTitle = topBarTitle.clone(),
        topBarMoreButton = topBarMoreButton.clone(),
        topBarBackButton = topBarBackButton.clone(),
        morePopup = morePopup.clone(),
        zoomButton = zoomButton.deepCopy(),
        zoomOverlay = zoomOverlay.clone(),
        backgroundColor = GalleroColor(backgroundColor.value),
        bottomBar = bottomBar.clone(),
        switchNextPageButton = switchNextPageButton.clone(),
        switchPreviousPageButton = switchPreviousPageButton.clone(),
        pageCounter = pageCounter.clone(),
        deleteAllPagesAlertDialog = deleteAllPagesAlertDialog.clone(),
        deletePageAlertDialog = deletePageAlertDialog.clone(),
        accessibilityDescriptionDocumentImagePreview = accessibilityDescriptionDocumentImagePreview,
    )

    // Serializes every field under the same key names the map constructor looks up, so the output
    // can be fed back through the JSONObject constructor. The config argument is passed down
    // unchanged to each nested toJson that accepts one; it defaults to
    // ToJsonConfiguration.default().
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            // Booleans are stored as JSON booleans, matching the Boolean casts in the map
            // constructor.
            put("enabled", enabled)
            put("showLastPageWhenAdding", showLastPageWhenAdding)
            // Nested configurations become nested JSON objects produced by their own toJson, which
            // the map constructor later expects back as maps.
            put("topBarTitle", topBarTitle.toJson(config))
            put("topBarMoreButton", topBarMoreButton.toJson(config))
            put("topBarBackButton", topBarBackButton.toJson(config))
            put("morePopup", morePopup.toJson(config))
            put("zoomButton", zoomButton.toJson(config))
            put("zoomOverlay", zoomOverlay.toJson(config))
            // The color's toJson takes no config. On the way back the map constructor casts this
            // key to String, so the round trip relies on this value arriving as a string.
            put("backgroundColor", backgroundColor.toJson())
            put("bottomBar", bottomBar.toJson(config))
            put("switchNextPageButton", switchNextPageButton.toJson(config))
            put("switchPreviousPageButton", switchPreviousPageButton.toJson(config))
            put("pageCounter", pageCounter.toJson(config))
            put("deleteAllPagesAlertDialog", deleteAllPagesAlertDialog.toJson(config))
            put("deletePageAlertDialog", deletePageAlertDialog.toJson(config))
            // Written as a plain string, matching the String cast used when it is read back.
            put(
                "accessibilityDescriptionDocumentImagePreview",
                accessibilityDescriptionDocumentImagePreview
            )
        }

    // Returns 0 because the flat form holds no file descriptors, only ints, strings and nested
    // parcelables.
    override fun describeContents(): Int = 0

    // The write order here defines the binary layout that the private Parcel constructor reads
    // back field by field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each boolean takes one int, 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (showLastPageWhenAdding) 1 else 0)
        // writeParcelable records the object's class name before its data, which lets
        // readParcelable find the right creator on the other side.
        dest.writeParcelable(topBarTitle, flags)
        dest.writeParcelable(topBarMoreButton, flags)
        dest.writeParcelable(topBarBackButton, flags)
        // Writes the popup's fields inline with no class-name header, so the reader must call
        // ReviewMorePopupMenu.CREATOR directly instead of readParcelable.
        morePopup.writeToParcel(dest, flags)
        // Back to header-prefixed writing, read back with readParcelable.
        dest.writeParcelable(zoomButton, flags)
        // Inline write with no header, read back through parcelableCreator<ZoomOverlay>().
        zoomOverlay.writeToParcel(dest, flags)
        dest.writeParcelable(backgroundColor, flags)
        // Inline write with no header, read back through
        // parcelableCreator<ReviewBottomBarConfiguration>().
        bottomBar.writeToParcel(dest, flags)
        dest.writeParcelable(switchNextPageButton, flags)
        dest.writeParcelable(switchPreviousPageButton, flags)
        dest.writeParcelable(pageCounter, flags)
        dest.writeParcelable(deleteAllPagesAlertDialog, flags)
        dest.writeParcelable(deletePageAlertDialog, flags)
        // The property is non-null, so the reader's !! on readString holds for anything written
        // here.
        dest.writeString(accessibilityDescriptionDocumentImagePreview)
    }

    // Holds the Parcelable creator that Android looks up and a factory for the default
    // configuration.
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReviewScreenConfiguration> = object : Parcelable.Creator<ReviewScreenConfiguration> {
            // Delegates to the private Parcel constructor, which reads the fields back in
            // writeToParcel order.
            override fun createFromParcel(parcel: Parcel): ReviewScreenConfiguration =
                ReviewScreenConfiguration(parcel)

            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            override fun newArray(size: Int): Array<ReviewScreenConfiguration?> =
                arrayOfNulls(size)
        }

        /**
         * Returns a fresh all-defaults instance on each call. Callers can therefore mutate the
         * result without affecting anyone else's configuration.
         */
        @JvmStatic
        fun default(): ReviewScreenConfiguration = ReviewScreenConfiguration()

    }

}
