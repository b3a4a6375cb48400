package io.gallero.sdk.flutter.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.flutter.camera.config.CroppingResult
import io.gallero.sdk.flutter.checkParam
import io.gallero.sdk.flutter.toCroppingViewConfig
import io.gallero.sdk.flutter.utils.convertDpToPx
import io.gallero.sdk.flutter.utils.rgbAhexToColor
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.MagnifierView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class GalleroCroppingPlatformView(
  private val context: Context,
  private val messenger: BinaryMessenger,
  private val id: Int,
  private val creationParams: HashMap<String, Any>?,
) :
  PlatformView, MethodChannel.MethodCallHandler, CoroutineScope {

  private val rootView = FrameLayout(context)
  @JvmField internal val editPolygonImageView: EditPolygonImageView = EditPolygonImageView(context, null)
  @JvmField internal val magnifierView: MagnifierView = MagnifierView(context, null)

  // Gallero SDK instance
  private val galleroSDK = GalleroSDKImpl(context)

  // Method channel for communication with the flutter plugin
  @JvmField internal var croppingViewChannel =
    MethodChannel(
      messenger,
      "gallero_sdk_cropping_$id"
    )

  // scope-context
  override val coroutineContext: CoroutineContext
    get() {
      // The getter reads job on every launch, so cancelling job in dispose stops everything
      // started on this scope, including the action collector.
      return Dispatchers.Default + job
    }

  private val returnContext = Dispatchers.Main
  /**
   * No replay or buffer, so a value emitted while nothing collects is dropped.
   */
  internal val actions = MutableSharedFlow<PolygonAction>()

  /**
   * IDENTITY keeps Kotlin property names unchanged as JSON keys.
   */
  val gson: Gson = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
    .create()

  override fun getView(): View {
    return rootView
  }

  /**
   * job must stay declared above the init block: initView launches coroutines through
   * coroutineContext, which reads job, so a later declaration would still be null at that point.
   */
  private var job: Job = Job()

  internal var documentImage: ImageRef? = null
  internal var documentScanner: DocumentScanner? = null

  init {
    initView()
  }

  private fun applyAppearanceConfig() {
    creationParams?.let {
      // The return exits applyAppearanceConfig, since let is inlined.
      val config = it.toCroppingViewConfig(gson) ?: return

      if (config.edgeLineWidth != null) {
        this.editPolygonImageView.setEdgeWidth(convertDpToPx(context, config.edgeLineWidth!!.toFloat()))
      }

      if (config.edgeColor != null) {
        this.editPolygonImageView.setEdgeColor(rgbAhexToColor(config.edgeColor!!, "#000000FF"))
      }

      if (config.edgeColorOnLine != null) {
        this.editPolygonImageView.setEdgeColorOnLine(rgbAhexToColor(config.edgeColorOnLine!!, "#000000FF"))
      }

      if (config.anchorPointsColor != null) {
        this.editPolygonImageView.setAnchorPointsColor(rgbAhexToColor(config.anchorPointsColor!!, "#000000FF"))
      }

      // When borderInsets is present, a side that is left out becomes 0, not the 16dp default set
      // in initView.
      if (config.borderInsets != null) {
        this.editPolygonImageView.setPadding(
          config.borderInsets!!.left?.let { left -> convertDpToPx(this.context, left.toFloat()).toInt() }
            ?: 0,
          config.borderInsets!!.top?.let { top -> convertDpToPx(this.context, top.toFloat()).toInt() }
            ?: 0,
          config.borderInsets!!.right?.let { right -> convertDpToPx(this.context, right.toFloat()).toInt() }
            ?: 0,
          config.borderInsets!!.bottom?.let { bottom -> convertDpToPx(this.context, bottom.toFloat()).toInt() }
            ?: 0
        )
      }
    }
  }

  private fun initView() {
    rootView.addView(
      editPolygonImageView,
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )

    // Default inset. It is set before applyAppearanceConfig runs so configured borderInsets can
    // replace it.
    val padding = convertDpToPx(this.context, 16f).toInt()
    editPolygonImageView.setPadding(padding, padding, padding, padding)

    rootView.addView(
      magnifierView,
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )

    // check if the provided license is valid
    if (!confirmLicenseOrThrowError()) {
      // Early exit leaves the method channel without a handler, and appearance settings are not
      // applied.
      return
    }

    val docScanner = createDocumentScannerOrThrowError()
    if (docScanner != null) {
      documentScanner = docScanner
    } else {
      return
    }

    // do the image scanning first if image already provided
    creationParams?.checkParam<Map<String, Any?>>("documentImage") { jsonData ->
      launch {
        // Runs on Dispatchers.Default. applyDetectionResult switches to Main itself.
        processPage(ImageRef.fromJson(jsonData))
      }
    }

    applyAppearanceConfig()

    // Each queued action runs its handler (PolygonActionHandler). Rotations run in their own
    // coroutine so the collector is not held while the animation runs; detection runs inline, so
    // later actions wait for it.
    actions.onEach { handlePolygonAction(it) }.launchIn(this)

    // pass call within the action channel
    croppingViewChannel.setMethodCallHandler(this)
  }

  /**
   * Applies the detection result to the preview on the main thread.
   */
  private suspend fun applyDetectionResult(
    bitmap: Bitmap,
    resultDetection: DocumentDetectionResult
  ) = withContext(Dispatchers.Main) {
    runStep(CroppingPreviewSetup(this@GalleroCroppingPlatformView, bitmap, resultDetection, null))
  }

  internal suspend fun detectAndSetPolygon(result: MethodChannel.Result) {
    val documentImage = documentImage ?: run {
      result.error("ResultError", "The document image is null", null)
      return
    }

    try {
      // step 1: get bitmap from image
      val bitmap = documentImage.toBitmap().getOrThrow()

      // step 2: run the document scanning in a background thread
      val resultDetection = withContext(Dispatchers.Default) {
        // documentScanner is assigned in initView before the collector or processPage is started.
        documentScanner!!.run(documentImage).getOrThrow()
      }

      // step 3: apply detection results
      this.applyDetectionResult(bitmap, resultDetection)

      result.success("success")
    } catch (ex: Throwable) {
      invokeErrorCallback(ex)
      result.error(ex.javaClass.simpleName, ex.message, null)
    }
  }

  /**
   * Rotate the ImageView counter-clockwise
   */
  internal suspend fun rotateCCW() = suspendCancellableCoroutine<Unit> { continuation ->
    editPolygonImageView.setEditPolygonAnimationEndListener(
      CroppingAnimationEndResumer(
        this,
        continuation
      )
    )
    // The listener is set before the rotation starts, so the end of the animation resumes this
    // coroutine.
    editPolygonImageView.rotateCounterClockwise()
  }

  /**
   * Rotate the ImageView clockwise
   */
  internal suspend fun rotateCW() = suspendCancellableCoroutine<Unit> { continuation ->
    editPolygonImageView.setEditPolygonAnimationEndListener(
      CroppingAnimationEndListener(
        this,
        continuation
      )
    )
    editPolygonImageView.rotateClockwise()
  }

  /**
   * Creates a new DocumentScanner object. Will return null and invoke an error callback in case of failure.
   */
  private fun createDocumentScannerOrThrowError(): DocumentScanner? {
    return try {
      GalleroSDKImpl.createDocumentScanner(galleroSDK).getOrThrow()
    } catch (e: Throwable) {
      invokeErrorCallback(e)
      null
    }
  }

  /**
   * Confirm if the provided license is okay or not, i.e.,
   * returns true when the license is valid, otherwise invoke
   * an error callback with the occurred error.
   */
  private fun confirmLicenseOrThrowError(): Boolean {
    if (!GalleroSDKImpl.withSdkComponent { it.sapManagerProvider.get().getLicenseInfo().isValid }) {
      invokeErrorCallback(Result.InvalidLicenseError())
      return false
    }
    return true
  }

  /*
   * Public helper functions
   */

  /**
   * Invoke an error callback with the given throwable, we will perform
   * this operation on the main thread.
   */
  fun invokeErrorCallback(error: Throwable) {
    launch(returnContext) {
      runStep(CroppingErrorNotifier(this@GalleroCroppingPlatformView, error, null))
    }
  }

  fun Float.toImageRotation(): ImageRotation {
    // toInt truncates, so only whole multiples of 90 within ±270 map. For example, 89.9 and 360
    // give NONE. A negative angle maps like the angle plus 360: -90 and 270 both give
    // COUNTERCLOCKWISE_90.
    return when (this.toInt()) {
      90 -> ImageRotation.CLOCKWISE_90
      180 -> ImageRotation.CLOCKWISE_180
      270 -> ImageRotation.COUNTERCLOCKWISE_90
      -270 -> ImageRotation.CLOCKWISE_90
      -180 -> ImageRotation.CLOCKWISE_180
      -90 -> ImageRotation.COUNTERCLOCKWISE_90
      else -> ImageRotation.NONE
    }
  }

  /**
   * Get the cropping result object as a json encoded string.
   */
  fun getCroppingResultJson(polygon: List<PointF>?, rotation: Float): String {
    val croppingResultObject = CroppingResult(
      polygon = polygon.orEmpty(),
      imageRotation = rotation.toImageRotation().ordinal
    )
    return gson.toJson(croppingResultObject)
  }

  suspend fun processPage(pageData: ImageRef) {
    // Stored before detection, so detectAndSetPolygon has an image to work on even if this
    // detection fails.
    documentImage = pageData

    try {
      // step 1: get bitmap from image
      val bitmap = pageData.toBitmap().getOrThrow()

      // step 2: run the document scanning in a background thread
      val resultDetection = withContext(Dispatchers.Default) {
        // The !! relies on processPage being reached only after initView has created the scanner.
        documentScanner!!.run(pageData).getOrThrow()
      }

      // step 3: apply detection results
      applyDetectionResult(bitmap, resultDetection)
    } catch (ex: Throwable) {
      invokeErrorCallback(ex)
    }
  }

  override fun onFlutterViewAttached(flutterView: View) {
    super.onFlutterViewAttached(flutterView)
  }

  override fun dispose() {
    croppingViewChannel.setMethodCallHandler(null)
    job.cancel()
  }

  override fun onFlutterViewDetached() {
    super.onFlutterViewDetached()
  }

  override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
    // pass channel responses to our main action channel
    launch { PolygonActionCallback(methodCall, this@GalleroCroppingPlatformView, result).run() }
  }
}
