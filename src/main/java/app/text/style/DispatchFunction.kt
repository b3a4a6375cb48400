package app.text.style

import android.app.Application
import android.content.Context
import animationspec.TweenSpecBuilder
import app.review.ZoomableState
import app.gallero.injection.Dependencies
import app.gallero.injection.ServiceLocator
import app.gallero.injection.StorageFactories
import app.tiff.TiffWriter
import app.ui.lambdas.AnimatedContentScope2
import imaging.BitmapBinarizer2
import injection.ConfigFactoryHolder
import injection.DefaultConfigFactory
import io.gallero.sap.SapManager
import io.gallero.sdk.documentscanner.DocumentEnhancerFactory
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ocr.GalleroOcrEngineManager
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

/* Each id selects one of several small function bodies sharing this class. */
class DispatchFunction(@JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        // Each case casts input to its own expected type, so passing the wrong input for an id
        // throws ClassCastException.
        when (id) {
            // Cases 5 to 8 differ only in the direction argument and the first tween argument: 4
            // enters with 400 and exits with 800, while 5 uses 400 both ways.
            5 -> return AnimatedContentScope2.slideIntoContainer(input as AnimatedContentScope2, 4, TweenSpecBuilder.tween(400, 0, null, 6))
            6 -> return AnimatedContentScope2.slideOutOfContainer(input as AnimatedContentScope2, 4, TweenSpecBuilder.tween(800, 0, null, 6))
            7 -> return AnimatedContentScope2.slideIntoContainer(input as AnimatedContentScope2, 5, TweenSpecBuilder.tween(400, 0, null, 6))
            8 -> return AnimatedContentScope2.slideOutOfContainer(input as AnimatedContentScope2, 5, TweenSpecBuilder.tween(400, 0, null, 6))
            23 -> {
                val list = input as List<*>
                val fFloatValue = (list[0] as Number).toFloat()
                val fFloatValue2 = (list[1] as Number).toFloat()
                val fFloatValue3 = (list[2] as Number).toFloat()
                val fFloatValue4 = (list[3] as Number).toFloat()
                val fFloatValue5 = (list[4] as Number).toFloat()
                // The list holds five numbers, and elements 3 and 4 become the first two
                // arguments: [a, b, c, d, e] gives ZoomableState(d, e, a, b, c).
                return ZoomableState(fFloatValue4, fFloatValue5, fFloatValue, fFloatValue2, fFloatValue3)
            }
            26 -> {
                val locator = input as ServiceLocator
                val sdkModule = locator.sdkModule
                val context = locator.assetsProvider.get() as Context
                val sapManager = locator.sapManagerProvider.get() as SapManager
                val blobStoreStrategy = StorageFactories.createBlobStoreStrategy(sdkModule, locator.applicationProvider.get() as Application)
                val pageFileStorage = locator.scanSessionProvider.get() as PageFileStorage
                val fileIOProcessor = locator.fileIOProcessorProvider.get() as FileIOProcessor
                val ocrSettings = locator.ocrSettingsProvider.get() as OcrSettings
                val bitmapBinarizer2 = BitmapBinarizer2(5)
                val blobManager = locator.createBlobManager()
                // The shared backend is reset to the default on every call, before and whatever
                // the license check returns.
                ConfigFactoryHolder.factory = DefaultConfigFactory.factory
                return if (sapManager.checkLicenseStatusSilently(Feature.OCR)) {
                    GalleroOcrEngineManager(context, blobManager, sapManager, blobStoreStrategy, pageFileStorage, fileIOProcessor, ocrSettings, bitmapBinarizer2)
                } else {
                    GalleroOcrEngineManager(context, blobManager, sapManager, blobStoreStrategy, pageFileStorage, fileIOProcessor, ocrSettings, bitmapBinarizer2)
                }
            }
            27 -> {
                val locator2 = input as ServiceLocator
                val context2 = locator2.assetsProvider.get() as Context
                val fileIOProcessor2 = locator2.fileIOProcessorProvider.get() as FileIOProcessor
                return TiffWriter(context2, fileIOProcessor2)
            }
            28 -> {
                val dependency = Dependencies.DOCUMENT_ENHANCER
                // The dependency is present when its anchor class can be loaded.
                val exception: GradleDependencyException? = try {
                    Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
                    null
                } catch (e: ClassNotFoundException) {
                    dependency.exceptionFactory.invoke() as GradleDependencyException
                }
                if (exception != null) {
                    // A missing anchor class surfaces as the dependency's own exception rather
                    // than ClassNotFoundException, so the enhancer is built only when the class
                    // loads.
                    throw exception
                }
                return DocumentEnhancerFactory().create()
            }
            else -> throw IllegalArgumentException("Unknown function id: $id")
        }
    }
}
