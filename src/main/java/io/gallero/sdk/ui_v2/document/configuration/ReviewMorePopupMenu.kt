/*
 * Holds the styling for a review-screen popup menu, made of a background color and two menu items,
 * and converts it between four forms: a Map, a JSONObject, a Parcel and a deep copy. JSON input
 * goes through the Map constructor, which fills any missing key with the same values the primary
 * constructor uses. toJson writes the same three keys that the Map constructor reads.
 * writeToParcel writes the three fields in the order CREATOR reads them back.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.PopupMenuItem
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import org.json.JSONObject

data class ReviewMorePopupMenu(
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurface", false),
    var reorderPages: PopupMenuItem = PopupMenuItem(
        title = StyledText(
            text = "?reviewScreenReorderPagesButtonTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewReorderPagesButton",
        icon = IconStyle(
            color = GalleroColor("?sbColorOnSurface", false)
        )
    ),
    var deleteAll: PopupMenuItem = PopupMenuItem(
        title = StyledText(
            text = "?reviewScreenDeleteAllButtonTitle",
            color = GalleroColor("?sbColorNegative", false)
        ),
        accessibilityDescription = "?accessibilityDescriptionReviewDeleteAllButton",
        icon = IconStyle(
            color = GalleroColor("?sbColorNegative", false)
        )
    ),
) : Parcelable {

    /**
     * Each key is optional, and an absent key gives the same default as the primary constructor. A
     * present backgroundColor must hold a String and a present item must hold a Map, because a
     * null or any other type makes the cast throw. For example, a map holding only deleteAll keeps
     * the surface background and the default reorder item.
     */
    constructor(source: Map<String, Any?>) : this(
        backgroundColor = if (source.containsKey("backgroundColor")) {
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorSurface", false)
        },
        reorderPages = if (source.containsKey("reorderPages")) {
            PopupMenuItem(source["reorderPages"] as Map<String, Any?>)
        } else {
            PopupMenuItem(
                title = StyledText(
                    text = "?reviewScreenReorderPagesButtonTitle",
                    color = GalleroColor("?sbColorOnSurface", false)
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewReorderPagesButton",
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnSurface", false)
                )
            )
        },
        deleteAll = if (source.containsKey("deleteAll")) {
            PopupMenuItem(source["deleteAll"] as Map<String, Any?>)
        } else {
            PopupMenuItem(
                title = StyledText(
                    text = "?reviewScreenDeleteAllButtonTitle",
                    color = GalleroColor("?sbColorNegative", false)
                ),
                accessibilityDescription = "?accessibilityDescriptionReviewDeleteAllButton",
                icon = IconStyle(
                    color = GalleroColor("?sbColorNegative", false)
                )
            )
        },
    )

    /**
     * Each color is rebuilt from its value, so the copy never shares a GalleroColor instance with
     * this menu. The data-class copy() would share them.
     */
    fun clone(): ReviewMorePopupMenu {
        return ReviewMorePopupMenu(
            backgroundColor = GalleroColor(this.backgroundColor.value),
            reorderPages = this.reorderPages.clone(),
            deleteAll = this.deleteAll.clone(),
        )
    }

    /**
     * The config is passed on to both items' toJson, while the background color is serialized
     * without it.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val resultJson = JSONObject()

        resultJson.put("backgroundColor", this.backgroundColor.toJson())
        resultJson.put("reorderPages", this.reorderPages.toJson(config))
        resultJson.put("deleteAll", this.deleteAll.toJson(config))

        return resultJson
    }

    /**
     * Turns the JSON into a map and reuses the Map constructor, so the same optional-key defaults
     * and cast rules apply.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * The order matters because CREATOR reads background, reorderPages and deleteAll in exactly
     * this sequence. Adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(backgroundColor, flags)
        parcel.writeParcelable(reorderPages, flags)
        parcel.writeParcelable(deleteAll, flags)
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewMorePopupMenu> = object : Parcelable.Creator<ReviewMorePopupMenu> {
            override fun createFromParcel(parcel: Parcel): ReviewMorePopupMenu {
                // Each !! asserts that the read value is non-null, which holds because
                // writeToParcel writes all three non-null fields. This class's class loader is
                // used to resolve the nested Parcelable types.
                return ReviewMorePopupMenu(
                    backgroundColor = parcel.readParcelable<GalleroColor>(ReviewMorePopupMenu::class.java.classLoader)!!,
                    reorderPages = parcel.readParcelable<PopupMenuItem>(ReviewMorePopupMenu::class.java.classLoader)!!,
                    deleteAll = parcel.readParcelable<PopupMenuItem>(ReviewMorePopupMenu::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ReviewMorePopupMenu?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gives the same result as the no-argument constructor and is exposed as a static method
         * for Java callers.
         */
        @JvmStatic
        fun default(): ReviewMorePopupMenu {
            return ReviewMorePopupMenu()
        }
    }
}
