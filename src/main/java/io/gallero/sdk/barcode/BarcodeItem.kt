/*
 * Describes one decoded barcode: its format, text, raw bytes with their encodings, corner points
 * in pixel and normalized form, flags and scores, plus an optional source image and extracted
 * document. The Map and JSONObject constructors read the keys that toJson writes, so an item
 * written by toJson can be read back. sourceImage is the one key toJson may leave out, and the Map
 * constructor accepts its absence. sourceImage and extractedDocument are the closable parts: close
 * releases them once, and clone builds a new ImageRef and clones the document. equals and hashCode
 * compare rawBytes by content.
 */
package io.gallero.sdk.barcode

import android.graphics.Point
import android.graphics.PointF
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ByteArrayJson
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.common.toBase64
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class BarcodeItem(
    val format: BarcodeFormat = BarcodeFormat.NONE,
    val text: String,
    val rawBytes: ByteArray = ByteArray(0),
    val rawBytesEncodings: List<RangeEncoding> = emptyList(),
    val structuredAppendInfo: StructuredAppendInfo? = null,
    val quad: List<Point> = emptyList(),
    val quadNormalized: List<PointF> = emptyList(),
    val extendedQuad: List<Point> = emptyList(),
    val extendedQuadNormalized: List<PointF> = emptyList(),
    val isUpsideDown: Boolean = false,
    val sourceImage: ImageRef? = null,
    val upcEanExtension: String = "",
    val isGS1Message: Boolean = false,
    val isGS1CompositePart: Boolean = false,
    val dataBarStackSize: Int = 1,
    val sizeScore: Double = 0.0,
    val extractedDocument: GenericDocument? = null,
    val globalIndex: Int = -1
) : AutoCloseable, Parcelable {
    /**
     * Keys read with getValue are required: text, rawBytes, rawBytesEncodings,
     * structuredAppendInfo, the four point lists, upcEanExtension and extractedDocument. If one is
     * missing, getValue throws NoSuchElementException; the other keys fall back to the primary
     * constructor's defaults. structuredAppendInfo and extractedDocument may hold null or
     * JSONObject.NULL to mean absent. rawBytes is Base64 text, the inverse of toBase64 in toJson.
     * Points are maps with x and y, narrowed with toInt or toFloat, so x 3.7 becomes pixel 3.
     */
    constructor(source: Map<String, Any?>) : this (
        format = if (source.containsKey("format")) BarcodeFormat.fromJson(source["format"] as String) else BarcodeFormat.NONE,
        text = source.getValue("text") as String,
        rawBytes = ByteArrayJson.fromBase64(source.getValue("rawBytes") as String),
        rawBytesEncodings = (source.getValue("rawBytesEncodings") as List<Map<String, Any?>>).map { RangeEncoding(it) }.toList(),
        structuredAppendInfo = source.getValue("structuredAppendInfo").let { if (it != null && it != JSONObject.NULL) StructuredAppendInfo(it as Map<String, Any?>) else null },
        quad = (source.getValue("quad") as List<Map<String, Any?>>).map { Point((it["x"] as Number).toInt(), (it["y"] as Number).toInt()) }.toList(),
        quadNormalized = (source.getValue("quadNormalized") as List<Map<String, Any?>>).map { PointF((it["x"] as Number).toFloat(), (it["y"] as Number).toFloat()) }.toList(),
        extendedQuad = (source.getValue("extendedQuad") as List<Map<String, Any?>>).map { Point((it["x"] as Number).toInt(), (it["y"] as Number).toInt()) }.toList(),
        extendedQuadNormalized = (source.getValue("extendedQuadNormalized") as List<Map<String, Any?>>).map { PointF((it["x"] as Number).toFloat(), (it["y"] as Number).toFloat()) }.toList(),
        isUpsideDown = if (source.containsKey("isUpsideDown")) source["isUpsideDown"] as Boolean else false,
        sourceImage = if (source.containsKey("sourceImage") && source["sourceImage"] != null && source["sourceImage"] != JSONObject.NULL)
            (ImageRef.CREATOR.fromJson(source["sourceImage"] as Map<String, Any?>)
        ) else null,
        upcEanExtension = source.getValue("upcEanExtension") as String,
        isGS1Message = if (source.containsKey("isGS1Message")) source["isGS1Message"] as Boolean else false,
        isGS1CompositePart = if (source.containsKey("isGS1CompositePart")) source["isGS1CompositePart"] as Boolean else false,
        dataBarStackSize = if (source.containsKey("dataBarStackSize")) (source["dataBarStackSize"] as Number).toInt() else 1,
        sizeScore = if (source.containsKey("sizeScore")) (source["sizeScore"] as Number).toDouble() else 0.0,
        extractedDocument = source.getValue("extractedDocument").let { if (it != null && it != JSONObject.NULL) GenericDocument(it as Map<String, Any?>) else null },
        globalIndex = if (source.containsKey("globalIndex")) (source["globalIndex"] as Number).toInt() else -1,
    )

    constructor(
        json: JSONObject
    ) : this(
        source = json.toMap()
    )

    /**
     * Returns at once on a second call, so sourceImage and extractedDocument are closed at most
     * once through this item.
     */
    override fun close() {
        if(_closed) return
        sourceImage?.close()
        extractedDocument?.close()
        _closed = true
    }

    /**
     * Keys match the Map constructor. Points go out as {x, y} objects, and absent nested values
     * are written as JSONObject.NULL, which the Map constructor turns back into null.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().also {
            it.put("format", format.toJson())
            it.put("text", text)
            it.put("rawBytes", rawBytes.toBase64())
            it.put("rawBytesEncodings", JSONArray().also {
                for(rawBytesEncodingsItem in rawBytesEncodings) {
                    it.put(rawBytesEncodingsItem.toJson(config))
                }
            })
            it.put("structuredAppendInfo", (if (structuredAppendInfo != null) structuredAppendInfo.toJson(config) else JSONObject.NULL))
            it.put("quad", JSONArray().also {
                for(quadItem in quad) {
                    it.put(JSONObject().put("x", quadItem.x).put("y", quadItem.y))
                }
            })
            it.put("quadNormalized", JSONArray().also {
                for(quadNormalizedItem in quadNormalized) {
                    it.put(JSONObject().put("x", quadNormalizedItem.x).put("y", quadNormalizedItem.y))
                }
            })
            it.put("extendedQuad", JSONArray().also {
                for(extendedQuadItem in extendedQuad) {
                    it.put(JSONObject().put("x", extendedQuadItem.x).put("y", extendedQuadItem.y))
                }
            })
            it.put("extendedQuadNormalized", JSONArray().also {
                for(extendedQuadNormalizedItem in extendedQuadNormalized) {
                    it.put(JSONObject().put("x", extendedQuadNormalizedItem.x).put("y", extendedQuadNormalizedItem.y))
                }
            })
            it.put("isUpsideDown", isUpsideDown)
            // With serializeImages off, the key is left out altogether rather than set to null;
            // the Map constructor then yields a null sourceImage.
            if(config.serializeImages) {
                it.put("sourceImage", (if (sourceImage != null) sourceImage.toJson(config.imageSerializationMode) else JSONObject.NULL))
            }
            it.put("upcEanExtension", upcEanExtension)
            it.put("isGS1Message", isGS1Message)
            it.put("isGS1CompositePart", isGS1CompositePart)
            it.put("dataBarStackSize", dataBarStackSize)
            it.put("sizeScore", sizeScore)
            it.put("extractedDocument", (if (extractedDocument != null) extractedDocument.toJson(config) else JSONObject.NULL))
            it.put("globalIndex", globalIndex)
        }
    }

    /**
     * Outside equals, hashCode, toString and the parcel; it only tracks whether this instance has
     * run close.
     */
    @IgnoredOnParcel
    private var _closed: Boolean = false

    /**
     * Copies the byte array, the lists and each Point or PointF into new objects and clones the
     * nested values, so mutating a Point in one item does not show in the other. Strings, enums
     * and primitives are immutable and passed on as they are.
     */
    @SuppressWarnings("LocalVariableName")
    fun clone(): BarcodeItem {
        val _new_format = format
        val _new_text = text
        val _new_rawBytes = rawBytes.copyOf()
        val _new_rawBytesEncodings = rawBytesEncodings.map { it.clone() }
        val _new_structuredAppendInfo = structuredAppendInfo?.clone()
        val _new_quad = quad.map { Point(it) }
        val _new_quadNormalized = quadNormalized.map { PointF(it.x, it.y) }
        val _new_extendedQuad = extendedQuad.map { Point(it) }
        val _new_extendedQuadNormalized = extendedQuadNormalized.map { PointF(it.x, it.y) }
        val _new_isUpsideDown = isUpsideDown
        // A new ImageRef built from the same uniqueId, so the clone and this item each close their
        // own ImageRef object.
        val _new_sourceImage = sourceImage?.let { ImageRef(it.uniqueId, true) }
        val _new_upcEanExtension = upcEanExtension
        val _new_isGS1Message = isGS1Message
        val _new_isGS1CompositePart = isGS1CompositePart
        val _new_dataBarStackSize = dataBarStackSize
        val _new_sizeScore = sizeScore
        val _new_extractedDocument = extractedDocument?.clone()
        val _new_globalIndex = globalIndex

        return BarcodeItem(
            _new_format,
            _new_text,
            _new_rawBytes,
            _new_rawBytesEncodings,
            _new_structuredAppendInfo,
            _new_quad,
            _new_quadNormalized,
            _new_extendedQuad,
            _new_extendedQuadNormalized,
            _new_isUpsideDown,
            _new_sourceImage,
            _new_upcEanExtension,
            _new_isGS1Message,
            _new_isGS1CompositePart,
            _new_dataBarStackSize,
            _new_sizeScore,
            _new_extractedDocument,
            _new_globalIndex,
        )
    }

    /**
     * Overridden because a data class would hash the ByteArray by identity. contentHashCode makes
     * equal byte contents hash alike, keeping hashCode consistent with equals field by field.
     */
    override fun hashCode(): Int {
        var result: Int = format.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + rawBytes.contentHashCode()
        result = 31 * result + rawBytesEncodings.hashCode()
        result = 31 * result + (structuredAppendInfo?.hashCode() ?: 0)
        result = 31 * result + quad.hashCode()
        result = 31 * result + quadNormalized.hashCode()
        result = 31 * result + extendedQuad.hashCode()
        result = 31 * result + extendedQuadNormalized.hashCode()
        result = 31 * result + isUpsideDown.hashCode()
        result = 31 * result + (sourceImage?.hashCode() ?: 0)
        result = 31 * result + upcEanExtension.hashCode()
        result = 31 * result + isGS1Message.hashCode()
        result = 31 * result + isGS1CompositePart.hashCode()
        result = 31 * result + dataBarStackSize.hashCode()
        result = 31 * result + sizeScore.hashCode()
        result = 31 * result + (extractedDocument?.hashCode() ?: 0)
        result = 31 * result + globalIndex.hashCode()
        return result;
    }

    /**
     * Checks the same fields as hashCode, in the same order; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is BarcodeItem) {
            return false
        }
        if(format != other.format) {
            return false
        }
        if(text != other.text) {
            return false
        }
        // Arrays compare by identity under !=, so contentEquals is needed for equal bytes held in
        // different arrays.
        if(!rawBytes.contentEquals(other.rawBytes)) {
            return false
        }
        if(rawBytesEncodings != other.rawBytesEncodings) {
            return false
        }
        if(structuredAppendInfo != other.structuredAppendInfo) {
            return false
        }
        if(quad != other.quad) {
            return false
        }
        if(quadNormalized != other.quadNormalized) {
            return false
        }
        if(extendedQuad != other.extendedQuad) {
            return false
        }
        if(extendedQuadNormalized != other.extendedQuadNormalized) {
            return false
        }
        if(isUpsideDown != other.isUpsideDown) {
            return false
        }
        if(sourceImage != other.sourceImage) {
            return false
        }
        if(upcEanExtension != other.upcEanExtension) {
            return false
        }
        if(isGS1Message != other.isGS1Message) {
            return false
        }
        if(isGS1CompositePart != other.isGS1CompositePart) {
            return false
        }
        if(dataBarStackSize != other.dataBarStackSize) {
            return false
        }
        // compareTo treats NaN as equal to NaN, which keeps equals consistent with
        // Double.hashCode.
        if(sizeScore.compareTo(other.sizeScore) != 0) {
            return false
        }
        if(extractedDocument != other.extractedDocument) {
            return false
        }
        if(globalIndex != other.globalIndex) {
            return false
        }

        return true
    }

    /**
     * rawBytes goes through contentToString, so the bytes print as a list of numbers rather than
     * an array reference.
     */
    override fun toString(): String {
        return "BarcodeItem(" + "format=" + format + ", " + "text=" + text + ", " + "rawBytes=" + rawBytes.contentToString() + ", " + "rawBytesEncodings=" + rawBytesEncodings + ", " + "structuredAppendInfo=" + structuredAppendInfo + ", " + "quad=" + quad + ", " + "quadNormalized=" + quadNormalized + ", " + "extendedQuad=" + extendedQuad + ", " + "extendedQuadNormalized=" + extendedQuadNormalized + ", " + "isUpsideDown=" + isUpsideDown + ", " + "sourceImage=" + sourceImage + ", " + "upcEanExtension=" + upcEanExtension + ", " + "isGS1Message=" + isGS1Message + ", " + "isGS1CompositePart=" + isGS1CompositePart + ", " + "dataBarStackSize=" + dataBarStackSize + ", " + "sizeScore=" + sizeScore + ", " + "extractedDocument=" + extractedDocument + ", " + "globalIndex=" + globalIndex + ")"
    }


}


/**
 * Adds the extension after one space only when it is non-empty. For example, text "0123456789012"
 * with extension "12" gives "0123456789012 12", while an empty extension returns text unchanged.
 */
val BarcodeItem.textWithExtension: String get() = if (upcEanExtension.isNotEmpty()) "$text $upcEanExtension" else text
