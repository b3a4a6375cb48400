package io.gallero.sdk

import U1.v_2
import U1.w_2
import U1.y_2
import app.gallero.injection.ServiceLocator
import app.gallero.injection.SdkServiceProvider
import app.gallero.injection.StorageFactories
import io.gallero.common.Result
import io.gallero.sdk.flutter.BarcodeLogicPlugin
import io.gallero.sdk.flutter.toUnit
import io.gallero.sdk.persistence.cleanup.Cleaner
import io.gallero.sdk.ui_v2.barcode.common.ignoreFailure
import io.gallero.sdk.ui_v2.barcode.components.ignoreCounterPreviewText1
import io.gallero.sdk.ui_v2.barcode.components.ignoreCounterPreviewText8
import io.gallero.sdk.ui_v2.barcode.components.ignoreCounterPreviewText9
import io.gallero.sdk.ui_v2.barcode.components.ignoreCounterPreviewText10
import io.gallero.sdk.ui_v2.barcode.components.ignoreCounterPreviewText11
import io.gallero.sdk.ui_v2.barcode.components.ignoreCounterPreviewText12
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText1
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText2
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText3
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText4
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText5
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText6
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText7
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText8
import io.gallero.sdk.ui_v2.barcode.components.ignoreUnrequestedPreviewText9
import io.gallero.sdk.ui_v2.barcode.components.ignoreNotManualPreviewText1
import io.gallero.sdk.ui_v2.barcode.components.ignoreNotManualPreviewText2
import io.gallero.sdk.ui_v2.barcode.components.ignoreNotManualPreviewText3
import io.gallero.sdk.ui_v2.barcode.components.ignoreManualPreviewText1
import io.gallero.sdk.ui_v2.barcode.components.ignoreManualPreviewText2
import io.gallero.sdk.ui_v2.barcode.components.ignoreManualPreviewText3
import io.gallero.sdk.ui_v2.barcode.components.outlineColor
import io.gallero.sdk.ui_v2.barcode.components.sbColorOutline
import io.gallero.sdk.ui_v2.barcode.components.surfaceLowColor
import io.gallero.sdk.ui_v2.common.Palette
import org.json.JSONObject
import app.providers.ScreenComponentProvider
import app.providers.ScreenProvider

/**
 * Picks one branch by caseIndex, fixed at construction. Each branch casts raw to one exact type,
 * so a value of another type throws ClassCastException. Any index not matched, including negative
 * ones, falls into the final String branch.
 */
class CaseFunction(
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    override operator fun invoke(raw: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // Case 0 builds and returns a Cleaner from the ServiceLocator it is given.
                val serviceLocator = raw as ServiceLocator
                val sdkModule = serviceLocator.sdkModule
                val documentStoreStrategy =
                    StorageFactories.createDocumentStoreStrategy(
                        sdkModule,
                        serviceLocator.assetsProvider.get()
                    )

                val documentScannerFactory =
                    SdkServiceProvider.createDocumentScannerFactory(sdkModule)

                val pageStorage =
                    serviceLocator.pageStorageProvider.get()

                val settings =
                    serviceLocator.pageStorageSettingsProvider.get()

                val fileIoProcessor =
                    serviceLocator.imageFileIOProcessorProvider.get()

                val pageStorageProcessor =
                    ScreenComponentProvider.createPageStorageProcessor(
                        sdkModule = sdkModule,
                        iDocumentScannerFactory = documentScannerFactory,
                        legacyPageStorage = pageStorage,
                        pageStorageSettings = settings,
                        imageFileIOProcessor = fileIoProcessor
                    )

                // The draft processor gets its own scanner factory and fetches its inputs from the
                // locator again. It does not reuse the values above.
                val draftPageStorageProcessor =
                    ScreenProvider.createProcessor(
                        sdkModule = sdkModule,
                        documentScannerFactory = SdkServiceProvider.createDocumentScannerFactory(sdkModule),
                        draftPageStorage =
                            serviceLocator.draftPageStorageProvider.get(),
                        mainPageStorage =
                            serviceLocator.pageStorageProvider.get(),
                        pageStorageSettings =
                            serviceLocator.pageStorageSettingsProvider.get(),
                        imageFileIOProcessor =
                            serviceLocator.imageFileIOProcessorProvider.get()
                    )

                Cleaner(
                    documentStoreStrategy = documentStoreStrategy,
                    pageStorageProcessor = pageStorageProcessor,
                    draftPageStorageProcessor = draftPageStorageProcessor
                )
            }

            // raw must be a JSONObject; null fails the cast.
            1 -> BarcodeLogicPlugin.getSingIn(raw as JSONObject)
            // This is the only branch without a cast, so a null raw is accepted here.
            2 -> raw.toUnit()
            // Only a Result.Failure is accepted; any other Result throws ClassCastException.
            3 -> (raw as Result.Failure).ignoreFailure()
            4 -> {
                // Cases 4 and 5 run the same steps, so keep them matched. v_2.e runs before w_2.a,
                // and the branch returns Unit rather than either call's result.
                val receiver = raw as y_2
                v_2.e(
                    receiver,
                    "SHEET_BUTTON"
                )
                w_2.a(receiver)
                Unit
            }
            5 -> {
                val receiver = raw as y_2
                v_2.e(
                    receiver,
                    "SHEET_BUTTON"
                )
                w_2.a(receiver)
                Unit
            }
            // Cases 6 to 8 expect a Palette.
            6 -> (raw as Palette).outlineColor()
            7 -> (raw as Palette).sbColorOutline()
            8 -> (raw as Palette).surfaceLowColor()
            // From here on raw must be a String. Index order does not follow the numbers in the
            // function names: 18 maps to Counter 11, between Unrequested 5 and 6. Indices must
            // match callers, not names.
            9 -> (raw as String).ignoreCounterPreviewText1()
            10 -> (raw as String).ignoreCounterPreviewText8()
            11 -> (raw as String).ignoreCounterPreviewText9()
            12 -> (raw as String).ignoreCounterPreviewText10()
            13 -> (raw as String).ignoreUnrequestedPreviewText1()
            14 -> (raw as String).ignoreUnrequestedPreviewText2()
            15 -> (raw as String).ignoreUnrequestedPreviewText3()
            16 -> (raw as String).ignoreUnrequestedPreviewText4()
            17 -> (raw as String).ignoreUnrequestedPreviewText5()
            18 -> (raw as String).ignoreCounterPreviewText11()
            19 -> (raw as String).ignoreUnrequestedPreviewText6()
            20 -> (raw as String).ignoreUnrequestedPreviewText7()
            21 -> (raw as String).ignoreUnrequestedPreviewText8()
            22 -> (raw as String).ignoreUnrequestedPreviewText9()
            23 -> (raw as String).ignoreNotManualPreviewText1()
            24 -> (raw as String).ignoreNotManualPreviewText2()
            25 -> (raw as String).ignoreNotManualPreviewText3()
            26 -> (raw as String).ignoreCounterPreviewText12()
            27 -> (raw as String).ignoreManualPreviewText1()
            28 -> (raw as String).ignoreManualPreviewText2()
            else -> (raw as String).ignoreManualPreviewText3()
        }
}
