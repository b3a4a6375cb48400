/*
 * Holds every setting a BarcodeScanner takes: the barcode formats to decode with their per-format
 * settings, the document formats to extract, accumulation settings, an engine mode and a
 * processing mode. It is built from defaults, a Map or a JSONObject, and written out with toJson.
 * It crosses a Parcel field by field in a fixed order that writeToParcel and Creator must share.
 * The create and setBarcodeFormats extensions replace the format settings with a single common
 * configuration listing the chosen formats.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ProcessingMode
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONObject

data class BarcodeScannerConfiguration(
    var barcodeFormatConfigurations: List<BarcodeFormatConfigurationBase> = listOf(BarcodeFormatCommonConfiguration()),
    var extractedDocumentFormats: List<BarcodeDocumentFormat> = listOf(
        BarcodeDocumentFormat.AAMVA,
        BarcodeDocumentFormat.BOARDING_PASS,
        BarcodeDocumentFormat.DE_MEDICAL_PLAN,
        BarcodeDocumentFormat.MEDICAL_CERTIFICATE,
        BarcodeDocumentFormat.ID_CARD_PDF_417,
        BarcodeDocumentFormat.SEPA,
        BarcodeDocumentFormat.SWISS_QR,
        BarcodeDocumentFormat.VCARD,
        BarcodeDocumentFormat.GS1,
        BarcodeDocumentFormat.HIBC,
        BarcodeDocumentFormat.BRITISH_COLUMBIA_DRIVER_LICENSE
    ),
    var onlyAcceptDocuments: Boolean = false,

    var returnBarcodeImage: Boolean = false,
    var accumulationConfig: BarcodeAccumulationConfiguration = BarcodeAccumulationConfiguration(),
    var optimizedForOverlays: Boolean = false,

    var directAcceptanceAreaFraction: Double = 0.8,
    var engineMode: BarcodeScannerEngineMode = BarcodeScannerEngineMode.NEXT_GEN,
    var processingMode: ProcessingMode = ProcessingMode.AUTO,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeScannerConfiguration> = Creator()

        @JvmStatic
        fun default() = BarcodeScannerConfiguration()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only misreads every later value.
     */
    class Creator : Parcelable.Creator<BarcodeScannerConfiguration> {
        override fun createFromParcel(parcel: Parcel): BarcodeScannerConfiguration {
            return parcel.run {
                // Each list is read as its size followed by its elements.
                val barcodeFormatConfigurationsSize = readInt()
                val barcodeFormatConfigurations =
                    ArrayList<BarcodeFormatConfigurationBase?>(barcodeFormatConfigurationsSize)
                // readParcelable returns a nullable value, so the list is built with nullable
                // elements and cast to the non-null element type on return.
                for (barcodeFormatConfigurationsIndex in 0 until barcodeFormatConfigurationsSize) {
                    barcodeFormatConfigurations.add(
                        readParcelable(BarcodeScannerConfiguration::class.java.classLoader)
                    )
                }
                val extractedDocumentFormatsSize = readInt()
                val extractedDocumentFormats = ArrayList<BarcodeDocumentFormat>(extractedDocumentFormatsSize)

                for (extractedDocumentFormatsIndex in 0 until extractedDocumentFormatsSize) {
                    // Enums travel by name. A parcel written before a constant is renamed fails
                    // here in valueOf with IllegalArgumentException.
                    extractedDocumentFormats.add(BarcodeDocumentFormat.valueOf(readString()!!))
                }
                val onlyAcceptDocuments = (readInt() != 0)
                val returnBarcodeImage = (readInt() != 0)

                // The accumulation settings are embedded inline with no class marker. This call
                // must therefore stay at the same position as accumulationConfig.writeToParcel in
                // writeToParcel.
                val accumulationConfig = BarcodeAccumulationConfiguration.CREATOR.createFromParcel(this)
                val optimizedForOverlays = (readInt() != 0)
                val directAcceptanceAreaFraction = readDouble()
                val engineMode = BarcodeScannerEngineMode.valueOf(readString()!!)
                val processingMode = ProcessingMode.valueOf(readString()!!)
                @Suppress("UNCHECKED_CAST")
                return BarcodeScannerConfiguration(
                    barcodeFormatConfigurations as List<BarcodeFormatConfigurationBase>,
                    extractedDocumentFormats,
                    onlyAcceptDocuments,
                    returnBarcodeImage,
                    accumulationConfig,
                    optimizedForOverlays,
                    directAcceptanceAreaFraction,
                    engineMode,
                    processingMode
                )
            }
        }

        override fun newArray(size: Int): Array<BarcodeScannerConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    constructor(json: JSONObject) : this(json.toMap())
    /**
     * Missing keys fall back to the same defaults as the primary constructor. The default document
     * format list is written out twice, here and in the primary constructor, so both copies must
     * change together. Enum values from JSON go through fromJson, not valueOf as in the parcel
     * path.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("barcodeFormatConfigurations")) {
            (source.get("barcodeFormatConfigurations") as List<Any?>).map {
                BarcodeFormatConfigurationBase(it as Map<String, Any?>)
            }.toList()
        } else {
            listOf(BarcodeFormatCommonConfiguration())
        },
        if (source.containsKey("extractedDocumentFormats")) {
            (source.get("extractedDocumentFormats") as List<Any?>).map {
                BarcodeDocumentFormat.fromJson(it as String)
            }.toList()
        } else {
            listOf(
                BarcodeDocumentFormat.AAMVA,
                BarcodeDocumentFormat.BOARDING_PASS,
                BarcodeDocumentFormat.DE_MEDICAL_PLAN,
                BarcodeDocumentFormat.MEDICAL_CERTIFICATE,
                BarcodeDocumentFormat.ID_CARD_PDF_417,
                BarcodeDocumentFormat.SEPA,
                BarcodeDocumentFormat.SWISS_QR,
                BarcodeDocumentFormat.VCARD,
                BarcodeDocumentFormat.GS1,
                BarcodeDocumentFormat.HIBC,
                BarcodeDocumentFormat.BRITISH_COLUMBIA_DRIVER_LICENSE
            )
        },
        if (source.containsKey("onlyAcceptDocuments")) {
            source.get("onlyAcceptDocuments") as Boolean
        } else {
            false
        },
        if (source.containsKey("returnBarcodeImage")) {
            source.get("returnBarcodeImage") as Boolean
        } else {
            false
        },
        if (source.containsKey("accumulationConfig")) {
            BarcodeAccumulationConfiguration(
                source.get("accumulationConfig") as Map<String, Any?>
            )
        } else {
            BarcodeAccumulationConfiguration()
        },
        if (source.containsKey("optimizedForOverlays")) {
            source.get("optimizedForOverlays") as Boolean
        } else {
            false
        },
        if (source.containsKey("directAcceptanceAreaFraction")) {
            (source.get("directAcceptanceAreaFraction") as Number).toDouble()
        } else {
            0.8
        },
        if (source.containsKey("engineMode")) {
            BarcodeScannerEngineMode.fromJson(source.get("engineMode") as String)
        } else {
            BarcodeScannerEngineMode.NEXT_GEN
        },
        if (source.containsKey("processingMode")) {
            ProcessingMode.fromJson(source.get("processingMode") as String)
        } else {
            ProcessingMode.AUTO
        }
    )

    /**
     * Calls clone on each format configuration and on the accumulation settings and copies the
     * document format list. The copy's var fields and lists can then be replaced without affecting
     * this instance.
     */
    fun clone() = BarcodeScannerConfiguration(
        barcodeFormatConfigurations = barcodeFormatConfigurations.map { it.clone() },
        extractedDocumentFormats = extractedDocumentFormats.toList(),
        onlyAcceptDocuments = onlyAcceptDocuments,
        returnBarcodeImage = returnBarcodeImage,
        accumulationConfig = accumulationConfig.clone(),
        optimizedForOverlays = optimizedForOverlays,
        directAcceptanceAreaFraction = directAcceptanceAreaFraction,
        engineMode = engineMode,
        processingMode = processingMode,
    )

    /**
     * Enums are written with their toJson and nested settings with their own toJson(config),
     * giving the keys the Map constructor reads back.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        val barcodeFormatConfigurationsArray = JSONArray()
        barcodeFormatConfigurations.forEach {
            barcodeFormatConfigurationsArray.put(it.toJson(config))
        }
        json.put("barcodeFormatConfigurations", barcodeFormatConfigurationsArray)

        val extractedDocumentFormatsArray = JSONArray()
        extractedDocumentFormats.forEach {
            extractedDocumentFormatsArray.put(it.toJson())
        }
        json.put("extractedDocumentFormats", extractedDocumentFormatsArray)
        json.put("onlyAcceptDocuments", onlyAcceptDocuments)
        json.put("returnBarcodeImage", returnBarcodeImage)
        json.put("accumulationConfig", accumulationConfig.toJson(config))
        json.put("optimizedForOverlays", optimizedForOverlays)
        json.put("directAcceptanceAreaFraction", directAcceptanceAreaFraction)
        json.put("engineMode", engineMode.toJson())
        json.put("processingMode", processingMode.toJson())
        return json
    }

    /**
     * Each list size is written before its elements so the reader knows how many to read; the
     * boolean flags go out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Each list is written as its size followed by its elements.
            writeInt(barcodeFormatConfigurations.size)
            for (value in barcodeFormatConfigurations) {
                writeParcelable(value, flags)
            }
            writeInt(extractedDocumentFormats.size)
            for (value in extractedDocumentFormats) {
                writeString(value.name)
            }
            writeInt(if (onlyAcceptDocuments) 1 else 0)
            writeInt(if (returnBarcodeImage) 1 else 0)
            accumulationConfig.writeToParcel(dest, flags)
            writeInt(if (optimizedForOverlays) 1 else 0)
            writeDouble(directAcceptanceAreaFraction)
            writeString(engineMode.name)
            writeString(processingMode.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}


/**
 * Starts from a fresh default and swaps in one BarcodeFormatCommonConfiguration whose formats are
 * barcodeFormats; every other setting keeps its default. For example,
 * create(listOf(BarcodeFormat.QR_CODE)) yields one common configuration limited to QR_CODE plus
 * the eleven default document formats.
 */
fun BarcodeScannerConfiguration.Companion.create(
    barcodeFormats: List<BarcodeFormat> = BarcodeFormatCommonConfiguration.default().formats,
    extractedDocumentFormats: List<BarcodeDocumentFormat> = BarcodeScannerConfiguration.default().extractedDocumentFormats,
    onlyAcceptDocuments: Boolean = BarcodeScannerConfiguration.default().onlyAcceptDocuments,
) = BarcodeScannerConfiguration.default().apply {
    this.barcodeFormatConfigurations = listOf(
        BarcodeFormatCommonConfiguration.default().copy(formats = barcodeFormats)
    )
    this.extractedDocumentFormats = extractedDocumentFormats
    this.onlyAcceptDocuments = onlyAcceptDocuments
}

/**
 * Drops every existing format configuration, including format-specific ones such as a USPS
 * Intelligent Mail configuration, and puts one common configuration with barcodeFormats in its
 * place.
 */
fun BarcodeScannerConfiguration.setBarcodeFormats(
    barcodeFormats: List<BarcodeFormat> = BarcodeFormatCommonConfiguration.default().formats
) {
    this.barcodeFormatConfigurations = listOf(
        BarcodeFormatCommonConfiguration.default().copy(formats = barcodeFormats)
    )
}
