package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Configuration of all relevant document scanner screens.
 *
 * @param camera Configuration of the document scanner camera.
 * @param review Configuration of the document scanner review screen.
 * @param cropping Configuration of the document scanner cropping screen.
 * @param reorderPages Configuration of the document scanner reorder pages screen.
 */
data class DocumentScannerScreens(
    var camera: CameraScreenConfiguration = CameraScreenConfiguration(),
    var review: ReviewScreenConfiguration = ReviewScreenConfiguration(),
    var cropping: CroppingScreenConfiguration = CroppingScreenConfiguration(),
    var reorderPages: ReorderPagesScreenConfiguration = ReorderPagesScreenConfiguration()
) : Parcelable {

    /**
     * Each screen key is optional and falls back to its default. A present key must hold a map: a
     * null or non-map value makes the cast throw.
     */
    constructor(source: Map<String, Any?>) : this(
        camera = if (source.containsKey("camera")) CameraScreenConfiguration(source["camera"] as Map<String, Any?>) else CameraScreenConfiguration(),
        review = if (source.containsKey("review")) ReviewScreenConfiguration(source["review"] as Map<String, Any?>) else ReviewScreenConfiguration(),
        cropping = if (source.containsKey("cropping")) CroppingScreenConfiguration(source["cropping"] as Map<String, Any?>) else CroppingScreenConfiguration(),
        reorderPages = if (source.containsKey("reorderPages")) ReorderPagesScreenConfiguration(source["reorderPages"] as Map<String, Any?>) else ReorderPagesScreenConfiguration()
    )

    /**
     * Converts the JSON to a map first, so the map constructor's rules apply here too.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Returns a deep copy in which every screen configuration is cloned.
     */
    fun clone(): DocumentScannerScreens = DocumentScannerScreens(
        camera.clone(),
        review.clone(),
        cropping.clone(),
        reorderPages.clone()
    )

    /**
     * All four keys are always written, so the output can be read back by the map constructor
     * without relying on defaults.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("camera", camera.toJson(config))
        json.put("review", review.toJson(config))
        json.put("cropping", cropping.toJson(config))
        json.put("reorderPages", reorderPages.toJson(config))
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested configurations are written one after another with no type or length markers. This
     * order must match the reading order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        camera.writeToParcel(dest, flags)
        review.writeToParcel(dest, flags)
        cropping.writeToParcel(dest, flags)
        reorderPages.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Returns the default Parcelable Creator for DocumentScannerScreens.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentScannerScreens> = object : Parcelable.Creator<DocumentScannerScreens> {

            // Reads in the same order writeToParcel wrote. Each screen's own CREATOR consumes
            // exactly its own section of the parcel.
            override fun createFromParcel(parcelIn: Parcel): DocumentScannerScreens {
                return DocumentScannerScreens(
                    camera = CameraScreenConfiguration.CREATOR.createFromParcel(parcelIn),
                    review = ReviewScreenConfiguration.CREATOR.createFromParcel(parcelIn),
                    cropping = CroppingScreenConfiguration.CREATOR.createFromParcel(parcelIn),
                    reorderPages = parcelableCreator<ReorderPagesScreenConfiguration>().createFromParcel(parcelIn)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DocumentScannerScreens>(size)
        }

        /**
         * Creates a default instance of DocumentScannerScreens with default values.
         */
        @JvmStatic
        fun default() = DocumentScannerScreens()
    }
}
