/*
 * Carries an overall invalid flag plus per-field reports, and converts them between map or JSON
 * forms and an Android Parcel. Each conversion hands the list elements to
 * FieldInvalidDataVerificationReport: its map constructor, toJson with the same config,
 * writeToParcel, and its parcelize creator. Unlike the configuration classes, both map keys are
 * required, and getValue throws NoSuchElementException when either is absent.
 */
package io.gallero.sdk.documentdata

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** A verification report.*/
data class InvalidDataVerificationReport
(
	/** Whether the data is invalid. E.g. any field is reported as invalid. */
	public val overallIsInvalid: Boolean,
	/** List of all fields whose data has been subject to verification. */
	public val fieldDetails: List<FieldInvalidDataVerificationReport>
) : Parcelable {

	// The list is rebuilt with each element cloned, so the copy does not share field report
	// objects with the original.
	fun clone(): InvalidDataVerificationReport {
		return InvalidDataVerificationReport(
			overallIsInvalid,
			fieldDetails = fieldDetails.map { it.clone() }
		)
	}

	@Suppress("UNCHECKED_CAST")
	constructor(source : Map<String, Any?>) : this(
		source.getValue("overallIsInvalid") as Boolean,
		((source.getValue("fieldDetails") as List<Map<String, Any?>>).map {
			FieldInvalidDataVerificationReport(it) }).toList()
	)

	constructor(json: JSONObject): this(json.toMap())

	@Throws(JSONException::class)
	fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
		val map = JSONObject();
		map.put("overallIsInvalid", overallIsInvalid);

		val array = JSONArray()
		for(item in fieldDetails){
			array.put(item.toJson(config))
		}

		map.put("fieldDetails", array);
		return map;
	}

	// Layout is the flag as 1 or 0, then the count, then each field report in order.
	// createFromParcel reads the same sequence; for example, 0, 2, r1, r2 is a valid report with
	// two fields.
	override fun writeToParcel(dest: Parcel, flags: Int) {

		dest.writeInt(if (this.overallIsInvalid) 1 else 0);

		dest.writeInt(fieldDetails.size);
		for(element in fieldDetails) {
			element.writeToParcel(
				dest, flags
				)
		}
	}

	override fun describeContents(): Int {
		return 0;
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<InvalidDataVerificationReport> = object : Parcelable.Creator<InvalidDataVerificationReport> {

			override fun createFromParcel(parcel: Parcel): InvalidDataVerificationReport {
				// Any nonzero int reads as true, which matches the 1 or 0 written.
				val overallIsInvalid:Boolean = parcel.readInt() != 0;
				val size = parcel.readInt()
				val fieldDetails: MutableList<FieldInvalidDataVerificationReport> = ArrayList(size)
				var i = 0
				// Loops until i equals the stored count, so a count of zero yields an empty list.
				while (i != size) {
					fieldDetails.add(parcelableCreator<FieldInvalidDataVerificationReport>().createFromParcel(parcel))
					i++
				}
				return InvalidDataVerificationReport(overallIsInvalid, fieldDetails)
			}

			override fun newArray(size: Int): Array<InvalidDataVerificationReport?> {
				return arrayOfNulls(size);
			}

		}
	}
}
