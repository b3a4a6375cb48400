/*
 * Holds the styling for the bottom bar's retake, accept and proceed-anyway buttons. It converts
 * that styling from a map or JSONObject, to and from a Parcel, and out to JSON. Every entry point
 * falls back to the same defaults for a missing button: bar buttons with a fully transparent
 * background, and a default AcknowledgementProceedAnywayButton. The parcel layout is fixed:
 * writeToParcel writes the two bar buttons as parcelables and then the proceed-anyway button's
 * fields inline. Creator reads them back in that order, so the two must change together.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import json.ToJsonHelper
import org.json.JSONObject

data class AcknowledgementBottomBar(
    var retakeButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?acknowledgementRetakeButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        accessibilityDescription = "?accessibilityDescriptionAcknowledgementRetakeButton",
        background = BackgroundStyle(
            strokeColor = GalleroColor("#00000000", false),
            fillColor = GalleroColor("#00000000", false),
            0.0
        ),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false)
        )
    ),
    var acceptWhenAcceptableButton: BarButtonConfiguration = BarButtonConfiguration(
        title = StyledText(
            text = "?acknowledgementAcceptButtonTitle",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        accessibilityDescription = "?accessibilityDescriptionAcknowledgementAcceptButton",
        background = BackgroundStyle(
            strokeColor = GalleroColor("#00000000", false),
            fillColor = GalleroColor("#00000000", false),
            0.0
        ),
        icon = IconStyle(
            color = GalleroColor("?sbColorOnPrimary", false)
        )
    ),
    var proceedAnywayButton: AcknowledgementProceedAnywayButton = AcknowledgementProceedAnywayButton()
) : Parcelable {

	/**
	 * Each key is checked on its own. A missing key gets the same default as the primary
	 * constructor, while a key present with a null or non-map value makes the cast throw. For
	 * example, {"retakeButton": {...}} overrides only the retake button; the accept and
	 * proceed-anyway buttons keep their defaults.
	 */
	constructor(source: Map<String, Any?>): this(
            if (source.containsKey("retakeButton"))
            BarButtonConfiguration(source.get("retakeButton") as Map<String, Any?>)
            else BarButtonConfiguration(
                title = StyledText(
                    text = "?acknowledgementRetakeButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false)
                ),
                accessibilityDescription = "?accessibilityDescriptionAcknowledgementRetakeButton",
                background = BackgroundStyle(
                    strokeColor = GalleroColor("#00000000", false),
                    fillColor = GalleroColor("#00000000", false),
                    0.0
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false)
                )
            ),
            if (source.containsKey("acceptWhenAcceptableButton"))
            BarButtonConfiguration(source.get("acceptWhenAcceptableButton") as Map<String, Any?>)
            else BarButtonConfiguration(
                title = StyledText(
                    text = "?acknowledgementAcceptButtonTitle",
                    color = GalleroColor("?sbColorOnPrimary", false)
                ),
                accessibilityDescription = "?accessibilityDescriptionAcknowledgementAcceptButton",
                background = BackgroundStyle(
                    strokeColor = GalleroColor("#00000000", false),
                    fillColor = GalleroColor("#00000000", false),
                    0.0
                ),
                icon = IconStyle(
                    color = GalleroColor("?sbColorOnPrimary", false)
                )
            ),
            if (source.containsKey("proceedAnywayButton"))
            AcknowledgementProceedAnywayButton(source.get("proceedAnywayButton") as Map<String, Any?>)
            else AcknowledgementProceedAnywayButton()
	)

	/**
	 * The JSONObject is first converted with toMap, so JSON input follows the same missing-key
	 * rules as the map constructor.
	 */
	constructor(json: JSONObject): this(toMap(json))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(retakeButton, flags)
        dest.writeParcelable(acceptWhenAcceptableButton, flags)
        // This is written inline rather than with writeParcelable, so no class name precedes these
        // fields. Creator must therefore read them through that type's CREATOR directly.
        proceedAnywayButton.writeToParcel(dest, flags)
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject  {
        // Each nested button is serialized with the same config as this object.
        val obj = ToJsonHelper.newJsonObject(config, "config")
            obj.put("retakeButton", retakeButton.toJson(config))
            obj.put("acceptWhenAcceptableButton", acceptWhenAcceptableButton.toJson(config))
            obj.put("proceedAnywayButton", proceedAnywayButton.toJson(config))
        return obj
    }

    /**
     * Rebuilds the bar from each button's clone() rather than using copy(), which would share the
     * nested mutable button objects with the original.
     */
    fun clone() = AcknowledgementBottomBar(
        retakeButton = this.retakeButton.clone(),
        acceptWhenAcceptableButton = this.acceptWhenAcceptableButton.clone(),
        proceedAnywayButton = this.proceedAnywayButton.clone()
    )

    class Creator : Parcelable.Creator<AcknowledgementBottomBar> {
        // Values are read in the order writeToParcel wrote them. The !! turns a null parcelable
        // into a NullPointerException.
        override fun createFromParcel(parcel: Parcel) =
            AcknowledgementBottomBar(
                parcel.readParcelable<BarButtonConfiguration>(AcknowledgementBottomBar::class.java.classLoader)!!,
                parcel.readParcelable<BarButtonConfiguration>(AcknowledgementBottomBar::class.java.classLoader)!!,
                AcknowledgementProceedAnywayButton.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<AcknowledgementBottomBar>(size)
    }

    companion object {
        /**
         * Returns a new instance on every call, because default arguments are evaluated afresh
         * each time, so callers can mutate the result without affecting other defaults.
         */
        @JvmStatic
        fun default() = AcknowledgementBottomBar()
        @JvmField val CREATOR: Parcelable.Creator<AcknowledgementBottomBar> = Creator()
    }
}
