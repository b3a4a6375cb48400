package io.gallero.sdk.ui_v2.document

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.PointF
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.camera3.PictureCallbackAdapter
import app.camera5.CameraScreenViewModel
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.cropping.CroppingViewModel
import app.cropping.DetectionSource
import app.document.scanner.ScanFlowScreen
import app.review.ReviewViewModel
import app.zalrorel.DocScannerHostViewModel
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.ReplaceCaptureMode
import io.gallero.common.Result
import io.gallero.example.FlutterHost
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.flutter.GalleroSdkPlugin
import io.gallero.sdk.flutter.awaitReply
import io.gallero.sdk.flutter.runUntil
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import io.gallero.sdk.ui_v2.common.Timeouts
import io.gallero.sdk.ui_v2.document.configuration.DocumentScannerTextLocalization
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.ui_v2.mockFrames
import io.gallero.sdk.ui_v2.whitePage
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import io.gallero.sdk_wrapper.document.rtuui.cropping.SBDRtuUiCroppingScreen
import io.gallero.sdk_wrapper.document.rtuui.document_scanner.SBDRtuUiDocumentScanner
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scanner.ComponentFactory
import scanner.ServiceLocator

/**
 * The document scanner flow and the cropping screen. Started as the wrapper starts them (behind its
 * licence check) the scanner ends with its own licence check's error: the session's DOCUMENT_SCANNER
 * check hands its error to the flow's onFinish, which ends DocumentScannerActivity. The scanner's submit
 * and cancel go on in that activity behind the check and reach Dart through its result; the flow's other
 * jobs begin behind the check at the flow's own content (ScanFlowScreen, which makes the session, its
 * screens and their navigation); pages are stored by the code behind Page's IMAGE_PROCESSING check.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentScannerFlowTest {
    private val host = FlutterHost(System.out).apply { attach(GalleroSdkPlugin()) }

    init {
        host.call("gallero_sdk", "initialize", hashMapOf("licenseKey" to "key"), 10000)
    }

    @After
    fun restoreCamera() {
        CameraFactoryHolder.factory = CameraXConfig()
    }

    private fun api() = GalleroSDKImpl.sdkComponent!!.documentApi()

    /** The flow's outcomes, as its onDocumentScanResult and onFinish get them: the stored document's uuid, or a failure. */
    private val outcomes = mutableListOf<Any?>()

    /**
     * Composes the flow as DocumentScannerActivity's content composes it, in an activity of its own, and
     * returns the session that the flow made. The session's licence check refuses first; in the activity its
     * error ends the flow, here the flow goes on behind it and its next outcomes go to [outcomes].
     */
    private fun flow(configuration: DocumentScanningFlow = DocumentScanningFlow()): Pair<ComponentActivity, DocumentScanViewModel> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ScanFlowScreen(Modifier.fillMaxSize(), configuration, { outcomes += it }, { outcomes += it }, { it.run() }) }
        host.runUntil { outcomes.isNotEmpty() }
        assertTrue(outcomes.toString(), outcomes.single() is Result.InvalidLicenseError)
        outcomes.clear()
        return activity to ViewModelProvider.create(activity as ViewModelStoreOwner)[DocumentScanViewModel::class]
    }

    /**
     * Starts the scanner as the wrapper starts it and runs [job] on its activity and session behind the
     * session's licence check, whose error has already set the activity's result; once the job has set
     * another, Android hands that result back to the plugin. Returns Dart's reply.
     */
    private fun scannerInDart(job: (Activity, DocumentScanViewModel) -> Unit) = host.awaitReply { delegate ->
        SBDRtuUi.documentScanner = SBDRtuUiDocumentScanner(JSONObject(), delegate).also { it.start(host.activity) }
        val activity = host.launchStarted()!!
        host.runUntil { activity.isFinishing }
        val licenceError = shadowOf(activity).resultIntent
        job(activity, ViewModelProvider.create(activity as ViewModelStoreOwner)[DocumentScanViewModel::class])
        host.runUntil { shadowOf(activity).resultIntent !== licenceError }
        assertTrue(host.awaitScreen(5000))
    }

    /** The mock camera's pictures of a page image, each handed to [taken]. */
    private fun snap(times: Int, taken: (ImageRef) -> Unit) {
        host.mockFrames(whitePage(40, 60))
        val camera = GalleroMockCameraView(host.activity)
        camera.lifecycleOwner = host.activity as LifecycleOwner
        var pictures = 0
        camera.addPictureCallback(PictureCallbackAdapter(1) { image, _ -> taken(image); pictures++ })
        repeat(times) { i ->
            camera.takePicture(false)
            host.runUntil { pictures > i }
        }
        assertEquals(times, pictures)
    }

    @Test
    fun theScannerStartedAsTheWrapperStartsItEndsWithItsLicenceError() {
        val reply = host.awaitReply {
            SBDRtuUi.documentScanner = SBDRtuUiDocumentScanner(JSONObject(), it).also { s -> s.start(host.activity) }
            assertNotNull(host.launchStarted())
            assertTrue(host.awaitScreen(5000))
        }
        // DocumentScanViewModel's licence check (DOCUMENT_SCANNER) ends the flow: the licence error's code 2.
        assertEquals("error 2" to "License requirements are not satisfied.", reply)
    }

    /** Two mock-camera pictures stored by the code behind addPage's feature check, as the camera's pages. */
    private fun snapTwoPages(session: DocumentScanViewModel) = snap(2) { image ->
        val page = session.document.addPage(session.pageFileStorage.add(image, documentId = session.document.uuid))
        runBlocking { session.eventsFlow.emit(page) }
    }

    /** The view model of type [T] that the flow's current screen made. */
    private inline fun <reified T : androidx.lifecycle.ViewModel> screen(session: DocumentScanViewModel) =
        ViewModelProvider.create(session.navController!!.currentBackStackEntry as ViewModelStoreOwner)[T::class]

    @Test
    fun twoSnappedPagesGoThroughReview() {
        val (activity, session) = flow()
        val camera = screen<CameraScreenViewModel>(session)
        snapTwoPages(session)
        host.runUntil { camera.snappedPageLiveData.value == session.document.pages[1] }
        assertEquals(session.document.pages[1], camera.snappedPageLiveData.value)

        camera.onPagesPreviewClicked()
        // The review shows its submit button once it composed.
        shows(activity, "Submit")
        assertEquals(2, camera.documentCount.value)
        assertEquals("review", session.navController!!.currentBackStackEntry!!.destination.route)
        val review = screen<ReviewViewModel>(session)
        assertEquals(session.document.pages[review.currentPageIndex.value].uuid, review.page.uuid)
        assertTrue(review.canNavigatePrevious.value)
    }

    @Test
    fun theReviewsDeleteDialogShowsOverTheFlowAndItsDeleteAndRetakeButtonRetakesThePage() {
        val (activity, session) = flow()
        snapTwoPages(session)
        session.navigateToReview(session.document.pages[0].uuid)
        shows(activity, "Delete")
        click(activity, "Delete")
        click(activity, "Delete and retake")
        host.runUntil { session.navController!!.currentBackStackEntry!!.destination.route == "camera" }
        assertNull(session.alertDialogState.value)
        assertEquals("camera", session.navController!!.currentBackStackEntry!!.destination.route)
        assertEquals(session.document.pages[0].uuid, (session.screenDocumentState.value as ReplaceCaptureMode).pageUuid)
    }

    @Test
    fun aFlowStartedWithoutTheCameraPermissionAsksForItAndShowsItsStringsOnTheCameraAndInTheReview() {
        shadowOf(host.application).denyPermissions(Manifest.permission.CAMERA)
        val strings = DocumentScannerTextLocalization(cameraPermissionEnableCameraTitle = "Camera, please", cameraTopBarTitle = "Scan the letter",
            reviewScreenSubmitButtonTitle = "Send it")
        val (activity, session) = flow(DocumentScanningFlow(localization = strings))
        shows(activity, "Camera, please")
        // The camera screen asks for the permission; the user grants it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shows(activity, "Scan the letter")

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
        lateinit var uuid: String
        val (kind, json) = scannerInDart { activity, session ->
            snapTwoPages(session)
            session.navigateToReview(session.document.pages[0].uuid)
            shows(activity, "Submit")
            click(activity, "Submit")
            host.runUntil { session.documentUuidEvents.replayCache.isNotEmpty() }
            uuid = session.documentUuidEvents.replayCache.single()
        }
        assertEquals("success", kind)
        val result = JSONObject(json.toString())
        assertEquals("OK", result.getString("status"))
        assertEquals(uuid, result.getJSONObject("data").getString("uuid"))
        assertEquals(2, result.getJSONObject("data").getJSONArray("pages").length())
    }

    @Test
    fun theCamerasAutoCancelTimeoutEndsTheFlowAsTimedOut() {
        // The camera screen's view model starts the session's emitTimeout.
        flow(DocumentScanningFlow().apply { screens.camera.timeouts = Timeouts(100, 0) })
        // The timeout is a delay of the looper's clock, which runFor moves only while it runs.
        host.runUntil { outcomes.isNotEmpty() }
        val failure = outcomes.single()
        assertTrue(failure is Result.TimeoutError)
        assertEquals("Canceled by time out", (failure as Result.TimeoutError).message)
    }

    @Test
    fun aCleanScanningSessionStartsItsDraftWithoutThePagesLeftBefore() {
        snapTwoPages(flow().second)
        // A session that keeps the draft (cleanScanningSession off) finds the two pages.
        assertEquals(2, flow(DocumentScanningFlow(cleanScanningSession = false)).second.document.pages.size)
        // A clean session (the default) starts with an empty draft: the session's draftCleanupJob.
        flow()
        host.runUntil { api().loadDocument("_draft_document_uuid_").getOrThrow().pages.isEmpty() }
        assertEquals(0, api().loadDocument("_draft_document_uuid_").getOrThrow().pages.size)
    }

    /** A stored document of two pages (stored behind the feature check) and the cropping screen started on its second page. */
    private fun croppingScreen(delegate: SBResultDelegate): Pair<Document, Activity> {
        val document = api().createDocument(0).getOrThrow()
        val storage = ComponentFactory(ServiceLocator(GalleroSDKImpl.sdkComponent), 17).get() as PageFileStorage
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
        lateinit var document: Document
        val (kind, json) = host.awaitReply { delegate ->
            val (stored, screen) = croppingScreen(delegate)
            document = stored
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
        }
        assertEquals("success", kind)
        val result = JSONObject(json.toString())
        assertEquals("OK", result.getString("status"))
        assertEquals(document.uuid, result.getJSONObject("data").getString("uuid"))
    }

    @Test
    fun theCroppingScreensCancelAndTheScannersCancelComeBackAsCanceled() {
        // The cropping screen's cancel button.
        val (kind, json) = host.awaitReply { click(croppingScreen(it).second, "Cancel"); assertTrue(host.awaitScreen(5000)) }
        assertEquals("success CANCELED", kind + " " + JSONObject(json.toString()).getString("status"))

        // The scanner's cancel ends its session with a cancel, which the activity's result carries.
        val (scanKind, scanJson) = scannerInDart { _, session -> session.cancelDocument() }
        assertEquals("success CANCELED", scanKind + " " + JSONObject(scanJson.toString()).getString("status"))
    }
}
