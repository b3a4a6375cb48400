/*
 * Holds the outcome of a check scan (status, recognized document, detection result and cropped
 * image) and converts it to and from JSON, maps and Android parcels. clone builds a new result
 * from nested clones and a new ImageRef made from the same uniqueId. close calls close on the
 * check and the image at most once. toJson and the Map constructor mirror each other, and the
 * JSONObject constructor goes through toMap first.
 */
package io.gallero.sdk.check

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef

import org.json.JSONObject

public data class CheckScanningResult(
  /** The status of the scanned document. */
  public val status: CheckMagneticInkStripScanningStatus = CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND,
  /** The scanned document */
  public val check: GenericDocument?,
  /** The document detection result. */
  public val documentDetectionResult: DocumentDetectionResult?,
  /** The cropped image of the document. */
  public val croppedImage: ImageRef? = null) : AutoCloseable, Parcelable {

  private var _closed = false

  @Suppress("KotlinConstantConditions") public fun clone(): CheckScanningResult {
    return CheckScanningResult(
      status = this.status,
      check = this.check?.clone(),
      documentDetectionResult = this.documentDetectionResult?.clone(),
      croppedImage = this.croppedImage?.let { ImageRef(it.uniqueId, true) }
    )
  }

  override public fun close() {
    // Repeated close calls return here, and documentDetectionResult is never closed by this
    // method.
    if (this._closed) return
    this.check?.close()
    this.croppedImage?.close()
    this._closed = true
  }

  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val json = JSONObject()
    json.put("status", this.status.toJson())
    json.put("check", this.check?.toJson(config) ?: JSONObject.NULL)
    json.put("documentDetectionResult", this.documentDetectionResult?.toJson(config) ?: JSONObject.NULL)
    // When images are not serialized, the croppedImage key is left out rather than set to null,
    // which the Map constructor reads as a null image.
    if (config.serializeImages) {
      json.put("croppedImage", this.croppedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
    }
    return json
  }

  /**
   * A missing status falls back to ERROR_NOTHING_FOUND. check and documentDetectionResult use
   * getValue, so a missing key throws NoSuchElementException, while an explicit null or
   * JSONObject.NULL gives null.
   */
  public constructor(source: Map<String, Any?>) : this(
    status = if (source.containsKey("status")) {
      CheckMagneticInkStripScanningStatus.fromJson(source["status"] as String)
    } else CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND,
    check = (source.getValue("check") ?: JSONObject.NULL).let { if (it != JSONObject.NULL) {
      GenericDocument(it as Map<String, Any?>)
    } else null },
    documentDetectionResult = (source.getValue("documentDetectionResult") ?: JSONObject.NULL).let { if (it != JSONObject.NULL) {
      DocumentDetectionResult(it as Map<String, Any?>)
    } else null },
    croppedImage = if (source.containsKey("croppedImage")) {
      if (source["croppedImage"] != null && source["croppedImage"] != JSONObject.NULL) {
        ImageRef.CREATOR.fromJson(source["croppedImage"] as Map<String, Any?>)
      } else { null }
    } else { null }
  )

  public constructor(json: JSONObject) : this(json.toMap())

  override public fun describeContents(): Int = 0

  override public fun writeToParcel(dest: Parcel, flags: Int): Unit {
    // The order here (status name, check, documentDetectionResult, croppedImage) must match the
    // reads in createFromParcel, and the status is restored with valueOf.
    dest.writeString(this.status.name)
    dest.writeParcelable(this.check, flags)
    dest.writeParcelable(this.documentDetectionResult, flags)
    dest.writeParcelable(this.croppedImage, flags)
  }

  class Creator : Parcelable.Creator<CheckScanningResult> {
    override fun createFromParcel(parcel: Parcel): CheckScanningResult = CheckScanningResult(
      CheckMagneticInkStripScanningStatus.valueOf(parcel.readString()!!),
        parcel.readParcelable(CheckScanningResult::class.java.classLoader),
        parcel.readParcelable(CheckScanningResult::class.java.classLoader),
        parcel.readParcelable(CheckScanningResult::class.java.classLoader),
    )

    override fun newArray(size: Int): Array<CheckScanningResult?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField public val CREATOR: Parcelable.Creator<CheckScanningResult> = Creator()
  }
}
