/*
 * Configures the scanning of several barcodes: the UNIQUE or COUNTING mode, the sheet and its
 * content, the manual count dialog, empty submission, the repeat delay, barcode info mapping and
 * the AR overlay. The map constructor starts from the defaults and overrides only the keys that
 * are present. The mode string goes through MultipleBarcodesScanningMode.fromJson, and each nested
 * map goes to its own type's map constructor. clone and toJson cover the same eight properties.
 * toJson also adds a "_type" tag.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Scans several barcodes into a list (a sheet below the camera) and returns them when the user
 * submits. In COUNTING mode a barcode seen again is counted again, after countingRepeatDelay ms.
 */
@Parcelize
data class MultipleScanningMode(
    var mode: MultipleBarcodesScanningMode = MultipleBarcodesScanningMode.UNIQUE,
    var sheet: Sheet = Sheet(),
    var sheetContent: SheetContent = SheetContent(),
    var manualCountEditDialog: ManualCountEditDialog = ManualCountEditDialog(),
    var allowEmptySubmission: Boolean = false,
    var countingRepeatDelay: Int = 1000,
    var barcodeInfoMapping: BarcodeInfoMapping = BarcodeInfoMapping(),
    var arOverlay: ArOverlayGeneralConfiguration = ArOverlayGeneralConfiguration(),
) : BarcodeUseCase() {

    // Missing keys keep the defaults above.
    constructor(source: Map<String, Any?>) : this() {
        (source["mode"] as String?)?.let { mode = MultipleBarcodesScanningMode.fromJson(it) }
        (source["sheet"] as Map<String, Any?>?)?.let { sheet = Sheet(it) }
        (source["sheetContent"] as Map<String, Any?>?)?.let { sheetContent = SheetContent(it) }
        (source["manualCountEditDialog"] as Map<String, Any?>?)?.let { manualCountEditDialog = ManualCountEditDialog(it) }
        (source["allowEmptySubmission"] as Boolean?)?.let { allowEmptySubmission = it }
        (source["countingRepeatDelay"] as Number?)?.let { countingRepeatDelay = it.toInt() }
        (source["barcodeInfoMapping"] as Map<String, Any?>?)?.let { barcodeInfoMapping = BarcodeInfoMapping(it) }
        (source["arOverlay"] as Map<String, Any?>?)?.let { arOverlay = ArOverlayGeneralConfiguration(it) }
    }

    /**
     * The JSON is converted to a map first, so absent keys keep their defaults here as well.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Skipped when parcelling. The initializer sets it again on every instance, and toJson writes
     * it under "_type".
     */
    @IgnoredOnParcel
    override val _type: String = "MultipleScanningMode"

    /**
     * mode is passed on as is, while the nested configuration objects are replaced by their
     * clone() results. The arguments are positional in primary-constructor order.
     */
    override fun clone(): MultipleScanningMode = MultipleScanningMode(
        mode, sheet.clone(), sheetContent.clone(), manualCountEditDialog.clone(), allowEmptySubmission,
        countingRepeatDelay, barcodeInfoMapping.clone(), arOverlay.clone()
    )

    /**
     * mode is written through its toJson, and the map constructor reads it back through fromJson.
     * Every other key matches the map constructor.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject()
        .put("_type", _type)
        .put("mode", mode.toJson())
        .put("sheet", sheet.toJson(config))
        .put("sheetContent", sheetContent.toJson(config))
        .put("manualCountEditDialog", manualCountEditDialog.toJson(config))
        .put("allowEmptySubmission", allowEmptySubmission)
        .put("countingRepeatDelay", countingRepeatDelay)
        .put("barcodeInfoMapping", barcodeInfoMapping.toJson(config))
        .put("arOverlay", arOverlay.toJson(config))
}
