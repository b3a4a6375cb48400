/*
 * Holds a tree of detected documents, where each node carries its type, fields, child nodes, two
 * point quadrangles, an optional cropped image and two confidence values. The secondary
 * constructors build a node from a nested map or a JSONObject and recurse into the children.
 * toJson writes the same keys back out, recursing the same way. close releases the fields, the
 * children and the crop, guarded by a flag that is not parceled. clone builds a deep copy, and
 * equals and hashCode compare the eight constructor properties but not the closed flag.
 */
package io.gallero.sdk.genericdocument

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.image.ImageRef
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * GenericDocument has a [type], and it may have multiple [fields].
 */
@Parcelize
data class GenericDocument(
    val type: GenericDocumentType,
    val fields: List<Field>,
    val children: List<GenericDocument>,
    /** The quadrangle of this document relative to the parent document that it is a child of (if any). **/
    val quad: List<PointF>,
    /** The quadrangle of this document relative to the root document that contains it. **/
    val quadInRoot: List<PointF>,
    /** The cropped image of the generic document. **/
    val crop: ImageRef? = null,
    /** The overall confidence of the generic document detection. **/
    val confidence: Double = 0.0,
    /** The relative weight value of the document for document combination step. **/
    val confidenceWeight: Double = 0.0,
) : AutoCloseable, Parcelable {

    /**
     * Whether this document is already closed (this prohibits its further close)
     */
    @IgnoredOnParcel
    private var _closed = false

    /**
     * The keys type, fields, children, quad and quadInRoot are required, and getValue throws if
     * any of them is missing. The keys crop, confidence and confidenceWeight are optional. A crop
     * that maps to null or JSONObject.NULL becomes no crop, and a missing confidence becomes 0.0.
     */
    constructor(source: Map<String, Any?>) : this(
        type = GenericDocumentType(source.getValue("type") as Map<String, Any?>),
        fields = (source.getValue("fields") as List<Any?>).map { Field(it as Map<String, Any?>) }.toMutableList(),
        children = (source.getValue("children") as List<Any?>).map { GenericDocument(it as Map<String, Any?>) }
            .toMutableList(),
        quad = (source.getValue("quad") as List<Any?>).map {
            val point = it as Map<String, Any?>
            // Each point is a map with numeric x and y values, so a point such as {"x": 3, "y":
            // 4.5} becomes PointF(3f, 4.5f). The cast to Number accepts both integer and floating
            // values.
            PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
        }.toMutableList(),
        quadInRoot = (source.getValue("quadInRoot") as List<Any?>).map {
            val point = it as Map<String, Any?>
            PointF((point["x"] as Number).toFloat(), (point["y"] as Number).toFloat())
        }.toMutableList(),
        crop = if (source.containsKey("crop") && source["crop"] != null && source["crop"] != JSONObject.NULL)
            ImageRef.CREATOR.fromJson(source["crop"] as Map<String, Any?>)
        else null,
        confidence = if (source.containsKey("confidence")) (source["confidence"] as Number).toDouble() else 0.0,
        confidenceWeight = if (source.containsKey("confidenceWeight")) (source["confidenceWeight"] as Number).toDouble() else 0.0
    )

    /**
     * Converts the JSON with toMap and then reads it through the map constructor.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Copies every part, so changing a copied PointF or closing a copied field leaves the original
     * untouched. The crop becomes a new ImageRef with the same uniqueId instead of sharing the
     * original object.
     */
    fun clone(): GenericDocument = GenericDocument(
        type = type.clone(),
        fields = fields.map { it.clone() },
        children = children.map { it.clone() },
        quad = quad.map { PointF(it.x, it.y) },
        quadInRoot = quadInRoot.map { PointF(it.x, it.y) },
        crop = crop?.let { ImageRef(it.uniqueId, true) },
        confidence = confidence,
        confidenceWeight = confidenceWeight
    )

    /**
     * Releases all internal data of the current non-closed native object instance.
     */
    override fun close() {
        // A repeated call returns here, so the parts are closed at most once through this method.
        // The flag is set only after every close has finished, so if one of them throws, a later
        // call starts over.
        if (_closed) return

        for (field in fields) {
            field.close()
        }

        for (child in children) {
            child.close()
        }

        crop?.close()

        _closed = true
    }

    override fun toString(): String = "GenericDocument(type=$type, fields=$fields, children=$children, " +
            "quad=$quad, quadInRoot=$quadInRoot, crop=$crop, confidence=$confidence, confidenceWeight=$confidenceWeight)"

    /**
     * Writes the same keys that the map constructor reads. When serializeImages is off, the crop
     * key is left out entirely.
     */
    @Throws(JSONException::class)
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default()
    ): JSONObject {
        val result = JSONObject()
        result.put("type", type.toJson(config))
        result.put("fields", JSONArray().apply {
            fields.forEach {
                put(it.toJson(config))
            }
        })
        result.put("children", JSONArray().apply {
            children.forEach {
                put(it.toJson(config))
            }
        })
        result.put("quad", JSONArray().apply {
            quad.forEach {
                // Points are written as {"x", "y"} objects, which is the shape the constructor
                // parses.
                put(JSONObject().put("x", it.x).put("y", it.y))
            }
        })
        result.put("quadInRoot", JSONArray().apply {
            quadInRoot.forEach {
                put(JSONObject().put("x", it.x).put("y", it.y))
            }
        })
        if (config.serializeImages) {
            // A missing crop is written as JSONObject.NULL, which the map constructor also reads
            // back as no crop.
            result.put("crop", crop?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
        }
        result.put("confidence", confidence)
        result.put("confidenceWeight", confidenceWeight)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericDocument) return false

        if (type != other.type) return false
        if (fields != other.fields) return false
        if (children != other.children) return false
        if (quad != other.quad) return false
        if (quadInRoot != other.quadInRoot) return false
        if (crop != other.crop) return false
        // compareTo is used for the doubles, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the hashCode below, which relies on Double.hashCode.
        if (confidence.compareTo(other.confidence) != 0) return false
        if (confidenceWeight.compareTo(other.confidenceWeight) != 0) return false

        return true
    }

    /**
     * Combines the same eight properties as equals using the multiplier 31, and a missing crop
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + fields.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + quad.hashCode()
        result = 31 * result + quadInRoot.hashCode()
        result = 31 * result + (crop?.hashCode() ?: 0)
        result = 31 * result + confidence.hashCode()
        result = 31 * result + confidenceWeight.hashCode()
        return result
    }
}
