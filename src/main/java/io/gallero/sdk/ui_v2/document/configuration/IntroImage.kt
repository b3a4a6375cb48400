/*
 * Defines the closed set of intro image variants and the ways to create them. The map-based invoke
 * reads the "_type" key and passes the whole map to the matching subclass constructor. Because
 * IdCardIntroImage.toJson writes that same tag, its JSON turned into a map rebuilds the same
 * variant. The named factory methods return new default instances, and customImage is the only one
 * that takes an argument.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

sealed class IntroImage : Parcelable {
    abstract val _type: String

    /**
     * Each implementation returns a new instance of its own kind. IntroListEntry.clone relies on
     * this to copy its image.
     */
    abstract fun clone(): IntroImage

    companion object {
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): IntroImage {
            // An absent or null "_type", or any string not listed, falls to else and throws
            // IllegalArgumentException. For example, {"_type": "IdCardIntroImage"} yields an
            // IdCardIntroImage.
            return when(source["_type"]) {
                "CreditCardIntroImage" -> CreditCardIntroImage(source)
                "IdCardIntroImage" -> IdCardIntroImage(source)
                "CheckIntroImage" -> CheckIntroImage(source)
                "DocumentIntroImage" -> DocumentIntroImage(source)
                "MedicalCertificateIntroImage" -> MedicalCertificateIntroImage(source)
                "ReceiptsIntroImage" -> ReceiptsIntroImage(source)
                "CustomImage" -> CustomImage(source)
                "NoIntroImage" -> NoIntroImage(source)
                else -> throw IllegalArgumentException("Unknown child class name: " + source["_type"])
            }
        }

        @JvmStatic
        fun creditCardIntroImage(): CreditCardIntroImage {
            return CreditCardIntroImage()
        }

        @JvmStatic
        fun idCardIntroImage(): IdCardIntroImage {
            return IdCardIntroImage()
        }

        @JvmStatic
        fun checkIntroImage(): CheckIntroImage {
            return CheckIntroImage()
        }

        @JvmStatic
        fun documentIntroImage(): DocumentIntroImage {
            return DocumentIntroImage()
        }

        @JvmStatic
        fun medicalCertificateIntroImage(): MedicalCertificateIntroImage {
            return MedicalCertificateIntroImage()
        }

        @JvmStatic
        fun receiptsIntroImage(): ReceiptsIntroImage {
            return ReceiptsIntroImage()
        }

        @JvmStatic
        fun customImage(uri: String): CustomImage {
            return CustomImage(uri)
        }

        @JvmStatic
        fun noIntroImage(): NoIntroImage {
            return NoIntroImage()
        }
    }

    /**
     * Callers that omit config get ToJsonConfiguration.default() through the default argument.
     */
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
}
