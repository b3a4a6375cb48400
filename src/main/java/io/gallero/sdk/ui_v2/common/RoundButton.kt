package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * The round button config.
 *
 *  @property visible Set the button to be visible or hidden.
 *  @property accessibilityDescription Sets the button's accessibility description.
 *  @property accessibilityState The accessibility state to be used in the button's accessibility label when the button is inactive.
 *  @property activeAccessibilityState The accessibility state to be used in the button's accessibility label when the button is active.
 *  @property backgroundColor Set the background color of the inactive button.
 *  @property foregroundColor Set the icon color of the inactive button.
 *  @property activeBackgroundColor Set the background color of the active button.
 *  @property activeForegroundColor Set the icon color of the active button.
 *
 *  Default values:
 *  ```
 *    {
 *      'visible': true,
 *      'accessibilityDescription': '',
 *      'accessibilityState': '',
 *      'activeAccessibilityState': '',
 *      'backgroundColor': GalleroColor('#0000007A'),
 *      'foregroundColor': GalleroColor('#FFFFFF'),
 *      'activeBackgroundColor': GalleroColor('#FFCE5C'),
 *      'activeForegroundColor': GalleroColor('#1C1B1F')
 *    }
 *  ```
 */
data class RoundButton(
    var visible: Boolean = true,

    var accessibilityDescription: String = "",

    var accessibilityState: String = "",

    var activeAccessibilityState: String = "",

    var backgroundColor: GalleroColor = GalleroColor("#0000007A", false),

    var foregroundColor: GalleroColor = GalleroColor("#FFFFFF", false),

    var activeBackgroundColor: GalleroColor = GalleroColor("#FFCE5C", false),

    var activeForegroundColor: GalleroColor = GalleroColor("#1C1B1F", false)

) : Parcelable {

    // Missing keys fall back to the defaults; present keys must hold non-null values of the expected type.
    constructor(source: Map<String, Any?>) : this(
            visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
            accessibilityDescription = if (source.containsKey("accessibilityDescription"))
                source["accessibilityDescription"] as String else "",
            accessibilityState = if (source.containsKey("accessibilityState"))
                source["accessibilityState"] as String else "",
            activeAccessibilityState = if (source.containsKey("activeAccessibilityState"))
                source["activeAccessibilityState"] as String else "",
            backgroundColor = if (source.containsKey("backgroundColor"))
                GalleroColor(source["backgroundColor"] as String, false)
            else GalleroColor("#0000007A", false),
            foregroundColor = if (source.containsKey("foregroundColor"))
                GalleroColor(source["foregroundColor"] as String, false)
            else GalleroColor("#FFFFFF", false),
            activeBackgroundColor = if (source.containsKey("activeBackgroundColor"))
                GalleroColor(source["activeBackgroundColor"] as String, false)
            else GalleroColor("#FFCE5C", false),
            activeForegroundColor = if (source.containsKey("activeForegroundColor"))
                GalleroColor(source["activeForegroundColor"] as String, false)
            else GalleroColor("#1C1B1F", false)
    )

    /**
     * Goes through the map constructor, so keys missing from the JSON get the same defaults.
     */
    constructor(json: JSONObject) : this(toMap(json))


    /**
     * Each color is rebuilt from its value, so the copy shares no GalleroColor instance with this
     * one. The strings are immutable and can be shared.
     */
    fun deepCopy() = RoundButton(
            this.visible, this.accessibilityDescription,
            this.accessibilityState, this.activeAccessibilityState,
            GalleroColor(this.backgroundColor.value), GalleroColor(this.foregroundColor.value),
            GalleroColor(this.activeBackgroundColor.value), GalleroColor(this.activeForegroundColor.value)
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
            JSONObject().apply {
                put("visible", this@RoundButton.visible)
                put("accessibilityDescription", this@RoundButton.accessibilityDescription)
                put("accessibilityState", this@RoundButton.accessibilityState)
                put("activeAccessibilityState", this@RoundButton.activeAccessibilityState)
                // Colors are nested as their own JSON, while the map constructor reads each color
                // key as a String.
                put("backgroundColor", this@RoundButton.backgroundColor.toJson())
                put("foregroundColor", this@RoundButton.foregroundColor.toJson())
                put("activeBackgroundColor", this@RoundButton.activeBackgroundColor.toJson())
                put("activeForegroundColor", this@RoundButton.activeForegroundColor.toJson())
            }

    companion object {
        /**
         * Android looks up a static field named CREATOR when unparcelling, so it must stay a JVM
         * field rather than a companion property.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RoundButton> = object : Parcelable.Creator<RoundButton> {
            // Reads must mirror writeToParcel: a boolean as an int, three strings, then four
            // colors, each read by GalleroColor's own creator. The `!!` holds because
            // writeToParcel only writes the non-null string properties.
            override fun createFromParcel(parcel: Parcel): RoundButton = RoundButton(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    parcelableCreator<GalleroColor>().createFromParcel(parcel),
                    parcelableCreator<GalleroColor>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<RoundButton?> = arrayOfNulls(size)
        }

        /**
         * Default values:
         * ```
         *   {
         *     'visible': true,
         *     'accessibilityDescription': '',
         *     'accessibilityState': '',
         *     'activeAccessibilityState': '',
         *     'backgroundColor': GalleroColor('#0000007A'),
         *     'foregroundColor': GalleroColor('#FFFFFF'),
         *     'activeBackgroundColor': GalleroColor('#FFCE5C'),
         *     'activeForegroundColor': GalleroColor('#1C1B1F')
         *   }
         * ```
         */
        @JvmStatic
        fun default(): RoundButton = RoundButton()
    }

    /**
     * The parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is the wire format, and createFromParcel reads fields back in exactly this
     * sequence, so a field added, removed or reordered here must change there in the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no plain boolean write here, so the flag goes out as 1 or 0 and is read back
        // as "not zero".
        dest.writeInt(if (this.visible) 1 else 0)
        dest.writeString(this.accessibilityDescription)
        dest.writeString(this.accessibilityState)
        dest.writeString(this.activeAccessibilityState)
        this.backgroundColor.writeToParcel(dest, flags)
        this.foregroundColor.writeToParcel(dest, flags)
        this.activeBackgroundColor.writeToParcel(dest, flags)
        this.activeForegroundColor.writeToParcel(dest, flags)
    }
}
