/*
 * Holds the top bar settings (title text, bar mode, status bar mode, background color and cancel
 * button) and converts them between three forms. A string-keyed map or JSONObject is read through
 * one companion reader per key, toJson writes a JSONObject, and an Android Parcel is written by
 * writeToParcel and read back by CREATOR. The parcel write and read sides must keep the same field
 * order.
 */
package io.gallero.sdk.ui_v2.common

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject
import app.ui.style.ThemeMode
import app.ui.style.TopBarMode

public data class TopBarConfiguration(
    /** Configuration of the title text of the top bar */
    var title: StyledText = StyledText(false, "Scan Item", GalleroColor("?sbColorOnPrimary", false)),
    /** The behavior of the top bar */
    var mode: TopBarMode = TopBarMode.SOLID,
    /** The mode of the status bar */
    var statusBarMode: ThemeMode = ThemeMode.LIGHT,
    /** Background color */
    var backgroundColor: GalleroColor = GalleroColor("?sbColorPrimary", false),
    /** The configuration of the cancel button of the top bar */
    var cancelButton: ButtonConfiguration = ButtonConfiguration(
        text = "Cancel",
        background = BackgroundStyle(
            GalleroColor("#00000000", false),
            GalleroColor("#00000000", false),
            0.0,
        ),
        foreground = ForegroundStyle(
            color = GalleroColor("?sbColorOnPrimary", false),
        ),
    ),
) : Parcelable {

    /**
     * Each field comes from its own reader, which falls back to the primary constructor's default
     * when the key is missing; a present key holding the wrong type makes the reader's cast throw
     * instead of falling back.
     */
    public constructor(source: Map<String, Any?>): this(
        title = source.titleFrom(),
        mode = source.modeFrom(),
        statusBarMode = source.statusBarModeFrom(),
        backgroundColor = source.backgroundColorFrom(),
        cancelButton = source.cancelButtonFrom(),
    )

    /**
     * Converts the JSON with toMap and delegates to the map constructor, so JSON input follows the
     * same key and default rules.
     */
    public constructor(source: JSONObject) : this(
        source.toMap(),
    )

    /**
     * Title and cancel button go through their own clone, the enum modes are reused as they are,
     * and the background color is rebuilt from its value with the one-argument GalleroColor
     * constructor.
     */
    public fun clone(): TopBarConfiguration =
        TopBarConfiguration(
            title.clone(),
            mode,
            statusBarMode,
            GalleroColor(backgroundColor.value),
            cancelButton.clone(),
        )

    /**
     * config reaches only the nested title and cancel button writers; the modes and background
     * color are written without it.
     */
    public fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default(),
    ): JSONObject = JSONObject().also { json ->
        json.put("title", title.toJson(config))
        json.put("mode", mode.toJson())
        json.put("statusBarMode", statusBarMode.toJson())
        json.put("backgroundColor", backgroundColor.toJson())
        json.put("cancelButton", cancelButton.toJson(config))
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The order is title, mode name, status bar mode name, background color, cancel button;
        // createFromParcel reads in exactly this order, so adding or moving a field must change
        // both sides together.
        dest.run {
            title.writeToParcel(dest, flags)
            // The enum is stored by name, so renaming a constant makes valueOf fail when reading
            // parcels that hold the old name.
            writeString(mode.name)
            writeString(statusBarMode.name)
            backgroundColor.writeToParcel(dest, flags)
            cancelButton.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TopBarConfiguration> =
            object : Parcelable.Creator<TopBarConfiguration> {
                // readString()!! throws if the stored string is null, and valueOf throws if the
                // name matches no declared constant.
                override fun createFromParcel(parcel: Parcel): TopBarConfiguration =
                    TopBarConfiguration(
                        parcelableCreator<StyledText>().createFromParcel(parcel),
                        TopBarMode.valueOf(parcel.readString()!!),
                        ThemeMode.valueOf(parcel.readString()!!),
                        parcelableCreator<GalleroColor>().createFromParcel(parcel),
                        parcelableCreator<ButtonConfiguration>().createFromParcel(parcel),
                    )

                override fun newArray(size: Int): Array<TopBarConfiguration?> = arrayOfNulls(size)
            }

        @JvmStatic
        public fun default(): TopBarConfiguration =
            TopBarConfiguration()

        // Each reader takes the value from the map if the key is present, else the default value
        private fun Map<String, Any?>.titleFrom(): StyledText =
            if (containsKey("title")) {
                StyledText(
                    source = get("title") as Map<String, Any?>,
                )
            } else StyledText(false, "Scan Item", GalleroColor("?sbColorOnPrimary", false))

        /**
         * Example: {"mode": "SOLID"} gives TopBarMode.SOLID, and a map without "mode" also gives
         * SOLID; a non-String value fails the cast.
         */
        private fun Map<String, Any?>.modeFrom(): TopBarMode =
            if (containsKey("mode")) {
                TopBarMode.valueOf(
                    get("mode") as String,
                )
            } else TopBarMode.SOLID

        private fun Map<String, Any?>.statusBarModeFrom(): ThemeMode =
            if (containsKey("statusBarMode")) {
                ThemeMode.valueOf(
                    get("statusBarMode") as String,
                )
            } else ThemeMode.LIGHT

        private fun Map<String, Any?>.backgroundColorFrom(): GalleroColor =
            if (containsKey("backgroundColor")) {
                GalleroColor(
                    get("backgroundColor") as String,
                    false,
                )
            } else GalleroColor("?sbColorPrimary", false)

        /**
         * A present key must hold a nested map; the fallback must match the primary constructor's
         * cancelButton default so that a missing key and TopBarConfiguration() give equal buttons.
         */
        private fun Map<String, Any?>.cancelButtonFrom(): ButtonConfiguration =
            if (containsKey("cancelButton")) {
                ButtonConfiguration(
                    source = get("cancelButton") as Map<String, Any?>,
                )
            } else ButtonConfiguration(
                text = "Cancel",
                background = BackgroundStyle(
                    GalleroColor("#00000000", false),
                    GalleroColor("#00000000", false),
                    0.0,
                ),
                foreground = ForegroundStyle(
                    color = GalleroColor("?sbColorOnPrimary", false),
                ),
            )
    }
}
