/*
 * Maps a fixed integer case index to one of many small conversions of a single untyped argument,
 * so one class can serve as many different (Any?) -> Any? functions. The index is set at
 * construction, and invoke selects the branch. Each branch casts raw to the type it needs, so an
 * argument of the wrong type fails with ClassCastException. Case 0 assembles a Cleaner from a
 * ServiceLocator's providers, cases 6 to 8 read palette colors, and the remaining branches forward
 * raw to helper functions.
 */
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
import io.gallero.sdk.ui_v2.barcode.ignoreFailure
import io.gallero.sdk.ui_v2.barcode.components.ignoreText
import io.gallero.sdk.ui_v2.common.Palette
import org.json.JSONObject
import app.providers.ScreenComponentProvider
import app.providers.ScreenProvider

/**
 * caseIndex is fixed at construction and invoke never changes it, so an instance always runs the
 * same branch.
 */
class CaseFunction(
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Any index not listed, including a negative one, reaches the else branch, so
     * CaseFunction(-1)("a") and CaseFunction(29)("a") both call ignoreText("a").
     */
    override operator fun invoke(raw: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // raw must be a ServiceLocator; every object built below comes from its providers
                // or from its sdkModule.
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

                // This processor gets its own scanner factory from a second
                // createDocumentScannerFactory call and reads both the draft and the main page
                // storage, while the processor above gets only the legacy page storage.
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

                // The Cleaner is the value of this branch and so the return value of invoke.
                Cleaner(
                    documentStoreStrategy = documentStoreStrategy,
                    pageStorageProcessor = pageStorageProcessor,
                    draftPageStorageProcessor = draftPageStorageProcessor
                )
            }

            1 -> BarcodeLogicPlugin.getBarcodeItemUuid(raw as JSONObject)
            2 -> raw.toUnit()
            3 -> ignoreFailure(raw as Result.Failure)
            // raw must be a y_2; the branch calls v_2.e with the string SHEET_BUTTON, then w_2.a,
            // and returns Unit.
            4 -> {
                val receiver = raw as y_2
                v_2.e(
                    receiver,
                    "SHEET_BUTTON"
                )
                w_2.a(receiver)
                Unit
            }
            // Same steps as case 4.
            5 -> {
                val receiver = raw as y_2
                v_2.e(
                    receiver,
                    "SHEET_BUTTON"
                )
                w_2.a(receiver)
                Unit
            }
            // Cases 6 and 7 both return the palette's sbColorOutline, and case 8 returns
            // sbColorSurfaceLow; for example, CaseFunction(8)(palette) yields
            // palette.sbColorSurfaceLow.
            6 -> (raw as Palette).sbColorOutline
            7 -> (raw as Palette).sbColorOutline
            8 -> (raw as Palette).sbColorSurfaceLow
            // From here on raw must be a String: each case is a text change that is ignored.
            9 -> ignoreText(raw as String)
            10 -> ignoreText(raw as String)
            11 -> ignoreText(raw as String)
            12 -> ignoreText(raw as String)
            13 -> ignoreText(raw as String)
            14 -> ignoreText(raw as String)
            15 -> ignoreText(raw as String)
            16 -> ignoreText(raw as String)
            17 -> ignoreText(raw as String)
            18 -> ignoreText(raw as String)
            19 -> ignoreText(raw as String)
            20 -> ignoreText(raw as String)
            21 -> ignoreText(raw as String)
            22 -> ignoreText(raw as String)
            23 -> ignoreText(raw as String)
            24 -> ignoreText(raw as String)
            25 -> ignoreText(raw as String)
            26 -> ignoreText(raw as String)
            27 -> ignoreText(raw as String)
            28 -> ignoreText(raw as String)
            else -> ignoreText(raw as String)
        }
}
