package io.gallero.sdk.ui_v2.document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilder
import app.base.ScanResultFailureParser
import app.camera3.PictureCallbackAdapter
import app.camera5.CameraScreenViewModel
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.cropping.CroppingViewModel
import app.cropping.DetectionSource
import app.document.scanner.DocumentScannerFactory2
import app.document.scanner.ScanFlowNavigation
import app.document.scanner.ScanFlowScreen
import app.navigation.LocalScreenFactory
import app.providers.DocumentImageFetcherFactory
import app.providers.PreviewFetcherLocals
import app.review.ReviewViewModel
import app.review.SubmitPages
import app.zalrorel.DocScannerHostViewModel
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.ReplaceCaptureMode
import app.zalrorel.flowSession
import io.flutter.plugin.common.MethodChannel
import io.gallero.common.Result
import io.gallero.example.FlutterHost
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk.flutter.runUntil
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import io.gallero.sdk.ui_v2.common.Timeouts
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScannerTextLocalization
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.ui_v2.mockFrames
import io.gallero.sdk.ui_v2.whitePage
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.cropping.SBDRtuUiCroppingScreen
import io.gallero.sdk_wrapper.document.rtuui.document_scanner.SBDRtuUiDocumentScanner
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scanner.ComponentFactory
import scanner.ServiceLocator

