package io.gallero.sdk.textpattern

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Specifies the value expected to be found in the recognized text.
 */
data class PatternContentValidator(

    /**
     * Hint, which characters preferably should be in the pattern match, but can be ignored, if other characters match more exactly.
     */
    public var allowedCharacters: String = "",

    /**
     * A pattern of the expected recognized text, written according to the applied grammar.
     */
    public var pattern: String,

    /**
     * True, if it is sufficient if a single pattern is contained in the recognized text.
     *
     * The default value is `false` meaning that the whole recognized text
     * has to match the pattern.
     */
    public var matchSubstring: Boolean = false,

    /**
     * Grammar, used for properly analyzing the pattern.
     *
     * The default value is [PatternGrammar.WILDCARD].
     */
    public var patternGrammar: PatternGrammar = PatternGrammar.WILDCARD

) : ContentValidator(), Parcelable {

    /**
     * Type tag for this validator. toJson writes the same literal, so the two must be changed
     * together.
     */
    override val _type = "PatternContentValidator"

    /** @suppress */
    constructor(source: Map<String, Any?>) : this(
        allowedCharacters = if("allowedCharacters" in source) source["allowedCharacters"] as String else "",
        pattern = source.getValue("pattern") as String,
        matchSubstring = if("matchSubstring" in source) source["matchSubstring"] as Boolean else false,
        patternGrammar = if("patternGrammar" in source) PatternGrammar.fromJson(source["patternGrammar"] as String) else PatternGrammar.WILDCARD
    )

    /** @suppress */
    constructor(json: JSONObject) : this(json.toMap())

    /** @suppress */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        // Keys mirror the Map constructor. Only "pattern" is required there, and the others fall
        // back to the same defaults, so JSON written here reads back unchanged.
        put("_type", "PatternContentValidator")
        put("allowedCharacters", allowedCharacters)
        put("pattern", pattern)
        put("matchSubstring", matchSubstring)
        put("patternGrammar", patternGrammar.toJson())
    }

    /**
     * All four fields are immutable values, so passing them on gives a copy with no shared mutable
     * state.
     */
    override fun clone(): PatternContentValidator = PatternContentValidator(
        allowedCharacters,
        pattern,
        matchSubstring,
        patternGrammar
    )

    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel exactly: allowedCharacters, pattern, matchSubstring,
     * patternGrammar.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(allowedCharacters)
        dest.writeString(pattern)
        // Parcel has no boolean write here, so 1 or 0 is stored and read back as != 0.
        dest.writeInt(if (matchSubstring) 1 else 0)
        // Stored by enum name and restored with valueOf, which throws on an unknown name.
        dest.writeString(patternGrammar.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatternContentValidator> {
            // The fields are non-null Strings, so readString never yields null for them here.
            override fun createFromParcel(source: Parcel) = PatternContentValidator(
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                PatternGrammar.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<PatternContentValidator?> = arrayOfNulls(size)
        }
    }
}
