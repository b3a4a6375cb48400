/*
 * Forms the sealed base of the two view finder configuration kinds, which share aspect ratio,
 * finder style, preferred height, minimum insets and overlay color. The companion's invoke reads
 * the "_type" entry to choose which subclass builds itself from the map. Because the class is
 * sealed, that when covers every subclass in this package.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import org.json.JSONException
import org.json.JSONObject

sealed class BaseViewFinderConfiguration : Parcelable {
	/**
	 * Names the concrete kind; invoke matches this string against the two class names.
	 */
	abstract val _type: String

	abstract var aspectRatio: AspectRatio

	abstract var style: FinderStyle

	abstract var preferredHeight: Double

	abstract var minimumInsets: EdgeInsets

	abstract var overlayColor: GalleroColor

	@Throws(JSONException::class)
	abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
	abstract fun clone(): BaseViewFinderConfiguration

	public companion object {
		// Picks the concrete subclass from the "_type" entry of the map.
		@JvmStatic
		public operator fun invoke(source: Map<String, Any?>): BaseViewFinderConfiguration {
			// {"_type": "PermanentViewFinderConfiguration"} builds a
			// PermanentViewFinderConfiguration. A missing "_type" reads as null, so the call
			// throws with "null" in the message.
			return when (source["_type"]) {
				"ViewFinderConfiguration" -> ViewFinderConfiguration(source)
				"PermanentViewFinderConfiguration" -> PermanentViewFinderConfiguration(source)
				else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
			}
		}

		/**
		 * Creates a default configured permanent ViewFinder configuration.
		 */
		@JvmStatic
		public fun permanentViewFinderConfiguration(): PermanentViewFinderConfiguration = PermanentViewFinderConfiguration()

		/**
		 * Creates a default configured ViewFinder configuration.
		 */
		@JvmStatic
		public fun viewFinderConfiguration(): ViewFinderConfiguration = ViewFinderConfiguration()
	}
}
