/*
 * Starts and force-closes a set of screen objects built from a JSON configuration, and routes
 * Android activity results back to them. Each start method gets license info and returns early
 * when it is null. Otherwise, inside SBWrapper.runFunction, it builds the screen object, stores it
 * in its matching field and calls start on it. These fields are the shared state: onActivityResult
 * finds the owner of a request code, hands it the result and clears its field, and the force-close
 * methods clear their fields too. Barcode calls, and any result that no field matches, are passed
 * to SBRtuUi.
 */
package io.gallero.sdk_wrapper.document.rtuui

import android.app.Activity
import android.content.Intent
import io.gallero.sdk.ui_v2.barcode.BarcodeScannerActivity
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUi
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.rtuui.check_recognizer.SBDRtuUiCheckScanner
import io.gallero.sdk_wrapper.document.rtuui.credit_card_scanner.SBDRtuUiCreditCardScanner
import io.gallero.sdk_wrapper.document.rtuui.cropping.SBDRtuUiCroppingScreen
import io.gallero.sdk_wrapper.document.rtuui.document_data_extractor.SBDRtuUiDDE
import io.gallero.sdk_wrapper.document.rtuui.document_scanner.SBDRtuUiDocumentScanner
import io.gallero.sdk_wrapper.document.rtuui.mrz_scanner.SBDRtuUiMrzScanner
import io.gallero.sdk_wrapper.document.rtuui.text_pattern_scanner.SBDRtuUiTextPatternScanner
import io.gallero.sdk_wrapper.document.rtuui.vin_scanner.SBDRtuUiVinScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDRtuUi {

    /**
     * A field is non-null from the moment its start method stores the instance until
     * onActivityResult handles a matching result or the matching force-close runs. All eight
     * fields follow this same lifecycle.
     */
    @JvmField
    var documentScanner: SBDRtuUiDocumentScanner? = null
    @JvmField
    var croppingScreen: SBDRtuUiCroppingScreen? = null
    @JvmField
    var mrzScanner: SBDRtuUiMrzScanner? = null
    /**
     * Unlike the other fields, this one is internal, so code outside the module cannot read or
     * replace it. Its start and force-close methods are still public.
     */
    @JvmField
    internal var textPatternScanner: SBDRtuUiTextPatternScanner? = null
    @JvmField
    var documentDataExtractor: SBDRtuUiDDE? = null
    @JvmField
    var creditCardScanner: SBDRtuUiCreditCardScanner? = null
    @JvmField
    var checkScanner: SBDRtuUiCheckScanner? = null
    @JvmField
    var vinScanner: SBDRtuUiVinScanner? = null

    /**
     * The instance is stored before start is called, so a result delivered for its requestCode can
     * be routed by onActivityResult. Starting again before a result arrives overwrites the field,
     * and after that only the newer instance's requestCode is matched.
     */
    @JvmStatic
    fun startDocumentScanner(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        // A null license info ends the call here, before runFunction, so no screen object is
        // created and no field changes.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            // The constructor receives only the configuration and the delegate; the Activity is
            // supplied later, to start.
            val documentScannerUi = SBDRtuUiDocumentScanner(configurationAsJSON, resultDelegate)
            documentScanner = documentScannerUi
            documentScannerUi.start(activity)
        }
    }

    /**
     * Follows the same sequence as startDocumentScanner: check the license, build from the JSON
     * configuration, store in croppingScreen, then start.
     */
    @JvmStatic
    fun startCroppingScreen(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val croppingScreenUi = SBDRtuUiCroppingScreen(configurationAsJSON, resultDelegate)
            croppingScreen = croppingScreenUi
            croppingScreenUi.start(activity)
        }
    }

    @JvmStatic
    fun startMrzScanner(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val mrzScannerUi = SBDRtuUiMrzScanner(configurationAsJSON, resultDelegate)
            mrzScanner = mrzScannerUi
            mrzScannerUi.start(activity)
        }
    }

    @JvmStatic
    fun startTextPatternScanner(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val textPatternScannerUi = SBDRtuUiTextPatternScanner(configurationAsJSON, resultDelegate)
            textPatternScanner = textPatternScannerUi
            textPatternScannerUi.start(activity)
        }
    }

    @JvmStatic
    fun startDocumentDataExtractor(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val documentDataExtractorUi = SBDRtuUiDDE(configurationAsJSON, resultDelegate)
            documentDataExtractor = documentDataExtractorUi
            documentDataExtractorUi.start(activity)
        }
    }

    @JvmStatic
    fun startCreditCardScanner(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val creditCardScannerUi = SBDRtuUiCreditCardScanner(configurationAsJSON, resultDelegate)
            creditCardScanner = creditCardScannerUi
            creditCardScannerUi.start(activity)
        }
    }

    @JvmStatic
    fun startCheckScanner(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val checkScannerUi = SBDRtuUiCheckScanner(configurationAsJSON, resultDelegate)
            checkScanner = checkScannerUi
            checkScannerUi.start(activity)
        }
    }

    @JvmStatic
    fun startVinScanner(activity: Activity, configurationAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            val vinScannerUi = SBDRtuUiVinScanner(configurationAsJSON, resultDelegate)
            vinScanner = vinScannerUi
            vinScannerUi.start(activity)
        }
    }

    /**
     * Calls forceClose on the stored instance if there is one, then clears the field in every
     * case. When the field is already null, nothing is closed and the delegate is not called from
     * here. A result that still arrives for the cleared screen's requestCode no longer matches and
     * falls through to SBRtuUi.onActivityResult.
     */
    @JvmStatic
    fun forceCloseDocumentScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            documentScanner?.forceClose(activity, resultDelegate)
            documentScanner = null
        }
    }

    @JvmStatic
    fun forceCloseCroppingScreen(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            croppingScreen?.forceClose(activity, resultDelegate)
            croppingScreen = null
        }
    }

    @JvmStatic
    fun forceCloseMrzScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            mrzScanner?.forceClose(activity, resultDelegate)
            mrzScanner = null
        }
    }

    /**
     * This method stays public although textPatternScanner is internal, so outside callers can
     * close this screen without access to the field.
     */
    @JvmStatic
    fun forceCloseTextPatternScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            textPatternScanner?.forceClose(activity, resultDelegate)
            textPatternScanner = null
        }
    }

    @JvmStatic
    fun forceCloseDocumentDataExtractor(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            documentDataExtractor?.forceClose(activity, resultDelegate)
            documentDataExtractor = null
        }
    }

    @JvmStatic
    fun forceCloseCreditCardScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            creditCardScanner?.forceClose(activity, resultDelegate)
            creditCardScanner = null
        }
    }

    @JvmStatic
    fun forceCloseCheckScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            checkScanner?.forceClose(activity, resultDelegate)
            checkScanner = null
        }
    }

    @JvmStatic
    fun forceCloseVinScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            vinScanner?.forceClose(activity, resultDelegate)
            vinScanner = null
        }
    }

    @JvmStatic
    fun startBarcodeScanner(
            activity: Activity,
            configurationAsJSON: JSONObject,
            resultDelegate: SBResultDelegate,
            wrapperMapBarcodeItemCallback: ((JSONObject) -> Unit)? = null,
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBRtuUi.startBarcodeScanner(
                activity,
                licenseInfo,
                configurationAsJSON,
                resultDelegate,
                BarcodeScannerActivity.ResultContract(),
                wrapperMapBarcodeItemCallback
        )
    }

    /**
     * Only the license check happens here; closing is left to SBRtuUi.forceCloseBarcodeScanner,
     * which receives the license info.
     */
    @JvmStatic
    fun forceCloseBarcodeScanner(activity: Activity, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBRtuUi.forceCloseBarcodeScanner(activity, licenseInfo, resultDelegate)
    }

    /**
     * Returns true when one of the eight stored screens owns the requestCode, after letting it
     * handle the result and clearing its field; otherwise it returns SBRtuUi.onActivityResult's
     * answer. The checks run in a fixed order and stop at the first match. Example: mrzScanner is
     * stored and a result arrives with its requestCode. The first two checks fail, mrzScanner
     * handles the result and becomes null, and the call returns true. If the same code arrives
     * again, it reaches SBRtuUi.
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (documentScanner != null && requestCode == documentScanner?.requestCode) {
            documentScanner?.handleActivityResult(resultCode, data)
            // The field is cleared after handling, so a repeated result with the same code is not
            // handed to the same instance a second time.
            documentScanner = null
            return true
        }
        if (croppingScreen != null && requestCode == croppingScreen?.requestCode) {
            croppingScreen?.handleActivityResult(resultCode, data)
            croppingScreen = null
            return true
        }
        if (mrzScanner != null && requestCode == mrzScanner?.requestCode) {
            mrzScanner?.handleActivityResult(resultCode, data)
            mrzScanner = null
            return true
        }
        if (textPatternScanner != null && requestCode == textPatternScanner?.requestCode) {
            textPatternScanner?.handleActivityResult(resultCode, data)
            textPatternScanner = null
            return true
        }
        if (documentDataExtractor != null && requestCode == documentDataExtractor?.requestCode) {
            documentDataExtractor?.handleActivityResult(resultCode, data)
            documentDataExtractor = null
            return true
        }
        if (checkScanner != null && requestCode == checkScanner?.requestCode) {
            checkScanner?.handleActivityResult(resultCode, data)
            checkScanner = null
            return true
        }
        if (vinScanner != null && requestCode == vinScanner?.requestCode) {
            vinScanner?.handleActivityResult(resultCode, data)
            vinScanner = null
            return true
        }
        // Credit card is checked last, after check and VIN, although its field is declared before
        // theirs. The order affects only which instance wins if two stored instances report the
        // same requestCode.
        if (creditCardScanner != null && requestCode == creditCardScanner?.requestCode) {
            creditCardScanner?.handleActivityResult(resultCode, data)
            creditCardScanner = null
            return true
        }
        // Reached only when no stored document screen matched; whatever SBRtuUi returns becomes
        // this method's answer.
        return SBRtuUi.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwards the mapped data for one barcode item, identified by its UUID string, to SBRtuUi.
     * The mapped JSON defaults to null when it is omitted.
     */
    @JvmStatic
    fun onBarcodeItemMapper(barcodeItemUUID: String, barcodeMappedDataAsJSON: JSONObject? = null) {
        SBRtuUi.onBarcodeItemMapper(barcodeItemUUID, barcodeMappedDataAsJSON)
    }
}
