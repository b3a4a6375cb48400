/*
 * Bundles many unrelated single-argument lambdas into one Function1 class, and the id fixed at
 * construction picks which body invoke runs. The bodies build OCR result values, supply a fallback
 * when the session-config store is corrupt, tweak Compose animations and semantics, type
 * navigation arguments, look up theme and palette values, and build services from a
 * ServiceLocator. Each body casts the untyped input to the type it expects and returns either a
 * built value or Unit, and several ignore the input. The instance holds only id, but id 26 also
 * sets the global DefaultFactories.currentFactory on every call.
 */
package app.text.style

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import app.review.ZoomableState
import app.gallero.injection.DefaultFactories
import app.gallero.injection.Dependencies
import app.gallero.injection.ServiceLocator
import app.gallero.injection.StorageFactories
import app.tiff.TiffWriter
import common.CollectionsKt2
import common.ResultStorageItem
import datastore.CorruptionException
import io.gallero.sap.SapManager
import io.gallero.sdk.barcode.ui.result.BarcodeScannerUiResultInternalRepository
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentEnhancerFactory
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ocr.GalleroOcrEngineManager
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.ui.result.ResultStorage
import io.gallero.sdk.ui_v2.common.Palette
import navigation.NavArgumentBuilder
import navigation.NavType
import sessions.Unit2
import textstyle.OcrTextBlock
import textstyle.OcrEngineParams
import textstyle.OcrResultItem

