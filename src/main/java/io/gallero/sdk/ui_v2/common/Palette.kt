/*
 * Holds sixteen named UI colors and converts them between Kotlin objects, string maps, JSONObject
 * and Android Parcels. The map constructor fills each color from its key or from a fixed hex
 * default, and the JSONObject constructor turns the JSON into a map first and hands it to that
 * constructor. toJson writes the same sixteen keys back out. writeToParcel writes the colors one
 * after another in declaration order, so reading must follow that same order. namedMap is filled
 * once per instance, so reassigning a var property later does not change it.
 */
package io.gallero.sdk.ui_v2.common

import parcel.ParcelCreatorFactory
import android.os.Parcel
import android.os.Parcelable
import json.ToJsonHelper
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * The defaults here must stay in step with the fallback strings passed to colorOf in the map
 * constructor, or a palette built from an empty map would differ from default().
 */
data class Palette(

    var sbColorPrimary: GalleroColor = GalleroColor("#C8193C", false),
    var sbColorPrimaryDisabled: GalleroColor = GalleroColor("#F5F5F5", false),
    var sbColorNegative: GalleroColor = GalleroColor("#FF3737", false),
    var sbColorPositive: GalleroColor = GalleroColor("#4EFFB4", false),
    var sbColorWarning: GalleroColor = GalleroColor("#FFCE5C", false),
    var sbColorSecondary: GalleroColor = GalleroColor("#FFEDEE", false),
    var sbColorSecondaryDisabled: GalleroColor = GalleroColor("#F5F5F5", false),
    var sbColorOnPrimary: GalleroColor = GalleroColor("#FFFFFF", false),
    var sbColorOnSecondary: GalleroColor = GalleroColor("#C8193C", false),
    var sbColorSurface: GalleroColor = GalleroColor("#FFFFFF", false),
    var sbColorOutline: GalleroColor = GalleroColor("#EFEFEF", false),
    var sbColorOnSurfaceVariant: GalleroColor = GalleroColor("#707070", false),
    var sbColorOnSurface: GalleroColor = GalleroColor("#000000", false),
    var sbColorSurfaceLow: GalleroColor = GalleroColor("#00000026", false),
    var sbColorSurfaceHigh: GalleroColor = GalleroColor("#0000007A", false),
    var sbColorModalOverlay: GalleroColor = GalleroColor("#000000A3", false),
) : Parcelable {
    /**
     * Each key is looked up on its own, so a partial map overrides only the colors it names. For
     * example, {"sbColorPrimary": "#000000"} gives a black primary and the fifteen other defaults.
     * An empty map gives the same colors as default().
     */
    constructor(source: Map<String, Any?>) : this(
        colorOf(source, "sbColorPrimary", "#C8193C"),
        colorOf(source, "sbColorPrimaryDisabled", "#F5F5F5"),
        colorOf(source, "sbColorNegative", "#FF3737"),
        colorOf(source, "sbColorPositive", "#4EFFB4"),
        colorOf(source, "sbColorWarning", "#FFCE5C"),
        colorOf(source, "sbColorSecondary", "#FFEDEE"),
        colorOf(source, "sbColorSecondaryDisabled", "#F5F5F5"),
        colorOf(source, "sbColorOnPrimary", "#FFFFFF"),
        colorOf(source, "sbColorOnSecondary", "#C8193C"),
        colorOf(source, "sbColorSurface", "#FFFFFF"),
        colorOf(source, "sbColorOutline", "#EFEFEF"),
        colorOf(source, "sbColorOnSurfaceVariant", "#707070"),
        colorOf(source, "sbColorOnSurface", "#000000"),
        colorOf(source, "sbColorSurfaceLow", "#00000026"),
        colorOf(source, "sbColorSurfaceHigh", "#0000007A"),
        colorOf(source, "sbColorModalOverlay", "#000000A3"),
    )

    // Snapshot of the colors taken at construction time
    val namedMap: Map<String, GalleroColor> =
        mapOf(
            "sbColorPrimary" to sbColorPrimary,
            "sbColorPrimaryDisabled" to sbColorPrimaryDisabled,
            "sbColorNegative" to sbColorNegative,
            "sbColorPositive" to sbColorPositive,
            "sbColorWarning" to sbColorWarning,
            "sbColorSecondary" to sbColorSecondary,
            "sbColorSecondaryDisabled" to sbColorSecondaryDisabled,
            "sbColorOnPrimary" to sbColorOnPrimary,
            "sbColorOnSecondary" to sbColorOnSecondary,
            "sbColorSurface" to sbColorSurface,
            "sbColorOutline" to sbColorOutline,
            "sbColorOnSurfaceVariant" to sbColorOnSurfaceVariant,
            "sbColorOnSurface" to sbColorOnSurface,
            "sbColorSurfaceLow" to sbColorSurfaceLow,
            "sbColorSurfaceHigh" to sbColorSurfaceHigh,
            "sbColorModalOverlay" to sbColorModalOverlay
        )

    /**
     * toMap runs before any lookup, so colors whose keys are absent from the JSON fall back to
     * their defaults exactly as they do for a map.
     */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * Each color is rebuilt from its value alone, so any other GalleroColor state takes that
     * constructor's default rather than being copied.
     */
    fun clone(): Palette = Palette(
        sbColorPrimary = GalleroColor(value = sbColorPrimary.value),
        sbColorPrimaryDisabled = GalleroColor(value = sbColorPrimaryDisabled.value),
        sbColorNegative = GalleroColor(value = sbColorNegative.value),
        sbColorPositive = GalleroColor(value = sbColorPositive.value),
        sbColorWarning = GalleroColor(value = sbColorWarning.value),
        sbColorSecondary = GalleroColor(value = sbColorSecondary.value),
        sbColorSecondaryDisabled = GalleroColor(value = sbColorSecondaryDisabled.value),
        sbColorOnPrimary = GalleroColor(value = sbColorOnPrimary.value),
        sbColorOnSecondary = GalleroColor(value = sbColorOnSecondary.value),
        sbColorSurface = GalleroColor(value = sbColorSurface.value),
        sbColorOutline = GalleroColor(value = sbColorOutline.value),
        sbColorOnSurfaceVariant = GalleroColor(value = sbColorOnSurfaceVariant.value),
        sbColorOnSurface = GalleroColor(value = sbColorOnSurface.value),
        sbColorSurfaceLow = GalleroColor(value = sbColorSurfaceLow.value),
        sbColorSurfaceHigh = GalleroColor(value = sbColorSurfaceHigh.value),
        sbColorModalOverlay = GalleroColor(value = sbColorModalOverlay.value),
    )

    /**
     * Returning 0 declares that the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The root object comes from ToJsonHelper.newJsonObject with the given config, and the sixteen
     * colors are added to it. Each color is serialized through its own toJson with no config, so
     * config affects only the outer object. The key names match the ones the map constructor
     * reads.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = ToJsonHelper.newJsonObject(config, "config").apply {
        put("sbColorPrimary", sbColorPrimary.toJson())
        put("sbColorPrimaryDisabled", sbColorPrimaryDisabled.toJson())
        put("sbColorNegative", sbColorNegative.toJson())
        put("sbColorPositive", sbColorPositive.toJson())
        put("sbColorWarning", sbColorWarning.toJson())
        put("sbColorSecondary", sbColorSecondary.toJson())
        put("sbColorSecondaryDisabled", sbColorSecondaryDisabled.toJson())
        put("sbColorOnPrimary", sbColorOnPrimary.toJson())
        put("sbColorOnSecondary", sbColorOnSecondary.toJson())
        put("sbColorSurface", sbColorSurface.toJson())
        put("sbColorOutline", sbColorOutline.toJson())
        put("sbColorOnSurfaceVariant", sbColorOnSurfaceVariant.toJson())
        put("sbColorOnSurface", sbColorOnSurface.toJson())
        put("sbColorSurfaceLow", sbColorSurfaceLow.toJson())
        put("sbColorSurfaceHigh", sbColorSurfaceHigh.toJson())
        put("sbColorModalOverlay", sbColorModalOverlay.toJson())
    }

    /**
     * There are no keys, tags or count here: the parcel layout is just the order of these sixteen
     * writes. Adding, removing or reordering a color changes that layout for every reader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        sbColorPrimary.writeToParcel(dest, flags)
        sbColorPrimaryDisabled.writeToParcel(dest, flags)
        sbColorNegative.writeToParcel(dest, flags)
        sbColorPositive.writeToParcel(dest, flags)
        sbColorWarning.writeToParcel(dest, flags)
        sbColorSecondary.writeToParcel(dest, flags)
        sbColorSecondaryDisabled.writeToParcel(dest, flags)
        sbColorOnPrimary.writeToParcel(dest, flags)
        sbColorOnSecondary.writeToParcel(dest, flags)
        sbColorSurface.writeToParcel(dest, flags)
        sbColorOutline.writeToParcel(dest, flags)
        sbColorOnSurfaceVariant.writeToParcel(dest, flags)
        sbColorOnSurface.writeToParcel(dest, flags)
        sbColorSurfaceLow.writeToParcel(dest, flags)
        sbColorSurfaceHigh.writeToParcel(dest, flags)
        sbColorModalOverlay.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Palette> = ParcelCreatorFactory(20)

        @JvmStatic
        fun default(): Palette = Palette()
        
        /**
         * Presence is tested with containsKey and not by a null check, so a key mapped to null
         * counts as present and takes the cast branch instead of the default.
         */
        private fun colorOf(source: Map<String, Any?>, key: String, default: String) =
            if (source.containsKey(key)) {
                // The value must already be a String. Null or any other type makes this cast throw
                // instead of falling back to the default, so the whole Palette construction fails.
                GalleroColor(source[key] as String, false)
            } else {
                GalleroColor(default, false)
            }
    }
}
