/*
 * Wraps an optional straightened ImageRef and closes it when the result is closed, guarded by a
 * flag so later close calls do nothing. It converts to and from a map or JSONObject, where an
 * absent key and a JSON null both give a null image, and to and from a Parcel as one nullable
 * parcelable. JSON output carries the image only when the configuration asks for image
 * serialization.
 */
package io.gallero.sdk.documentscanner

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.image.ImageRef
import org.json.JSONObject

data class DocumentStraighteningResult 
(
    /** Straightened image. */
    val straightenedImage: ImageRef? = null,
): AutoCloseable, Parcelable {
    companion object Companion { 
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentStraighteningResult> = Creator()
        
        /** Creates an instance with default values. */
        @JvmStatic
        fun default_(): DocumentStraighteningResult {
            return DocumentStraighteningResult()
        }
        
    }
    
    class Creator : Parcelable.Creator<DocumentStraighteningResult> {
        override fun createFromParcel(parcel: Parcel): DocumentStraighteningResult {
            val straightenedImage = parcel.readParcelable<ImageRef>(DocumentStraighteningResult::class.java.classLoader)
            return DocumentStraighteningResult(straightenedImage = straightenedImage)
        }
        
        override fun newArray(size: Int): Array<DocumentStraighteningResult?> {
            return arrayOfNulls(size)
        }
    }
    
    /** Creates new DocumentStraighteningResult instance from a dictionary. */
    constructor(source: Map<String, Any?>
    
    ) : this(
        straightenedImage = if (source.containsKey("straightenedImage") && (source["straightenedImage"] ?: JSONObject.NULL) != JSONObject.NULL) ImageRef.CREATOR.fromJson(source["straightenedImage"] as Map<String, Any?>) else null,

    )
    /** Creates new DocumentStraighteningResult instance from a json object. */
     constructor(json: JSONObject): this(json.toMap())
        
    // Declared in the class body, so it is left out of equals, hashCode and copy; a copy() of a
    // closed result starts unclosed while pointing at the same image.
    private var _closed = false
	    
    override fun close() {
        if (_closed) {
            return
        }

        // Only this instance's image reference is closed; a clone holds its own ImageRef, built
        // from the same uniqueId.
        straightenedImage?.close()

        _closed = true
    }
    
    // ======================================================================
    //                                JSON info
    // ======================================================================
    
    /** Serializes the object to its dictionary representation. */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val jsonResult = JSONObject()
        
        // When serializeImages is false the key is left out entirely, so building a result from
        // that JSON gives a null image.
        if (config.serializeImages) {
            jsonResult.put("straightenedImage", straightenedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)

        }
        return jsonResult
    }
    
    
    // ======================================================================
    //                                 Parcelable implementation
    // ======================================================================
	    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null image is written as a null parcelable, and readParcelable in createFromParcel
        // returns null for it, so an absent image round-trips.
        dest.writeParcelable(straightenedImage, flags)
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    // ======================================================================
    //				               					Copyable 
    // ======================================================================
    
    /** Creates a copy of this DocumentStraighteningResult instance. */
    fun clone(): DocumentStraighteningResult {
        return DocumentStraighteningResult(
            straightenedImage = this.straightenedImage?.let { ImageRef(it.uniqueId, true) },
        );
    }

}
