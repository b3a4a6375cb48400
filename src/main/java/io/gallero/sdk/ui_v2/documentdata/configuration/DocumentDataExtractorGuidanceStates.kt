/*
 * Holds five user-guidance text strings for document data extraction, each with its own default,
 * and converts them to and from Parcel, map, JSON and string forms. The JSON constructor turns its
 * object into a map and passes it to the map constructor, so both fill absent keys with the same
 * defaults. toJson writes those same five keys back. equals and hashCode both cover all five
 * fields, so instances with equal strings compare and hash alike.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable
import analytics.sink.ParcelCreatorFactory
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class DocumentDataExtractorGuidanceStates(
    var noDocumentFound: String = "?documentUserGuidanceNoDocumentFound",
    var scanningProgress: String = "?documentUserGuidanceScanningProgress",
    var tooDark: String = "?documentUserGuidanceTooDark",
    var tooSmall: String = "?documentUserGuidanceTooSmall",
    var badPerspective: String = "?documentUserGuidanceBadPerspective",
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the five strings in declaration order, and whatever reads the parcel back must use
     * the same order or fields will be swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(noDocumentFound)
        dest.writeString(scanningProgress)
        dest.writeString(tooDark)
        dest.writeString(tooSmall)
        dest.writeString(badPerspective)
    }

    /**
     * getOrDefault falls back only when a key is absent, so a key that is present with a null or
     * non-String value makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        noDocumentFound = source.getOrDefault("noDocumentFound", "?documentUserGuidanceNoDocumentFound") as String,
        scanningProgress = source.getOrDefault("scanningProgress", "?documentUserGuidanceScanningProgress") as String,
        tooDark = source.getOrDefault("tooDark", "?documentUserGuidanceTooDark") as String,
        tooSmall = source.getOrDefault("tooSmall", "?documentUserGuidanceTooSmall") as String,
        badPerspective = source.getOrDefault("badPerspective", "?documentUserGuidanceBadPerspective") as String,
    )

    constructor(json: JSONObject) : this(
        json.toMap()
    )

    /**
     * Builds a new instance from the current strings, so reassigning a var on one copy later
     * leaves the other unchanged.
     */
    fun clone(): DocumentDataExtractorGuidanceStates {
        return DocumentDataExtractorGuidanceStates(
            noDocumentFound = this.noDocumentFound,
            scanningProgress = this.scanningProgress,
            tooDark = this.tooDark,
            tooSmall = this.tooSmall,
            badPerspective = this.badPerspective,
        )
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + next, so swapping two
     * different strings between fields changes the hash.
     */
    override fun hashCode(): Int {
        var result = noDocumentFound.hashCode()
        result = 31 * result + scanningProgress.hashCode()
        result = 31 * result + tooDark.hashCode()
        result = 31 * result + tooSmall.hashCode()
        result = 31 * result + badPerspective.hashCode()
        return result
    }

    /**
     * Uses the same key names the map constructor reads.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val obj = JSONObject()
        obj.put("noDocumentFound", this.noDocumentFound)
        obj.put("scanningProgress", this.scanningProgress)
        obj.put("tooDark", this.tooDark)
        obj.put("tooSmall", this.tooSmall)
        obj.put("badPerspective", this.badPerspective)
        return obj
    }

    override fun toString(): String {
        return "DocumentDataExtractorGuidanceStates(noDocumentFound=${this.noDocumentFound}, scanningProgress=${this.scanningProgress}, tooDark=${this.tooDark}, tooSmall=${this.tooSmall}, badPerspective=${this.badPerspective})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentDataExtractorGuidanceStates) return false
        if (this.noDocumentFound != other.noDocumentFound) return false
        if (this.scanningProgress != other.scanningProgress) return false
        if (this.tooDark != other.tooDark) return false
        if (this.tooSmall != other.tooSmall) return false
        if (this.badPerspective != other.badPerspective) return false
        return true
    }

    companion object {
        @JvmStatic
        fun default_(): DocumentDataExtractorGuidanceStates {
            return DocumentDataExtractorGuidanceStates()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataExtractorGuidanceStates> = ParcelCreatorFactory(6)
    }
}
