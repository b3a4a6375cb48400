package io.gallero.sdk_wrapper.document.operations.ocr

import com.google.gson.Gson
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDOcr {
    @JvmStatic
    fun getConfigs(resultDelegate: SBResultDelegate
    ) {
        // Each method here returns before runFunction on null, so no OCR engine is created then.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) { sdk ->
            val ocrConfigs = sdk.createOcrEngine().getOcrConfigs()
            // The language data path is sent as an absolute path string, not as a File.
            resultDelegate.onResult(
                SBDOcrConfigsResult(ocrConfigs.languageDataPath.absolutePath, ocrConfigs.installedLanguages)
            )
        }
    }

    @JvmStatic
    fun recognizeOnDocument(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) { sdk ->
            val arguments = Gson().fromJson(argsAsJson.toString(), SBDPerformOcrOnDocumentArguments::class.java)
            val ocrResult = sdk.createOcrEngine().recognizeFromDocument(arguments.documentUuid, arguments.configuration)
            resultDelegate.onResult(SBDWrapperOcrResult.fromNativeOcrResult(ocrResult))
        }
    }

    @JvmStatic
    fun recognizeOnImages(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) { sdk ->
            val arguments = Gson().fromJson(argsAsJson.toString(), SBDPerformOcrOnImagesArguments::class.java)
            val ocrResult = sdk.createOcrEngine().recognizeFromImages(arguments.images, arguments.configuration)
            resultDelegate.onResult(SBDWrapperOcrResult.fromNativeOcrResult(ocrResult))
        }
    }
}
