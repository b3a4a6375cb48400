/*
 * Marker intro-image choice with no settings. Every constructor, clone and parcel read yields an
 * equivalent empty instance, and its JSON holds only the _type tag.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public class MedicalCertificateIntroImage : IntroImage, Parcelable {
    public constructor() : super()
    
    /**
     * The map's contents are never read, so any source map, including an empty one, builds the
     * same object.
     */
    public constructor(source: Map<String, Any?>) : this()
    
    public constructor(json: JSONObject) : this(toMap(json))
    
    override val _type: String = "MedicalCertificateIntroImage"
    
    /**
     * config is unused; the result is always a JSON object with the single entry _type set to
     * MedicalCertificateIntroImage.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "MedicalCertificateIntroImage")
        return json
    }
    
    public override fun clone(): MedicalCertificateIntroImage = MedicalCertificateIntroImage()
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // No state to write; a marker value keeps the parcel layout
        dest.writeInt(1)
    }
    
    public class Creator : Parcelable.Creator<MedicalCertificateIntroImage> {
        override fun createFromParcel(parcel: Parcel): MedicalCertificateIntroImage {
            // Consumes the int written by writeToParcel so the parcel position stays aligned; its
            // value is not checked.
            parcel.readInt()
            return MedicalCertificateIntroImage()
        }
        
        override fun newArray(size: Int): Array<MedicalCertificateIntroImage?> = arrayOfNulls(size)
    }
    
    public companion object {
        @JvmStatic
        public fun default(): MedicalCertificateIntroImage = MedicalCertificateIntroImage()
        
        @JvmField
        public val CREATOR: Parcelable.Creator<MedicalCertificateIntroImage> = Creator()
    }
}
