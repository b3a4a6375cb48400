/*
 * Holds the result of semantic checks on a document's expiry, issue and birth dates, and can be
 * moved as a Parcelable, as JSON or as a generic map. The three composite date fields are nested
 * objects with their own clone, toJson and map constructors. The three date-ordering checks are
 * ValueSemantics values that are read back from strings through ValueSemantics.fromJson. The
 * JSONObject constructor turns the object into a map with toMap and passes it to the map
 * constructor, so both ways of parsing use the key names that toJson writes.
 */
package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class SemanticsVerificationReport(
    val overallInvalidSemantics: Boolean,
    val expiryDateSemantics: CompositeFieldValueSemantics,
    val issueDateSemantics: CompositeFieldValueSemantics,
    val birthDateSemantics: CompositeFieldValueSemantics,
    val issueDateBeforeExpiryDate: ValueSemantics,
    val birthDateBeforeIssueDate: ValueSemantics,
    val birthDateBeforeExpiryDate: ValueSemantics,
) : Parcelable {

    /**
     * Only the composite fields go through clone. The Boolean and the ValueSemantics values are
     * passed as they are.
     */
    fun clone(): SemanticsVerificationReport = SemanticsVerificationReport(
        overallInvalidSemantics,
        expiryDateSemantics.clone(),
        issueDateSemantics.clone(),
        birthDateSemantics.clone(),
        issueDateBeforeExpiryDate,
        birthDateBeforeIssueDate,
        birthDateBeforeExpiryDate,
    )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("overallInvalidSemantics", overallInvalidSemantics)
        json.put("expiryDateSemantics", expiryDateSemantics.toJson(config))
        json.put("issueDateSemantics", issueDateSemantics.toJson(config))
        json.put("birthDateSemantics", birthDateSemantics.toJson(config))
        json.put("issueDateBeforeExpiryDate", issueDateBeforeExpiryDate.toJson())
        json.put("birthDateBeforeIssueDate", birthDateBeforeIssueDate.toJson())
        json.put("birthDateBeforeExpiryDate", birthDateBeforeExpiryDate.toJson())
        return json
    }

    /**
     * getValue throws NoSuchElementException when a key is absent, and each cast throws
     * ClassCastException on a wrong type. A partial or mistyped map therefore fails instead of
     * producing default values.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        source.getValue("overallInvalidSemantics") as Boolean,
        (source.getValue("expiryDateSemantics") as Map<String, Any?>).let(::CompositeFieldValueSemantics),
        (source.getValue("issueDateSemantics") as Map<String, Any?>).let(::CompositeFieldValueSemantics),
        (source.getValue("birthDateSemantics") as Map<String, Any?>).let(::CompositeFieldValueSemantics),
        (source.getValue("issueDateBeforeExpiryDate") as String).let { ValueSemantics.fromJson(it) },
        (source.getValue("birthDateBeforeIssueDate") as String).let { ValueSemantics.fromJson(it) },
        (source.getValue("birthDateBeforeExpiryDate") as String).let { ValueSemantics.fromJson(it) },
    )

    constructor(json: JSONObject) : this(json.toMap())
}
