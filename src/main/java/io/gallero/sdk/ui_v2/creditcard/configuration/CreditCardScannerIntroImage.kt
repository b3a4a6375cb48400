/*
 * Defines the closed set of intro image choices for the credit card scanner intro screen as a
 * parcelable sealed class. Every variant must supply clone, a _type tag and toJson. The companion
 * offers one factory per variant and a map-based dispatcher. The dispatcher matches the "_type"
 * entry and hands the whole map to the matching subclass constructor.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public sealed class CreditCardScannerIntroImage : Parcelable {

    /**
     * Deep copy hook, called by the intro screen configuration's clone so copies never share the
     * image object.
     */
    public abstract fun clone(): CreditCardScannerIntroImage

    public abstract val _type: String

    /**
     * With no argument, ToJsonConfiguration.default() is used.
     */
    public abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    public companion object {

        @JvmStatic
        public fun creditCardIntroCustomImage(
            uri: String
        ): CreditCardIntroCustomImage = CreditCardIntroCustomImage(uri)

        @JvmStatic
        public fun creditCardIntroOneSideImage(): CreditCardIntroOneSideImage = CreditCardIntroOneSideImage()

        @JvmStatic
        public fun creditCardIntroTwoSidesImage(): CreditCardIntroTwoSidesImage = CreditCardIntroTwoSidesImage()

        @JvmStatic
        public fun creditCardNoImage(): CreditCardNoImage = CreditCardNoImage()

        // Picks the subclass named by the "_type" entry of the source map.
        @JvmStatic
        public operator fun invoke(source: Map<String, Any?>): CreditCardScannerIntroImage {
            // A missing "_type" key gives null, which falls to else and throws
            // IllegalArgumentException naming "null". Each matching branch receives the full map,
            // including "_type" itself.
            return when (source["_type"]) {
                "CreditCardIntroOneSideImage" -> CreditCardIntroOneSideImage(source)
                "CreditCardIntroTwoSidesImage" -> CreditCardIntroTwoSidesImage(source)
                "CreditCardNoImage" -> CreditCardNoImage(source)
                "CreditCardIntroCustomImage" -> CreditCardIntroCustomImage(source)
                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }
        }
    }
}
