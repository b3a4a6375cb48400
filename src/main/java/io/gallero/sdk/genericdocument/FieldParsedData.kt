/*
 * Holds a parsed field value with its format and converts it between a JSON object, a key-value
 * map and an Android Parcel. The JSON constructor turns the object into a map and hands it to the
 * map constructor, and toJson writes the same two keys back. writeToParcel and CREATOR use the
 * same order: the type's enum name first, then the value.
 */
package io.gallero.sdk.genericdocument

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

public data class FieldParsedData(
    val type: FieldDataFormat,
    val value: String
) : Parcelable {

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type.name)
    dest.writeString(value)
  }

  /**
   * Both keys are required: getValue throws NoSuchElementException when one is absent, and a value
   * that is not a String fails the cast.
   */
  public constructor(source: Map<String, Any?>) : this(
    type = FieldDataFormat.fromJson(source.getValue("type") as String),
    value = source.getValue("value") as String,
  )

  public constructor(json: JSONObject) : this(json.toMap())

  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
      JSONObject().apply {
    put("type", type.toJson())
    put("value", value)
  }

  public fun copy(): FieldParsedData = FieldParsedData(
    type = type,
    value = value,
  )

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<FieldParsedData> = object :
        Parcelable.Creator<FieldParsedData> {
      public override fun createFromParcel(source: Parcel): FieldParsedData = FieldParsedData(
          type = source.readString()?.let { FieldDataFormat.valueOf(it) }!!,
          value = source.readString()!!
      )
      public override fun newArray(size: Int): Array<FieldParsedData?> = arrayOfNulls(size)
    }
  }
}
