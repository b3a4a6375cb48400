/*
 * Drives the document camera's view model and the scan flow's navigation through a host that
 * initializes the plugin when each test instance is made. A lazily built locator and flow session
 * feed DocumentScannerFactory2, whose screen creates the CameraScreenViewModel. Tests push pages,
 * picked images and shutter clicks through the session. They then read the view model's snap mode,
 * the document's pages, the session's error replay cache and the current route. The global camera
 * factory is reset after every test so a factory set in one test cannot carry over.
 */
package app.camera5

import android.net.Uri
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.os.VibrationAttributes
import android.os.VibratorManager
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.document.scanner.ScanFlowNavigation
import app.navigation.LocalScreenFactory
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.document.scanner.DocumentScannerFactory2
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilder
import app.zalrorel.flowSession
import io.gallero.common.Result
import io.gallero.example.FlutterHost
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.runUntil
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import io.gallero.sdk.ui_v2.mockFrames
import io.gallero.sdk.ui_v2.whitePage
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.PageSnapCheckMarkAnimation
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scanner.ServiceLocator

/**
 * The document camera screen's steps after a page: the camera's view model made as the flow makes it,
 * driven from behind the session's DOCUMENT_SCANNER check and with pages stored behind Page's
 * IMAGE_PROCESSING check.
 */
