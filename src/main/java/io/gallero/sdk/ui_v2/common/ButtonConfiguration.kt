/*
 * Holds the settings of a plain button (visibility, text, accessibility text, background and
 * foreground style) and converts them between a JSON or map form and a parcelable object. The map
 * constructor reads each key when it is present, and otherwise uses the primary constructor's
 * default. toJson writes all five fields under the same keys, and clone gives the copy new nested
 * style objects.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
public data class ButtonConfiguration(
	public var visible: Boolean = true,
	public var text: String = "",
	public var accessibilityDescription: String = "",
	public var background: BackgroundStyle = BackgroundStyle(),
	public var foreground: ForegroundStyle = ForegroundStyle(),
) : Parcelable {
	/**
	 * Turns the JSON into a map with toMap, so JSON and map input follow the same rules.
	 */
	public constructor(json: JSONObject) : this(toMap(json))

	/**
	 * A present key holding null or the wrong type fails its cast rather than taking the default.
	 * For example, {"text": "OK"} gives a visible button labelled OK with default styles.
	 */
	public constructor(source: Map<String, Any?>) : this(
		visible = if (source.containsKey("visible")) source["visible"] as Boolean else true,
		text = if (source.containsKey("text")) source["text"] as String else "",
		accessibilityDescription = if (source.containsKey("accessibilityDescription")) source["accessibilityDescription"] as String else "",
		background = if (source.containsKey("background")) BackgroundStyle(source["background"] as Map<String, Any?>) else BackgroundStyle(),
		foreground = if (source.containsKey("foreground")) ForegroundStyle(source["foreground"] as Map<String, Any?>) else ForegroundStyle(),
	)

	/**
	 * Plain strings and the Boolean are shared, while background and foreground are cloned.
	 */
	public fun clone(): ButtonConfiguration = ButtonConfiguration(
		visible = visible,
		text = text,
		accessibilityDescription = accessibilityDescription,
		background = background.clone(),
		foreground = foreground.clone(),
	)

	@Throws(JSONException::class)
	public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
		val json = JSONObject()
		json.put("visible", visible)
		json.put("text", text)
		json.put("accessibilityDescription", accessibilityDescription)
		json.put("background", background.toJson(config = config))
		json.put("foreground", foreground.toJson(config = config))
		return json
	}

	public companion object {
		@JvmStatic
		public fun default(): ButtonConfiguration {
			return ButtonConfiguration()
		}
	}
}
