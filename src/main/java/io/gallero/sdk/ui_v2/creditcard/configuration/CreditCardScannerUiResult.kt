package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.genericdocument.GenericDocument

import org.json.JSONObject

/**
 * Contains the single result for credit card scanning after it has finished successfully.
 *
 * @property creditCard The resulting credit card as [GenericDocument].
 * @property recognitionStatus The credit card recognition status of the scanned document.
 */
public data class CreditCardScannerUiResult(
    val recognitionStatus: CreditCardScanningStatus,
    val creditCard: GenericDocument?
) : AutoCloseable, Parcelable {

    /**
     * Declared in the body, so the flag is not part of equals, hashCode, copy or the parcel.
     */
    private var _closed = false

    override fun close() {
        // A repeated close() returns here, so creditCard is closed at most once per instance.
        if (_closed) return
        creditCard?.close()
        _closed = true
    }

    /**
     * Create a deep copy of this Object.
     */
    public fun clone(): CreditCardScannerUiResult = CreditCardScannerUiResult(recognitionStatus, creditCard?.clone())

    /** @suppress */
    public constructor(source: Map<String, Any?>) : this(
        CreditCardScanningStatus.fromJson(source.getValue("recognitionStatus") as String),
        creditCard = if ((source.getValue("creditCard") ?: JSONObject.NULL) != JSONObject.NULL) GenericDocument(source.getValue("creditCard") as Map<String, Any?>) else null
    )

    /** @suppress */
    public constructor(json: JSONObject) : this(json.toMap())

    /**
     * Returns the configuration object as JSONObject.
     *
     * @param [config]  A ToJsonConfiguration for JSON output.
     *
     * @return The resulting JSONObject.
     */
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also {
        it.put("recognitionStatus", recognitionStatus.toJson())
        // A missing card is written as JSONObject.NULL so the key is always present, because the
        // Map constructor reads it with getValue, which throws on an absent key.
        it.put("creditCard", creditCard?.toJson(config) ?: JSONObject.NULL)
    }

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The status is written by enum name and read back with valueOf. Write order (status, then
        // card) must match createFromParcel.
        dest.writeString(recognitionStatus.name)
        dest.writeParcelable(creditCard, flags)
    }

    /** @suppress */
    public companion object CREATOR : Parcelable.Creator<CreditCardScannerUiResult> {
        override fun createFromParcel(parcel: Parcel): CreditCardScannerUiResult = CreditCardScannerUiResult(
            recognitionStatus = CreditCardScanningStatus.valueOf(parcel.readString()!!),
            creditCard = parcel.readParcelable(CreditCardScannerUiResult::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<CreditCardScannerUiResult?> = arrayOfNulls(size)
    }
}
