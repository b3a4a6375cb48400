/*
 * Configures the find-and-pick use case: state colours, the list of expected barcodes, the sheet,
 * the count dialog, the AR overlay and two alert dialogs. The map constructor starts from the
 * defaults and replaces only the keys that are present. Colour strings become GalleroColor with
 * false as the second argument, nested maps go to each type's own map constructor, and any Number
 * is truncated to Int for countingRepeatDelay. A present key of the wrong type fails its cast and
 * throws. clone builds new nested objects instead of sharing them. toJson writes every property,
 * plus a "_type" tag, under the keys the map constructor reads.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Counts the expected barcodes that the caller lists; barcodes not listed are ignored. Submitting
 * with fewer than expected asks first (partialScannedAlertDialog); with all found,
 * confirmationAlertDialog asks when it is enabled.
 */
@Parcelize
data class FindAndPickScanningMode(
    var scanningCompletedColor: GalleroColor = GalleroColor("?sbColorPositive", false),
    var scanningPartiallyColor: GalleroColor = GalleroColor("?sbColorWarning", false),
    var scanningNotScannedColor: GalleroColor = GalleroColor("?sbColorOutline", false),
    var allowPartialScan: Boolean = false,
    var partialScannedAlertDialogEnabled: Boolean = true,
    var expectedBarcodes: List<ExpectedBarcode> = emptyList(),
    var countingRepeatDelay: Int = 1000,
    var sheet: Sheet = Sheet(),
    var sheetContent: SheetContent = SheetContent(),
    var manualCountEditDialog: ManualCountEditDialog = ManualCountEditDialog(),
    var arOverlay: ArOverlayFindAndPickConfiguration = ArOverlayFindAndPickConfiguration(),
    var partialScannedAlertDialog: GalleroAlertDialog = GalleroAlertDialog(),
    var confirmationAlertDialogEnabled: Boolean = false,
    var confirmationAlertDialog: GalleroAlertDialog = GalleroAlertDialog(),
) : BarcodeUseCase() {

    // Missing keys keep the defaults above.
    constructor(source: Map<String, Any?>) : this() {
        (source["scanningCompletedColor"] as String?)?.let { scanningCompletedColor = GalleroColor(it, false) }
        (source["scanningPartiallyColor"] as String?)?.let { scanningPartiallyColor = GalleroColor(it, false) }
        (source["scanningNotScannedColor"] as String?)?.let { scanningNotScannedColor = GalleroColor(it, false) }
        (source["allowPartialScan"] as Boolean?)?.let { allowPartialScan = it }
        (source["partialScannedAlertDialogEnabled"] as Boolean?)?.let { partialScannedAlertDialogEnabled = it }
        (source["expectedBarcodes"] as List<Map<String, Any?>>?)?.let { list -> expectedBarcodes = list.map { ExpectedBarcode(it) } }
        (source["countingRepeatDelay"] as Number?)?.let { countingRepeatDelay = it.toInt() }
        (source["sheet"] as Map<String, Any?>?)?.let { sheet = Sheet(it) }
        (source["sheetContent"] as Map<String, Any?>?)?.let { sheetContent = SheetContent(it) }
        (source["manualCountEditDialog"] as Map<String, Any?>?)?.let { manualCountEditDialog = ManualCountEditDialog(it) }
        (source["arOverlay"] as Map<String, Any?>?)?.let { arOverlay = ArOverlayFindAndPickConfiguration(it) }
        (source["partialScannedAlertDialog"] as Map<String, Any?>?)?.let { partialScannedAlertDialog = GalleroAlertDialog(it) }
        (source["confirmationAlertDialogEnabled"] as Boolean?)?.let { confirmationAlertDialogEnabled = it }
        (source["confirmationAlertDialog"] as Map<String, Any?>?)?.let { confirmationAlertDialog = GalleroAlertDialog(it) }
    }

    /**
     * The JSON is flattened through toMap, so the map constructor's rules apply, including
     * defaults for absent keys.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Left out of the Parcel. Because it is a body property with an initializer, each instance
     * sets it again, including an instance rebuilt from a Parcel. toJson writes it as "_type".
     */
    @IgnoredOnParcel
    override val _type: String = "FindAndPickScanningMode"

    /**
     * The arguments are positional and must follow the primary constructor's order.
     * allowPartialScan and partialScannedAlertDialogEnabled are adjacent Booleans, so swapping
     * them would still compile. The colours are rebuilt from their value strings, and every other
     * nested object is cloned.
     */
    override fun clone(): FindAndPickScanningMode = FindAndPickScanningMode(
        GalleroColor(scanningCompletedColor.value), GalleroColor(scanningPartiallyColor.value),
        GalleroColor(scanningNotScannedColor.value), allowPartialScan,
        partialScannedAlertDialogEnabled, expectedBarcodes.map { it.clone() },
        countingRepeatDelay, sheet.clone(), sheetContent.clone(), manualCountEditDialog.clone(), arOverlay.clone(),
        partialScannedAlertDialog.clone(), confirmationAlertDialogEnabled, confirmationAlertDialog.clone()
    )

    /**
     * countingRepeatDelay is written as an Int and read back through Number. expectedBarcodes
     * becomes a JSONArray holding each item's own JSON. config is passed on to every nested
     * toJson.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject()
        .put("_type", _type)
        .put("scanningCompletedColor", scanningCompletedColor.toJson())
        .put("scanningPartiallyColor", scanningPartiallyColor.toJson())
        .put("scanningNotScannedColor", scanningNotScannedColor.toJson())
        .put("allowPartialScan", allowPartialScan)
        .put("partialScannedAlertDialogEnabled", partialScannedAlertDialogEnabled)
        .put("expectedBarcodes", JSONArray(expectedBarcodes.map { it.toJson(config) }))
        .put("countingRepeatDelay", countingRepeatDelay)
        .put("sheet", sheet.toJson(config))
        .put("sheetContent", sheetContent.toJson(config))
        .put("manualCountEditDialog", manualCountEditDialog.toJson(config))
        .put("arOverlay", arOverlay.toJson(config))
        .put("partialScannedAlertDialog", partialScannedAlertDialog.toJson(config))
        .put("confirmationAlertDialogEnabled", confirmationAlertDialogEnabled)
        .put("confirmationAlertDialog", confirmationAlertDialog.toJson(config))
}
