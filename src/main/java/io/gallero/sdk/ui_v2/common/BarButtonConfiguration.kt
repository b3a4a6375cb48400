/*
 * Holds the settings of a bar button (visibility, styled title, accessibility text, background and
 * icon) and converts them between a JSON or map form and a parcelable object. The map constructor
 * fills each field from its key, or uses the same default as the primary constructor when the key
 * is absent. toJson writes every field back under the same keys, so its output can be read again
 * by the map constructor.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
public data class BarButtonConfiguration(
	public var visible: Boolean = true,
	public var title: StyledText = StyledText(),
	public var accessibilityDescription: String = "",
	public var background: BackgroundStyle = BackgroundStyle(),
	public var icon: IconStyle = IconStyle(),
) : Parcelable {
	/**
	 * Turns the JSON into a map with toMap and hands it to the map constructor, so both inputs
	 * follow one set of key rules.
	 */
	public constructor(json: JSONObject) : this(toMap(json))

	/**
	 * Only an absent key falls back to the default; a key that is present with null or a value of
	 * another type fails its cast. For example, {"visible": false} gives a hidden button with an
	 * empty StyledText title.
	 */
	public constructor(source: Map<String, Any?>) : this(
		visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
		title = if (source.containsKey("title")) StyledText(source["title"] as Map<String, Any?>) else StyledText(),
		accessibilityDescription = if (source.containsKey("accessibilityDescription")) source["accessibilityDescription"] as String else "",
		background = if (source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(),
		icon = if (source.containsKey("icon")) IconStyle(source["icon"] as Map<String, Any?>) else IconStyle(),
	)

	/**
	 * Calls clone on each nested style instead of passing the same references, so the result gets
	 * its own style objects.
	 */
	public fun clone(): BarButtonConfiguration = BarButtonConfiguration(
		visible = visible,
		title = title.clone(),
		accessibilityDescription = accessibilityDescription,
		background = background.clone(),
		icon = icon.clone(),
	)

	@Throws(JSONException::class)
	public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
		val json = JSONObject()
		json.put("visible", visible)
		json.put("title", title.toJson(config = config))
		json.put("accessibilityDescription", accessibilityDescription)
		json.put("background", background.toJson(config = config))
		json.put("icon", icon.toJson(config = config))
		return json
	}

	public companion object {
		@JvmStatic
		public fun default(): BarButtonConfiguration {
			return BarButtonConfiguration()
		}
	}
}
