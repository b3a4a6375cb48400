/*
 * Holds the straightening options, a mode and a list of target aspect ratios, and converts them to
 * and from a map or JSONObject and a Parcel, and into a copy. The map constructor falls back to
 * STRAIGHTEN and an empty list for absent keys, the same as the defaults. Parcel writing and
 * reading must keep the same order: mode name, ratio count, then each ratio as a Parcelable.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import org.json.JSONArray
import org.json.JSONObject

data class DocumentStraighteningParameters 
(
    /** Straightening mode. */
    var straighteningMode: DocumentStraighteningMode = DocumentStraighteningMode.STRAIGHTEN,
    /** Defines the target output frame aspect ratios. */
    var aspectRatios: List<AspectRatio> = listOf(),
): Parcelable {
    companion object Companion { 
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentStraighteningParameters> = Creator()
        
        /** Creates an instance with default values. */
        @JvmStatic
        fun default_(): DocumentStraighteningParameters {
            return DocumentStraighteningParameters()
        }
        
    }
    
    class Creator : Parcelable.Creator<DocumentStraighteningParameters> {
        override fun createFromParcel(parcel: Parcel): DocumentStraighteningParameters {
            // The mode is read back as its constant name, which writeToParcel writes through the
            // enum's toString. A null or unknown string throws here.
            val straighteningMode = parcel.readString()!!.let{ DocumentStraighteningMode.valueOf(it) }
            val aspectRatios = mutableListOf<AspectRatio>()
			val aspectRatiosCount = parcel.readInt()
			// The 1..count range is empty when the count is zero, so an empty list round-trips
			// with no ratios read; a count of 2 reads exactly two entries.
			for (i in (1..aspectRatiosCount)) {
				 // Each entry is read with this class's class loader and must be non-null, or the
				 // !! throws.
				 val aspectRatiosValue = parcel.readParcelable<AspectRatio>(DocumentStraighteningParameters::class.java.classLoader)!!
				aspectRatios.add(aspectRatiosValue)
			}
            return DocumentStraighteningParameters(straighteningMode = straighteningMode, aspectRatios = aspectRatios)
        }
        
        override fun newArray(size: Int): Array<DocumentStraighteningParameters?> {
            return arrayOfNulls(size)
        }
    }
    
    /** Creates new DocumentStraighteningParameters instance from a dictionary. */
    constructor(source: Map<String, Any?>
    
    ) : this(
        straighteningMode = if (source.containsKey("straighteningMode")) DocumentStraighteningMode.fromJson((source["straighteningMode"] as String)) else DocumentStraighteningMode.STRAIGHTEN,
        aspectRatios = if (source.containsKey("aspectRatios")) ((source["aspectRatios"] as List<Any?>)).map{ aspectRatiosItem -> AspectRatio(aspectRatiosItem as Map<String, Any?>) }.toList() else listOf(),

    )
    /** Creates new DocumentStraighteningParameters instance from a json object. */
     constructor(json: JSONObject): this(json.toMap())
    
    // ======================================================================
    //                                JSON info
    // ======================================================================
    
    /** Serializes the object to its dictionary representation. */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val jsonResult = JSONObject()
        jsonResult.put("straighteningMode", straighteningMode.toJson())
        val aspectRatiosArray = org.json.JSONArray();
        // Each ratio is serialized with the same config, and the JSON array keeps the list order.
        aspectRatios.forEach { aspectRatios  ->
            val aspectRatiosItem = aspectRatios.toJson(config)
            
            aspectRatiosArray.put(aspectRatiosItem)
        }
        // The array is written even when it is empty, so the map constructor finds the key and
        // builds an empty list from it.
        jsonResult.put("aspectRatios", aspectRatiosArray)
        return jsonResult
    }
    
    
    // ======================================================================
    //                                 Parcelable implementation
    // ======================================================================
	    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(straighteningMode.toString())
        dest.writeInt(aspectRatios.size)
        aspectRatios.forEach {
            // Each AspectRatio is cast to Parcelable and written with the same flags, matching the
            // per-entry readParcelable in Creator.
            item -> dest.writeParcelable((item as Parcelable), flags)
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    // ======================================================================
    //				               					Copyable 
    // ======================================================================
    
    /** Creates a copy of this DocumentStraighteningParameters instance. */
    fun clone(): DocumentStraighteningParameters {
        // The mode is an enum value and is shared as is; the ratio list is rebuilt by mapping each
        // entry through its own clone.
        return DocumentStraighteningParameters(
            straighteningMode = this.straighteningMode,
            aspectRatios = this.aspectRatios.map { it.clone() },
        );
    }

}