/**
 * The document scanner flow and the cropping screen. Started as the wrapper starts them (behind its
 * licence check) the scanner ends with its own licence check's error; the other jobs begin behind the
 * checks: pages are stored by the code behind Page's IMAGE_PROCESSING check, the session is driven from
 * where its DOCUMENT_SCANNER check's success leads.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentScannerFlowTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }
    private var reply: String? = null
    private val delegate = GalleroSDKPluginResultDelegate(object : MethodChannel.Result {
        override fun success(result: Any?) { reply = "success $result" }
        override fun error(code: String, message: String?, details: Any?) { reply = "error $code $message" }
        override fun notImplemented() { reply = "notImplemented" }
    })

    init {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    private fun awaitReply(): String {
        val end = System.currentTimeMillis() + 10000
        while (reply == null && System.currentTimeMillis() < end) host.runFor(20)
        return reply!!
    }

    private fun api() = GalleroSDKImpl.sdkComponent!!.documentApi()

    private val locator by lazy { ServiceLocator(GalleroSDKImpl.sdkComponent) }

    private fun session(flow: DocumentScanningFlow = DocumentScanningFlow()) = flowSession(locator, flow)

    /** The mock camera's pictures of a page image, each handed to [taken]. */
    private fun snap(times: Int, taken: (ImageRef) -> Unit) {
        host.mockFrames(whitePage(40, 60))
        val camera = GalleroMockCameraView(host.activity)
        camera.lifecycleOwner = host.activity as LifecycleOwner
        var pictures = 0
        camera.addPictureCallback(PictureCallbackAdapter(1) { image, _ -> taken(image); pictures++ })
        repeat(times) { i ->
            camera.takePicture(false)
            val end = System.currentTimeMillis() + 5000
            while (pictures <= i && System.currentTimeMillis() < end) host.runFor(20)
        }
        assertEquals(times, pictures)
    }

    @Test
    fun theScannerStartedAsTheWrapperStartsItEndsWithItsLicenceError() {
        SBDRtuUi.documentScanner = SBDRtuUiDocumentScanner(JSONObject(), delegate).also { it.start(host.activity) }
        assertNotNull(host.launchStarted())
        assertTrue(host.awaitScreen(5000))
        // DocumentScanViewModel's licence check (DOCUMENT_SCANNER) ends the flow: the licence error's code 2.
        assertEquals("error 2 License requirements are not satisfied.", awaitReply())
    }

    /** Two mock-camera pictures stored by the code behind addPage's feature check, as the camera's pages. */
    private fun snapTwoPages(session: DocumentScanViewModel) = snap(2) { image ->
        val page = session.document.addPage(session.pageFileStorage.add(image, documentId = session.document.uuid))
        runBlocking { session.eventsFlow.emit(page) }
    }

    @Test
    fun twoSnappedPagesGoThroughReview() {
        val session = session()
        val navigation = NavHostController().also { NavGraphBuilder(it).apply { composable("camera") {}; composable("review") {} } }
        navigation.navigate("camera")
        session.navControllerRef = WeakReference(navigation)
        val screens = DocumentScannerFactory2(locator, session, session.configuration, DocumentNativeConfiguration()).createScreen(Bundle())
        val camera = screens.create(CameraScreenViewModel::class, CreationExtras.Empty)
        snapTwoPages(session)
        host.runFor(50)
        assertEquals(session.document.pages[1], camera.snappedPageLiveData.value)

        camera.onPagesPreviewClicked()
        host.runFor(50)
        assertEquals(2, camera.documentCount.value)
        assertEquals("review", navigation.currentBackStackEntry!!.destination.route)
        val review = screens.create(ReviewViewModel::class, CreationExtras.Empty)
        assertEquals(session.document.pages[review.currentPageIndex.value].uuid, review.page.uuid)
        assertTrue(review.canNavigatePrevious.value)
    }

    @Test
    fun theReviewsDeleteDialogShowsOverTheFlowAndItsDeleteAndRetakeButtonRetakesThePage() {
        val session = session()
        snapTwoPages(session)
        val activity = host.activity as ComponentActivity
        activity.setContent {
            CompositionLocalProvider(
                LocalScreenFactory provides DocumentScannerFactory2(locator, session, session.configuration, DocumentNativeConfiguration()),
                PreviewFetcherLocals.localFetcherFactory provides DocumentImageFetcherFactory(locator.fileIOProcessor),
            ) { ScanFlowNavigation(Modifier, {}, {}, session) }
        }
        host.runFor(300)
        session.navigateToReview(session.document.pages[0].uuid)
        host.runFor(300)
        // The screens show the strings' keys, as no localization is provided here.
        click(activity, "reviewScreenDeleteButtonTitle")
        click(activity, "reviewDeletePageAlertDeleteRetakeButtonTitle")
        host.runFor(100)
        assertNull(session.alertDialogState.value)
        assertEquals("camera", session.navController!!.currentBackStackEntry!!.destination.route)
        assertEquals(session.document.pages[0].uuid, (session.screenDocumentState.value as ReplaceCaptureMode).pageUuid)
    }

    /** The flow as DocumentScannerActivity composes it (ScanFlowScreen), behind the session's licence check. */
    @Test
    fun aFlowStartedWithoutTheCameraPermissionAsksForItAndShowsItsStringsOnTheCameraAndInTheReview() {
        shadowOf(host.application).denyPermissions(Manifest.permission.CAMERA)
        val strings = DocumentScannerTextLocalization(cameraPermissionEnableCameraTitle = "Camera, please", cameraTopBarTitle = "Scan the letter",
            reviewScreenSubmitButtonTitle = "Send it")
        val activity = host.activity as ComponentActivity
        activity.setContent { ScanFlowScreen(Modifier, DocumentScanningFlow(localization = strings), {}, {}, {}) }
        shows(activity, "Camera, please")
        // The camera screen asks for the permission; the user grants it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shows(activity, "Scan the letter")

        val session = ViewModelProvider.create(activity as ViewModelStoreOwner)[DocumentScanViewModel::class]
        val page = session.document.addPage(session.pageFileStorage.add(whitePage(40, 60), documentId = session.document.uuid))
        session.navigateToReview(page.uuid)
        shows(activity, "Send it")
    }

    /** Waits until the screen shows [text]. */
    private fun shows(screen: Activity, text: String) {
        val texts = { (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes().mapNotNull { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        host.runUntil { text in texts() }
        assertTrue(texts().toString(), text in texts())
    }

    @Test
    fun theReviewsSubmitReturnsTheStoredDocumentWithTwoPagesToDart() {
        val session = session()
        snapTwoPages(session)
        val review = DocumentScannerFactory2(locator, session, session.configuration, DocumentNativeConfiguration()).createScreen(Bundle())
            .create(ReviewViewModel::class, CreationExtras.Empty)
        review.dispatchAction(SubmitPages)
        host.runFor(50)
        val uuid = session.documentUuidEvents.replayCache.single()
        // What ScanFlowRouteContent hands the activity's result, and the host hands back to the plugin.
        SBDRtuUi.documentScanner = SBDRtuUiDocumentScanner(JSONObject(), delegate)
        SBDRtuUi.onActivityResult(280400, Activity.RESULT_OK, Intent().putExtra("rtuResult", uuid))
        val result = JSONObject(awaitReply().removePrefix("success "))
        assertEquals("OK", result.getString("status"))
        assertEquals(uuid, result.getJSONObject("data").getString("uuid"))
        assertEquals(2, result.getJSONObject("data").getJSONArray("pages").length())
    }

    @Test
    fun theCamerasAutoCancelTimeoutEndsTheFlowAsTimedOut() {
        val flow = DocumentScanningFlow().apply { screens.camera.timeouts = Timeouts(100, 0) }
        val session = session(flow)
        DocumentScannerFactory2(locator, session, flow, DocumentNativeConfiguration()).createScreen(Bundle())
            .create(CameraScreenViewModel::class, CreationExtras.Empty)
        // The timeout is a delay of the looper's clock, which runFor moves only while it runs.
        host.runUntil { session.errorEvents.replayCache.lastOrNull() is Result.TimeoutError }
        // The session's emitTimeout, started by the camera screen's view model.
        val failure = session.errorEvents.replayCache.single()
        assertTrue(failure is Result.TimeoutError)
        assertEquals("Canceled by time out", failure.message)
    }

    @Test
    fun aCleanScanningSessionStartsItsDraftWithoutThePagesLeftBefore() {
        snapTwoPages(session())
        // A session that keeps the draft (cleanScanningSession off) finds the two pages.
        assertEquals(2, session(DocumentScanningFlow(cleanScanningSession = false)).document.pages.size)
        // A clean session (the default) starts with an empty draft: the session's draftCleanupJob.
        session()
        host.runFor(50)
        assertEquals(0, api().loadDocument("_draft_document_uuid_").getOrThrow().pages.size)
    }

    /** A stored document of two pages (stored behind the feature check) and the cropping screen started on its second page. */
    private fun croppingScreen(): Pair<Document, Activity> {
        val document = api().createDocument(0).getOrThrow()
        val storage = ComponentFactory(locator, 17).get() as PageFileStorage
        snap(2) { image -> document.addPage(storage.add(image, documentId = document.uuid)) }
        SBDRtuUi.croppingScreen = SBDRtuUiCroppingScreen(JSONObject().put("documentUuid", document.uuid).put("pageUuid", document.pages[1].uuid), delegate)
            .also { it.start(host.activity) }
        val screen = host.launchStarted()!!
        host.runFor(100)
        assertTrue(!screen.isFinishing)
        return document to screen
    }

    /** Clicks the screen's button that shows [text] (the clickable node at or above the text's node). */
    private fun click(screen: Activity, text: String) {
        val nodes = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).nodes()
        val shown = nodes.indexOfFirst { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        nodes.subList(0, shown + 1).last { it.semantics.getOrNull(SemanticsActions.OnClick) != null }.semantics[SemanticsActions.OnClick].action!!()
        host.idle()
    }

    @Test
    fun theCroppingScreensEditEndsWithTheDocumentBackInDart() {
        val (document, screen) = croppingScreen()
        val cropping = ViewModelProvider.create(screen as ViewModelStoreOwner)[CroppingViewModel::class]
        // The polygon as the polygon view's drag hands it on, then the Rotate and Done buttons.
        cropping.croppingState.updatePolygon(listOf(PointF(0.1f, 0.1f), PointF(0.9f, 0.1f), PointF(0.9f, 0.9f), PointF(0.1f, 0.9f)), null, DetectionSource.DETECTION)
        val before = document.pages[1].polygon
        click(screen, "Rotate")
        assertEquals(90, cropping.croppingState.rotation.value)
        click(screen, "Done")
        host.runFor(300)
        // ScanPageCoroutine's DOCUMENT_SCANNER check (and Page.apply's IMAGE_PROCESSING check) refuse: the page
        // stays as it was and the screen stays open.
        assertEquals(before, api().loadDocument(document.uuid).getOrThrow().pages[1].polygon)
        assertTrue(!screen.isFinishing)
        // Behind the checks the edit ends as ScanPageCoroutine ends it: the host reloads the document.
        ViewModelProvider.create(screen as ViewModelStoreOwner)[DocScannerHostViewModel::class].reloadDocument()
        assertTrue(host.awaitScreen(5000))
        val result = JSONObject(awaitReply().removePrefix("success "))
        assertEquals("OK", result.getString("status"))
        assertEquals(document.uuid, result.getJSONObject("data").getString("uuid"))
    }

    @Test
    fun cancelAndForceCloseComeBackAsCanceled() {
        // The cropping screen's cancel button.
        val (_, canceled) = croppingScreen()
        click(canceled, "Cancel")
        assertTrue(host.awaitScreen(5000))
        assertEquals("CANCELED", JSONObject(awaitReply().removePrefix("success ")).getString("status"))

        // The scanner's cancel ends its session with a cancel, which the activity's result carries.
        reply = null
        val session = session()
        session.cancelDocument()
        host.runFor(50)
        SBDRtuUi.documentScanner = SBDRtuUiDocumentScanner(JSONObject(), delegate)
        SBDRtuUi.onActivityResult(280400, Activity.RESULT_CANCELED, ScanResultFailureParser.toIntent(session.errorEvents.replayCache.single()))
        assertEquals("CANCELED", JSONObject(awaitReply().removePrefix("success ")).getString("status"))

        // forceCloseCroppingScreen on the running cropping screen and forceCloseDocumentScanner on a started scanner,
        // as they run behind their check: the start comes back as CANCELED, the close as success.
        reply = null
        croppingScreen()
        assertEquals("success" to null, host.awaitReply { SBDRtuUi.croppingScreen?.forceClose(host.activity, it); SBDRtuUi.croppingScreen = null })
        assertTrue(host.awaitScreen(5000))
        assertEquals("CANCELED", JSONObject(awaitReply().removePrefix("success ")).getString("status"))
        reply = null
        SBDRtuUi.documentScanner = SBDRtuUiDocumentScanner(JSONObject(), delegate).also { it.start(host.activity) }
        assertEquals("success" to null, host.awaitReply { SBDRtuUi.documentScanner?.forceClose(host.activity, it); SBDRtuUi.documentScanner = null })
        assertEquals("CANCELED", JSONObject(awaitReply().removePrefix("success ")).getString("status"))
    }
}
