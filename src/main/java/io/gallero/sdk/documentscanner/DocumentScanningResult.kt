/*
 * Pairs a document detection result with an optional cropped image and closes that image through
 * AutoCloseable. It can be built from a map, from a JSONObject via that map, or from a Parcel, and
 * it can be written back to JSON or a Parcel. JSON output includes the image only when the
 * configuration asks for image serialization.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.image.ImageRef
import org.json.JSONObject

public data class DocumentScanningResult(
  public val detectionResult: DocumentDetectionResult,
  public val croppedImage: ImageRef? = null,
) : AutoCloseable, Parcelable {
  /**
   * Makes close act only once for this object.
   */
  private var _closed: Boolean = false

  // A missing or JSON-null "croppedImage" yields no image.
  @Suppress("UNCHECKED_CAST")
  public constructor(source: Map<String, Any?>) : this(
    DocumentDetectionResult(source.getValue("detectionResult") as Map<String, Any?>),
    if (source.containsKey("croppedImage") && (source["croppedImage"] ?: JSONObject.NULL) != JSONObject.NULL)
      ImageRef.fromJson(source["croppedImage"] as Map<String, Any?>)
    else null,
  )

  /**
   * Copies the detection result and makes a new ImageRef for the same uniqueId instead of sharing
   * this object's ImageRef; a null image stays null.
   */
  public fun clone(): DocumentScanningResult = DocumentScanningResult(
    detectionResult.clone(),
    croppedImage?.let { ImageRef(it.uniqueId, true) },
  )

  override fun close() {
    // Later close calls return here and do not touch the image again.
    if (_closed) return
    croppedImage?.close()
    _closed = true
  }

  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
    put("detectionResult", detectionResult.toJson(config))
    // With image serialization on, a missing image is written as JSON null, which the map
    // constructor reads back as no image; with it off, the key is left out, which also gives null.
    if (config.serializeImages) put("croppedImage", croppedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The detection result is written inline with no type header, so the Creator must read it with
    // DocumentDetectionResult.CREATOR before the image.
    detectionResult.writeToParcel(dest, flags)
    // writeParcelable accepts null, so a missing image is read back as null.
    dest.writeParcelable(croppedImage, flags)
  }

  public constructor(json: JSONObject) : this(json.toMap())

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DocumentScanningResult> = Creator()
  }

  public class Creator : Parcelable.Creator<DocumentScanningResult> {
    public override fun createFromParcel(parcel: Parcel): DocumentScanningResult = DocumentScanningResult(
      DocumentDetectionResult.CREATOR.createFromParcel(parcel),
      parcel.readParcelable<ImageRef>(DocumentScanningResult::class.java.classLoader),
    )

    public override fun newArray(size: Int): Array<out DocumentScanningResult?> = arrayOfNulls(size)
  }
}
