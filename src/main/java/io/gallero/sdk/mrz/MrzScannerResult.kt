/*
 * Holds one MRZ scan outcome, a success flag, the raw MRZ text and an optional GenericDocument,
 * and converts it to and from a Map, a JSONObject and a Parcel. close releases the document only
 * once, and clone wraps document.clone() in a new result.
 */
package io.gallero.sdk.mrz

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.genericdocument.GenericDocument
import org.json.JSONObject

data class MrzScannerResult(
	val success: Boolean = false,
	val rawMRZ : String,
	val document: GenericDocument?
) : AutoCloseable, Parcelable {

	// A missing or JSONObject.NULL document value means there is no document
	@Suppress("UNCHECKED_CAST")
	constructor(
		source: Map<String, Any?>
	) : this(
		if (source.containsKey("success")) source["success"] as Boolean else false,
		source.getValue("rawMRZ") as String,
		if ((source["document"] ?: JSONObject.NULL) != JSONObject.NULL) GenericDocument(source.getValue("document") as Map<String, Any?>) else null,
	)

	/**
	 * Goes through the map constructor, so a missing success reads as false, while a missing
	 * rawMRZ makes getValue throw.
	 */
	constructor(json: JSONObject) : this(json.toMap())

	// Keeps the document from being closed more than once
	private var _closed = false

	fun clone() = MrzScannerResult(
		success = success,
		rawMRZ = rawMRZ,
		document = document?.clone()

	)

	override fun close() {
		if (_closed) {
			return
		}
		document?.close()
		_closed = true
	}

	/**
	 * A missing document is written as JSONObject.NULL, which the map constructor reads back as no
	 * document.
	 */
	fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
		val json = JSONObject()
		json.put("success", success)
		json.put("rawMRZ", rawMRZ)
		json.put("document", document?.toJson(config) ?: JSONObject.NULL)
		return json
	}

	final override fun describeContents() = 0

	/**
	 * Written as int, string, parcelable, the order createFromParcel reads them back; success is
	 * stored as 1 or 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (success) 1 else 0)
		parcel.writeString(rawMRZ)
		parcel.writeParcelable(document, flags)
	}
	companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MrzScannerResult> = object : Parcelable.Creator<MrzScannerResult> {
            override fun createFromParcel(parcel: Parcel) = MrzScannerResult(
				(parcel.readInt() != 0),
				parcel.readString()!!,
				parcel.readParcelable<GenericDocument>(MrzScannerResult::class.java.classLoader)

			)
			override fun newArray(size: Int) = arrayOfNulls<MrzScannerResult?>(size)
		}
	}
}