@RunWith(RobolectricTestRunner::class)
class CameraScreenStateTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own host with the plugin
     * attached.
     */
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    init {
        // Runs in the constructor, before any lazy property below is touched, so the SDK component
        // exists when the locator is made.
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    /**
     * Read on first use, after initialization. It fails if sdkComponent is still unset at that
     * point.
     */
    private val locator by lazy { ServiceLocator(GalleroSDKImpl.sdkComponent) }

    /**
     * Shared by camera(), storedPage() and the tests' own assertions.
     */
    private val session by lazy { flowSession(locator) }

    /**
     * Creates the screen from an empty Bundle and the view model with empty creation extras, then
     * lets the host run briefly so startup work settles.
     */
    private fun camera() = DocumentScannerFactory2(locator, session, session.configuration, DocumentNativeConfiguration())
        .createScreen(Bundle()).create(CameraScreenViewModel::class, CreationExtras.Empty)
        .also { host.runFor(50) }

    /** A white page image stored as a page of the session's document. */
    private fun storedPage(): Page {
        // Stores a 40 by 60 white page under the document's id, then adds the stored page to the
        // session's document.
        return session.document.addPage(session.pageFileStorage.add(whitePage(40, 60), documentId = session.document.uuid))
    }

    @Test
    fun theShutterSnapsAgainOnceTheFirstPageIsShown() {
        // With check mark feedback the camera scans again only after onResultShown, which the test
        // calls itself.
        session.configuration.screens.camera.captureFeedback.snapFeedbackMode = PageSnapCheckMarkAnimation()
        val camera = camera()
        var snaps = 0
        // Each emission on takePictureAction counts as one snap.
        camera.viewModelScope.launch { camera.takePictureAction.collect { snaps++ } }
        camera.onShutterClicked()
        // Taken right after the first click, to measure the spacing before the second click.
        val firstClick = SystemClock.uptimeMillis()
        host.runFor(400)
        assertEquals(1, snaps)
        // The picture's page arrives and its check mark animation ends.
        runBlocking { session.eventsFlow.emit(storedPage()) }
        host.runFor(50)
        camera.onResultShown()
        // Auto-snapping is on: the camera waits its delay before it scans again.
        host.runUntil { camera.snapModeLiveData.value == ScanningState }
        assertEquals(ScanningState, camera.snapModeLiveData.value)
        // Counts the single page just emitted.
        assertEquals(1, camera.documentCount.value)
        // The camera takes one action in 300 ms of the looper's clock.
        host.runUntil { SystemClock.uptimeMillis() - firstClick >= 300 }
        camera.onShutterClicked()
        host.runFor(400)
        // Two snaps in all, so the second click was accepted.
        assertEquals(2, snaps)
    }

    @Test
    fun aRetakenPageReplacesItsPageAndTheReviewOpensAgain() {
        // A controller with just two routes. The session holds it only weakly, so this local keeps
        // it alive.
        val navigation = NavHostController().also { NavGraphBuilder(it).apply { composable("camera") {}; composable("review") {} } }
        session.navControllerRef = WeakReference(navigation)
        // The back stack reads camera then review, as when the review is showing.
        navigation.navigate("camera")
        navigation.navigate("review")
        val camera = camera()
        // Two stored pages; the first one is retaken.
        val (first, second) = storedPage() to storedPage()
        // The review's retake goes back to the camera.
        session.retakePage(first.uuid)
        host.runFor(50)
        // The retake pops back to the camera route.
        assertEquals("camera", navigation.currentBackStackEntry!!.destination.route)
        val retaken = storedPage()
        // The new picture's page arrives through the session's events.
        runBlocking { session.eventsFlow.emit(retaken) }
        host.runFor(50)
        // The first page is gone and the retaken page follows the second.
        assertEquals(listOf(second.uuid, retaken.uuid), session.document.pages.map { it.uuid })
        // Once the retaken page arrives, the flow returns to the review.
        assertEquals("review", navigation.currentBackStackEntry!!.destination.route)
        assertEquals(ScanningState, camera.snapModeLiveData.value)
    }

    @Test
    fun theImportButtonOpensTheImagePickerWhosePickedImageArrivesAsAScanEvent() {
        val activity = host.activity as ComponentActivity
        // With the permission granted, the camera screen is composed rather than the permission
        // screen.
        shadowOf(host.application).grantPermissions(android.Manifest.permission.CAMERA)
        activity.setContent {
            // The whole scan flow is composed, with the screen factory supplied through
            // LocalScreenFactory.
            CompositionLocalProvider(LocalScreenFactory provides DocumentScannerFactory2(locator, session, session.configuration, DocumentNativeConfiguration())) {
                ScanFlowNavigation(Modifier, {}, {}, session)
            }
        }
        host.runFor(300)
        val picked = ArrayList<Uri?>()
        // The picked Uri should arrive on this collector.
        session.viewModelScope.launch { session.scanEvents.collect { picked += it } }
        val nodes = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes()
        // The bottom bar's import button (the screen shows the strings' keys, as no localization is provided here).
        nodes.single { it.semantics.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() == "accessibilityDescriptionCameraImportButton" }
            .semantics[SemanticsActions.OnClick].action!!()
        host.runFor(100)
        // The next activity started for a result is the document picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The action and the MIME type are compared together as one pair.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to "image/*", picker.intent.action to picker.intent.type)
        val image = Uri.fromFile(File(host.application.cacheDir, "picked.png"))
        // Returns RESULT_OK with the picked Uri as data to the pending request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        host.runFor(100)
        // The picked Uri arrives exactly once.
        assertEquals(listOf(image), picked)
    }

    @Test
    fun thePermissionScreensCloseButtonCancelsTheFlow() {
        val activity = host.activity as ComponentActivity
        // A denied permission makes the flow show the permission screen.
        shadowOf(host.application).denyPermissions(android.Manifest.permission.CAMERA)
        // Set so the close button can be found by its text.
        session.configuration.screens.camera.cameraPermission.closeButton.text = "Close"
        val finished = ArrayList<Any?>()
        activity.setContent {
            CompositionLocalProvider(LocalScreenFactory provides DocumentScannerFactory2(locator, session, session.configuration, DocumentNativeConfiguration())) {
                // The first callback collects the flow's finishing results.
                ScanFlowNavigation(Modifier, { finished += it }, {}, session)
            }
        }
        host.runFor(300)
        val nodes = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes()
        assertTrue(nodes.any { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() == "Close" })
        // The permission screen's buttons: enable, then close.
        nodes.mapNotNull { it.semantics.getOrNull(SemanticsActions.OnClick) }.last().action!!()
        host.runFor(100)
        // The flow ends with an OperationCanceledError carrying the user-cancel message.
        assertEquals("Canceled by user", (finished.last() as Result.OperationCanceledError).message)
    }

    @Test
    fun aFailedImportEndsTheFlowWithItsFailure() {
        val camera = camera()
        // Emits a Uri to a file that is never created.
        runBlocking { session.scanEvents.emit(Uri.fromFile(File(host.application.cacheDir, "missing.png"))) }
        // The image is loaded on the background dispatcher.
        host.runUntil { camera.snapModeLiveData.value == ErrorState && session.errorEvents.replayCache.single() is Result.IoError }
        assertEquals(ErrorState, camera.snapModeLiveData.value)
        // The load failure is the single item in the error replay cache.
        assertTrue(session.errorEvents.replayCache.single() is Result.IoError)
    }

    @Test
    fun theSnapVibratesAndAPictureThatCannotBecomeAPageEndsTheFlowWithTheFailure() {
        // Granted so the snap's vibration is carried out and can be read back.
        shadowOf(host.application).grantPermissions(android.Manifest.permission.VIBRATE)
        val camera = camera()
        // The screen's camera is the mock camera, which takes a white page image.
        host.mockFrames(whitePage(40, 60))
        val view = GalleroMockCameraView(host.activity).apply { lifecycleOwner = host.activity as LifecycleOwner }
        // The mock view, the view model's config and its onPictureTaken are handed to
        // PreviewEventHandler, which is invoked on that view.
        PreviewEventHandler(false, camera, mutableStateOf(true), camera.config, camera::onPictureTaken).invoke(view)
        // The session's own licence error, which its DOCUMENT_SCANNER check emitted.
        val sessionsOwn = session.errorEvents.replayCache.single()
        camera.onShutterClicked()
        // The picture becomes a page on the background dispatcher.
        host.runUntil { camera.snapModeLiveData.value == ErrorState && session.errorEvents.replayCache.single() !== sessionsOwn }
        // The snap's feedback: the configuration's vibration (the document camera sets no bleep sound).
        val vibrator = host.application.getSystemService(VibratorManager::class.java)!!.defaultVibrator
        assertEquals(VibrationAttributes.USAGE_ALARM, (shadowOf(vibrator).vibrationAttributesFromLastVibration as VibrationAttributes).usage)
        // Page's IMAGE_PROCESSING check refuses the picture as a page.
        assertEquals(ErrorState, camera.snapModeLiveData.value)
        val failure = session.errorEvents.replayCache.single()
        // Also a licence error, but a new object, not the session's own.
        assertTrue(failure !== sessionsOwn && failure is Result.InvalidLicenseError)
    }

    @Test
    fun aPagesQualityStepWithoutItsLicenceEndsTheFlowWithTheLicenceError() {
        val camera = camera()
        val page = storedPage()
        // The analyzer runs directly on a stored page, outside the shutter path.
        runBlocking { ImageQualityAnalyzer(camera, page).analyze() }
        host.runFor(50)
        assertEquals(ErrorState, camera.snapModeLiveData.value)
        assertEquals("License is not valid or Feature Feature.IMAGE_PROCESSING not licensed!", session.errorEvents.replayCache.single().message)
        // A failed check leaves no quality assessment on the page.
        assertEquals(null, page.documentQualityAssessment)
    }
}
