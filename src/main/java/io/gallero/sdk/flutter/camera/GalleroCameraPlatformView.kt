/*
 * Hosts a Flutter platform view that embeds a barcode or document scanner inside a FrameLayout and
 * connects it to Dart through method channels. Construction opens a camera channel for this view
 * id and a finder channel named by the layout orientation, then attaches a detector from the
 * "scannerConfiguration" creation parameter. Attaching clears the previous detector, checks the
 * license, creates the SDK scanner, adds its view to the root layout and hands everything to a
 * detector wrapper. Failures go to Dart as "onError" on the camera channel. dispose clears the
 * detector and cancels the job behind the coroutine scope.
 */
package io.gallero.sdk.flutter.camera

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.gallero.common.Result
import io.gallero.sap.SapManager
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.document.ui.DocumentScannerView
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.flutter.checkParam
import io.gallero.sdk.flutter.camera.detectorWrappers.BarcodeDetector
import io.gallero.sdk.flutter.camera.detectorWrappers.DocumentDetector
import io.gallero.sdk.flutter.camera.detectorWrappers.IDetectorWrapper
import io.gallero.sdk.util.view.unwrapLifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

class GalleroCameraPlatformView(
  context: Context,
  messenger: BinaryMessenger,
  id: Int,
  creationParams: HashMap<String, Any>?) : PlatformView, CoroutineScope {
  // region vars
  private val context: Context
  private val messenger: BinaryMessenger
  private val id: Int

  /**
   * The channel name includes the view id, so each platform view instance gets its own channel;
   * detectors and error reporting both use it.
   */
  @JvmField internal val cameraChannel: MethodChannel
  private val creationParams: HashMap<String, Any>?

  private val galleroSDK: io.gallero.sdk.GalleroSDKImpl

  private var rootView: FrameLayout

  /**
   * Holds at most one attached detector; attachDetector replaces it, and clearPrevDetectorState
   * sets it back to null.
   */
  private var currentDetector: IDetectorWrapper? = null

  private val finderChannel: MethodChannel

  private val returnContext: MainCoroutineDispatcher
  private var job = Job()
  /**
   * Coroutines launched in this scope run on Default unless given another dispatcher; cancelling
   * job in dispose cancels all of them, including those started by detectors that received this
   * scope.
   */
  override val coroutineContext: CoroutineContext get() = Dispatchers.Default + job

  /**
   * IDENTITY keeps field names exactly as declared, and serializeNulls writes null fields instead
   * of dropping them; the same instance is shared with the detectors.
   */
  val gson: Gson = GsonBuilder().apply {
    setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
    serializeNulls()
  }.create()
  // endregion vars

  // region init
  init {
    this.context = context
    this.messenger = messenger
    this.id = id
    this.cameraChannel = MethodChannel(messenger, "gallero_sdk_camera_$id")

    rootView = FrameLayout(context)

    this.creationParams = creationParams

    // The finder channel name depends on the layout orientation passed from Dart
    val orientation: Any = creationParams?.get("layout_orientation") ?: ""
    // For example, an orientation value of "vertical" gives the channel
    // "gallero_sdk_camera.finder_vertical".
    finderChannel = MethodChannel(messenger, "gallero_sdk_camera.finder_$orientation")

    returnContext = Dispatchers.Main

    galleroSDK = io.gallero.sdk.GalleroSDKImpl(context)

    // Runs last in init because attaching needs the channels, rootView and galleroSDK already
    // assigned.
    initCamera()
  }
  // endregion init

  // region initCamera
  private fun initCamera() {
    // Without creation params or a "scannerConfiguration" map, no detector is attached and the
    // view stays an empty FrameLayout.
    creationParams?.let {
      it.checkParam<HashMap<String, Any>>(
        "scannerConfiguration"
      )?.let { config ->
        attachDetector(config)
      }
    }
  }
  // endregion initCamera

  // region attachDetector
  private fun attachDetector(arguments: HashMap<String, Any>) {
    // 1. Clear prev detector
    clearPrevDetectorState()

    // 2. Check license status
    val isLicenseValid = confirmLicenseOrReturnError()
    // The previous detector is already cleared and the error already sent, so an invalid license
    // leaves the view empty.
    if (!isLicenseValid) return

    // 3. Create new detector
    val detectorTypeRaw = arguments["detectorType"] as? String
    val detectorType = DetectorType.valueOf(detectorTypeRaw ?: "")
    currentDetector = when (detectorType) {
      DetectorType.barcode -> {
        val barcodeView = BarcodeScannerView(context)
        // On failure the error has already been reported; returning here leaves currentDetector
        // null and the new view unattached.
        val barcodeScanner = createBarcodeScannerOrThrowError() ?: return
        // Register life cycle for the view component
        unwrapLifecycleOwner(context)?.let { barcodeView.setViewTreeLifecycleOwner(it) }
        // Add view to hierarchy
        rootView.addView(
            barcodeView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Passing this as the scope ties the detector's coroutines to job, so dispose stops them.
        BarcodeDetector(
          barcodeScannerView = barcodeView,
          coroutineScope = this,
          cameraChannel = cameraChannel,
          finderChannel = finderChannel,
          creationParams = creationParams ?: hashMapOf(),
          gson = gson,
          barcodeDetector = barcodeScanner
        )
      }
      DetectorType.mrz -> TODO("Mrz scanner is not implemented yet")
      DetectorType.payform -> TODO("Payform scanner is not implemented yet")
      DetectorType.document -> {
        val documentView = DocumentScannerView(context)
        val documentScanner = createDocumentScannerOrThrowError() ?: return
        // Register life cycle for the view component
        unwrapLifecycleOwner(context)?.let { documentView.setViewTreeLifecycleOwner(it) }
        // Add view to hierarchy
        rootView.addView(
            documentView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Unlike the barcode path, the document detector receives no finder channel.
        DocumentDetector(
          scannerView = documentView,
          coroutineScope = this,
          cameraChannel = cameraChannel,
          creationParams = creationParams ?: hashMapOf(),
          gson = gson,
          documentScanner = documentScanner
        )
      }
    }
    // Reached only after a branch produced a wrapper, because every failure path returns early;
    // the full configuration map is forwarded.
    currentDetector!!.attach(arguments)
  }
  // endregion attachDetector

  // region helper functions
  private fun clearPrevDetectorState() {
    rootView.removeAllViews()
    currentDetector?.detach()
    currentDetector = null
  }

  private fun confirmLicenseOrReturnError(): Boolean {
    // A missing SDK component throws instead of reporting through onError; when reached from the
    // constructor, the exception escapes view creation.
    val sdkComponent = io.gallero.sdk.GalleroSDKImpl.sdkComponent
      ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
    val sapManager: SapManager = sdkComponent.sapManagerProvider.get()
    val licenseStatus = sapManager.getLicenseInfo()
    return if (licenseStatus.isValid) {
      true
    } else {
      invokeErrorCallback(Result.InvalidLicenseError())
      false
    }
  }

  private fun createBarcodeScannerOrThrowError(): BarcodeScanner? {
    return try {
      // getOrThrow turns a failed result into an exception, so both failures and thrown errors end
      // up reported and mapped to null.
      galleroSDK
        .createBarcodeScanner()
        .getOrThrow()
    } catch (ex: Throwable) {
      invokeErrorCallback(ex)
      null
    }
  }

  private fun createDocumentScannerOrThrowError(): DocumentScanner? {
    return try {
      io.gallero.sdk.GalleroSDKImpl
        .createDocumentScanner(galleroSDK)
        .getOrThrow()
    } catch (ex: Throwable) {
      invokeErrorCallback(ex)
      null
    }
  }

  private fun invokeErrorCallback(error: Throwable) {
    // Flutter method channel calls must happen on the platform main thread, so the report is
    // posted to Main; the message sent may be null.
    launch(returnContext) {
      cameraChannel.invokeMethod("onError", error.message)
    }
  }
  // endregion helper functions

  // region overrides
  override fun getView(): View {
    return rootView
  }

  override fun dispose() {
    // Detaches the detector before cancelling the job, so detach runs while the scope is still
    // active.
    clearPrevDetectorState()
    job.cancel()
  }
  // endregion overrides
}