/* Each id selects one of several small function bodies sharing this class. */
class DispatchFunction(@JvmField val id: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts input to its expected type, so the wrong type throws ClassCastException.
     * Ids without a branch of their own, including negative ids and any id above 28, fall through
     * to the result-storage lookup at the end.
     */
    override fun invoke(input: Any?): Any? {
        when (id) {
            // Wraps the Int input in OcrEngineParams; a null or non-Int input fails the cast.
            0 -> return OcrEngineParams(input as Int)
            1 -> {
                // Expects a two-element list holding the text block and then the certainty flag;
                // the !! checks make a null in either slot throw NullPointerException.
                val pair = input as List<*>
                val newBlock = (pair[0] as OcrTextBlock?)!!
                val isCertain = (pair[1] as Boolean?)!!
                return OcrResultItem(newBlock.value, isCertain)
            }
            2 -> {
                val it = input as CorruptionException
                // Logs the corruption as a warning and returns Unit2.DEFAULT, so the caller gets a
                // default value here instead of the exception.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", it)
                return Unit2.DEFAULT
            }
            3 -> {
                val drawModifier = input as GraphicsLayerScope
                // Zero alpha makes the layer fully transparent while it keeps its place in layout.
                drawModifier.alpha = 0.0f
                return Unit
            }
            4 -> {
                val documentDetectionStatus = input as DocumentDetectionStatus
                // Only the OK status yields true; every other detection status yields false.
                return documentDetectionStatus == DocumentDetectionStatus.OK
            }
            // Ids 5 to 8 build slide transitions from the transition scope. Ids 5 and 6 move
            // toward the start edge, entering over 400 ms and exiting over 800 ms, while ids 7 and
            // 8 move toward the end edge over 400 ms each.
            5 -> return (input as AnimatedContentTransitionScope<*>).slideIntoContainer(SlideDirection.Start, tween(400))
            6 -> return (input as AnimatedContentTransitionScope<*>).slideOutOfContainer(SlideDirection.Start, tween(800))
            7 -> return (input as AnimatedContentTransitionScope<*>).slideIntoContainer(SlideDirection.End, tween(400))
            8 -> return (input as AnimatedContentTransitionScope<*>).slideOutOfContainer(SlideDirection.End, tween(400))
            // Ignores its input and returns an enter transition that slides in horizontally over
            // 200 ms.
            9 -> return slideInHorizontally(tween(200))
            10 -> {
                val navArgument = input as NavArgumentBuilder
                // Ids 10 and 12 both declare a string navigation argument and id 11 an integer
                // one; each returns Unit because only the builder is changed.
                navArgument.setType(NavType.STRING_TYPE)
                return Unit
            }
            11 -> {
                val navArgument2 = input as NavArgumentBuilder
                navArgument2.setType(NavType.INT_TYPE)
                return Unit
            }
            12 -> {
                val navArgument3 = input as NavArgumentBuilder
                navArgument3.setType(NavType.STRING_TYPE)
                return Unit
            }
            13 -> {
                val navArgument4 = input as NavArgumentBuilder
                // Also marks this string argument nullable, so it may hold null.
                navArgument4.builder.isNullable = true
                navArgument4.setType(NavType.STRING_TYPE)
                return Unit
            }
            // Ids 14, 15, 18 and 22 are no-op bodies that ignore input and return Unit.
            14 -> return Unit
            15 -> return Unit
            // Pairs a 150 ms horizontal slide-in with a 250 ms slide-out into one content
            // transform; id 17 does the same with 50 ms on both sides.
            16 -> return slideInHorizontally(tween(150)) togetherWith slideOutHorizontally(tween(250))
            17 -> return slideInHorizontally(tween(50)) togetherWith slideOutHorizontally(tween(50))
            18 -> return Unit
            19 -> {
                val resources = input as Resources
                // Masks uiMode down to its night bits and reports a dark theme only when they
                // equal UI_MODE_NIGHT_YES, so NIGHT_NO and UNDEFINED both give false.
                return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
            // Ids 20 and 25 each read a single colour from the palette: the on-primary colour here
            // and the outline colour further down.
            20 -> return (input as Palette).sbColorOnPrimary
            21 -> {
                // Starts from the Context provided through LocalContext in the given composition
                // locals.
                var context: Context? = (input as CompositionLocalMap)[LocalContext]
                // Unwraps context wrappers until an activity is reached.
                while ((context is ContextWrapper) && context !is Activity) {
                    context = context.baseContext
                }
                // Returns null when no context is found, or when the chain ends in a context that
                // is neither a wrapper nor an activity.
                return if (context is Activity) context else null
            }
            22 -> return Unit
            23 -> {
                val list = input as List<*>
                // Reads a five-number list in the order translateX, translateY, scale, minScale,
                // maxScale. It reorders the values for the constructor, which takes the scale
                // bounds first. Any Number subtype is accepted and converted to Float.
                val initialTranslateX = (list[0] as Number).toFloat()
                val initialTranslateY = (list[1] as Number).toFloat()
                val initialScale = (list[2] as Number).toFloat()
                val minScale = (list[3] as Number).toFloat()
                val maxScale = (list[4] as Number).toFloat()
                return ZoomableState(minScale, maxScale, initialTranslateX, initialTranslateY, initialScale)
            }
            // Marks the semantics node as disabled for accessibility services.
            24 -> {
                (input as SemanticsPropertyReceiver).disabled()
                return Unit
            }
            25 -> return (input as Palette).sbColorOutline
            26 -> {
                val locator = input as ServiceLocator
                // Gathers every dependency of the OCR engine manager from the locator's providers
                // and casts each result, so a provider that returns another type throws
                // ClassCastException.
                val sdkModule = locator.sdkModule
                val context = locator.assetsProvider.get() as Context
                val sapManager = locator.sapManagerProvider.get() as SapManager
                val blobStoreStrategy = StorageFactories.createBlobStoreStrategy(sdkModule, locator.applicationProvider.get() as Application)
                val pageFileStorage = locator.scanSessionProvider.get() as PageFileStorage
                val fileIOProcessor = locator.fileIOProcessorProvider.get() as FileIOProcessor
                val ocrSettings = locator.ocrSettingsProvider.get() as OcrSettings
                val bitmapBinarizer2 = BitmapBinarizer(5)
                val blobManager = locator.createBlobManager()
                // Resets the shared factory to its default on every call, and other code that
                // reads DefaultFactories.currentFactory sees the change.
                DefaultFactories.currentFactory = DefaultFactories.defaultFactory
                // Queries the OCR license status silently before building the engine manager from
                // the collected dependencies.
                return if (sapManager.checkLicenseStatusSilently(Feature.OCR)) {
                    GalleroOcrEngineManager(context, blobManager, sapManager, blobStoreStrategy, pageFileStorage, fileIOProcessor, ocrSettings, bitmapBinarizer2)
                } else {
                    GalleroOcrEngineManager(context, blobManager, sapManager, blobStoreStrategy, pageFileStorage, fileIOProcessor, ocrSettings, bitmapBinarizer2)
                }
            }
            27 -> {
                val locator2 = input as ServiceLocator
                // Builds a TIFF writer from the locator's context and file I/O processor.
                val context2 = locator2.assetsProvider.get() as Context
                val fileIOProcessor2 = locator2.fileIOProcessorProvider.get() as FileIOProcessor
                return TiffWriter(context2, fileIOProcessor2)
            }
            28 -> {
                // Checks that the document enhancer module can be loaded before creating the
                // enhancer, so a missing dependency surfaces as the dependency's
                // GradleDependencyException and not as a later class-loading error.
                val dependency = Dependencies.DOCUMENT_ENHANCER
                // The dependency is present when its anchor class can be loaded.
                val exception: GradleDependencyException? = try {
                    Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
                    null
                } catch (e: ClassNotFoundException) {
                    dependency.exceptionFactory.invoke() as GradleDependencyException
                }
                // Only a ClassNotFoundException is mapped to the dependency's exception; any other
                // error from Class.forName propagates unchanged.
                if (exception != null) {
                    throw exception
                }
                return DocumentEnhancerFactory().create()
            }
            else -> {
                val locator4 = input as ServiceLocator
                // Checks the document storage first, then the page storage, and wraps in a
                // repository the first one whose accepted type is the barcode result class.
                val storages = arrayOfNulls<Any>(2)
                storages[0] = locator4.documentResultStorageProvider.get() as ResultStorage<*>?
                storages[1] = locator4.pageResultStorageProvider.get() as ResultStorage<*>?
                for (element in CollectionsKt2.asList(2, storages)) {
                    // A null storage from either provider fails this non-null cast before the type
                    // check runs.
                    val resultStorage = element as ResultStorage<*>
                    if (resultStorage.acceptedType == BarcodeScannerUiResultInternal::class.java) {
                        @Suppress("UNCHECKED_CAST")
                        val typedStorage = element as ResultStorage<BarcodeScannerUiResultInternal>
                        return ResultStorageItem(BarcodeScannerUiResultInternalRepository(typedStorage))
                    }
                }
                // Reached when neither storage accepts barcode results.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
    }
}
