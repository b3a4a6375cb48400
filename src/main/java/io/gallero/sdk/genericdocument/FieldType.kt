/*
 * Describes a field's type by its names, an optional common type and an optional list position,
 * and converts it between a map, JSON and an Android Parcel. The JSON constructor goes through
 * toMap into the map constructor. toJson writes JSONObject.NULL for absent optional values, which
 * the map constructor reads back as null. In the parcel, each nullable value is preceded by an int
 * flag, 0 for null and 1 for present, and CREATOR reads them in the same order.
 */
package io.gallero.sdk.genericdocument

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

public data class FieldType(
    val name: String,
    val fullName: String,
    val normalizedName: String,
    val commonType: CommonFieldType?,
    val listIndex: Int? = null
) : Parcelable {

  public override fun describeContents(): Int = 0

  public override fun toString(): String =
      "FieldType(name=$name, fullName=$fullName, normalizedName=$normalizedName, commonType=$commonType, listIndex=$listIndex)"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(fullName)
    dest.writeString(normalizedName)
    // For commonType null and listIndex 3, the parcel holds three strings, then 0, then 1 and 3.
    if (commonType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(commonType.name)
    }
    if (listIndex == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(listIndex)
    }
  }

  public constructor(source: Map<String, Any?>) : this(
    name = source.getValue("name") as String,
    fullName = source.getValue("fullName") as String,
    normalizedName = source.getValue("normalizedName") as String,
    commonType = kotlin.runCatching { source.getValue("commonType")?.takeIf { it != JSONObject.NULL }?.let {
        CommonFieldType.fromJson(
            it as String
        )
    } }.getOrNull(),
    listIndex = if (source.containsKey("listIndex")) source["listIndex"]?.takeIf { it != JSONObject.NULL }?.let { (it as Number).toInt() } else null,
  )

  public constructor(json: JSONObject) : this(json.toMap())

  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
      JSONObject().apply {
    put("name", name)
    put("fullName", fullName)
    put("normalizedName", normalizedName)
    put("commonType", commonType?.toJson() ?: JSONObject.NULL)
    put("listIndex", listIndex ?: JSONObject.NULL)
  }

  public fun copy(): FieldType = FieldType(
    name = name,
    fullName = fullName,
    normalizedName = normalizedName,
    commonType = commonType,
    listIndex = listIndex,
  )

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<FieldType> = object : Parcelable.Creator<FieldType> {
      public override fun createFromParcel(source: Parcel): FieldType = FieldType(
          name = source.readString()!!,
          fullName = source.readString()!!,
          normalizedName = source.readString()!!,
          commonType = if (source.readInt() == 0) null else source.readString()!!.let {
              CommonFieldType.valueOf(it)
          },
          listIndex = if (source.readInt() == 0) null else source.readInt()
      )

      public override fun newArray(size: Int): Array<FieldType?> = arrayOfNulls(size)
    }
  }
}
