package io.gallero.sdk.documentdata

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**Configuration for the European Health Insurance Card (EHIC).*/
data class EuropeanHealthInsuranceCardConfiguration @JvmOverloads constructor(
    /**Expected country of the insurance card document. Defaults to null. In this case, the scanner will detect any available EHIC.*/
    var expectedCountry: EuropeanHealthInsuranceCardIssuingCountry? = null

) :DocumentDataExtractorConfigurationElement(), Parcelable {
    companion object {
        /** Returns the default configurations. */
        @JvmStatic
        fun default() = EuropeanHealthInsuranceCardConfiguration()

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<EuropeanHealthInsuranceCardConfiguration> {
            // The leading int is a presence flag. 0 means no country, and any other value means
            // the country name string follows.
            override fun createFromParcel(parcel: Parcel) = EuropeanHealthInsuranceCardConfiguration(
                 if (parcel.readInt() == 0) null else EuropeanHealthInsuranceCardIssuingCountry.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<EuropeanHealthInsuranceCardConfiguration>(size)
        }
    }

    /**
     * A missing key, JSON null, a non-string value or an unknown country name all yield null.
     * runCatching swallows the failed cast or valueOf, so a bad value silently means any EHIC is
     * accepted.
     */
    constructor(source: Map<String, Any?>) : this(
        expectedCountry = if (source.containsKey("expectedCountry")) kotlin.runCatching {
            source["expectedCountry"]?.takeIf { it != JSONObject.NULL }?.let {
                EuropeanHealthInsuranceCardIssuingCountry.fromJson(it as String)
            }
        }.getOrNull() else null
    )

    constructor(json: JSONObject) : this(json.toMap())

    /** internal use -- don't delete. */
    @Suppress("SpellCheckingInspection","PropertyName")
    override val _type: String = "EuropeanHealthInsuranceCardConfiguration"

    /** Creates a copy of this instance. */
    override fun clone() = EuropeanHealthInsuranceCardConfiguration(expectedCountry)

    /**
     * Returns the JSON object representing this instance. This can be reversed by using [EuropeanHealthInsuranceCardConfiguration(JSONObject)]
     */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "EuropeanHealthInsuranceCardConfiguration")
        // Null is written as JSONObject.NULL so the key stays present. The map constructor turns
        // it back into null.
        put("expectedCountry", expectedCountry?.toJson() ?: JSONObject.NULL)
    }

    override fun describeContents() = 0

    /**
     * Writes 1 and then the name when a country is set, or only 0 when it is not. This must stay
     * in step with CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        expectedCountry?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }
}
