/*
 * Picks the camera for the requested facing, loads a per-device tuning profile from an XML
 * resource, chooses a preview size, and plays a sound when autofocus succeeds. The camera id and
 * the profile are cached after the first lookup. The profile is also kept in the static
 * DeviceProfile.instance, so every host in the process shares one parsed profile. The facing must
 * be set before the first findCameraId call, because later calls return the cached id.
 */
package app.camera6

import android.content.Context
import android.graphics.PointF
import android.hardware.Camera
import android.media.MediaActionSound
import android.os.Build
import android.util.Log

import cameracore.CameraHost
import cameracore.DeviceProfile
import cameracore.MotorolaXt890Profile

import io.gallero.sdk.exceptions.camera.CameraParametersException
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.snap.Utils

import java.util.Locale

import org.xmlpull.v1.XmlPullParser

class DefaultCameraHost(context: Context) : CameraHost {

  internal val logger: Logger = LoggerProvider.getLogger()

  /**
   * getProfile dereferences this with !!. The init block at the end of the class replaces the null
   * with the application context, and it must stay after this declaration, or this initializer
   * would overwrite it.
   */
  private var context: Context? = null
  // -1 until a camera id has been resolved
  private var cameraId = -1

  /**
   * findCameraId reads this only while cameraId is -1, so once an id is resolved, changing the
   * facing does not change the returned id.
   */
  var facing = CameraFacing.BACK

  private var profile: DeviceProfile? = null

  /**
   * A non-null previewSize is returned as is by chooseBestPreviewSize, which skips the
   * aspect-ratio search.
   */
  internal var pictureSize: Camera.Size? = null
  internal var previewSize: Camera.Size? = null

  internal var focusSoundEnabled = true
  internal var shutterCallback: Camera.ShutterCallback? = DefaultShutterCallback()

  internal var scaleMode = PreviewMode.FILL_IN

  /** The finder's corners in the current preview frame, normalized, clockwise from top-left. */
  internal var currentFinderRectF: List<PointF> = emptyList()

  internal var previewStarted = false

  internal val listeners = LinkedHashSet<Any>()

  private var pendingOptions: List<Any> = emptyList()

  /**
   * The lazy delegate means the MediaActionSound is created only when the first successful focus
   * plays a sound.
   */
  private val focusSound by lazy { MediaActionSound() }

  /**
   * Example: camera 0 faces back, camera 1 faces front, and facing is FRONT, so the id is 1. If no
   * camera matches the facing, the id falls back to 0. With no cameras, -1 is stored, so the
   * lookup runs again on the next call.
   */
  fun findCameraId(): Int {
    if (cameraId == -1) {

      var result = -1
      val numCameras = Camera.getNumberOfCameras()

      if (numCameras > 0) {
        val info = Camera.CameraInfo()
        result = 0

        for (i in 0 until numCameras) {
          Camera.getCameraInfo(i, info)

          if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && facing == CameraFacing.BACK) {
            result = i
            break
          } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && facing == CameraFacing.FRONT) {
            result = i
            break
          }
        }
      }
      cameraId = result
    }
    return cameraId
  }

  fun getProfile(): DeviceProfile? {
    if (profile == null) {
      val ctxt = context!!
      // Locking on the DeviceProfile class object means concurrent first calls from several hosts
      // parse and assign only one shared instance.
      profile = synchronized(DeviceProfile::class.java) {
        if (DeviceProfile.instance == null) {
          // As we want to create only one Profile and then for
          // many other calls use it instead of parsing again the same information,
          // here, before creating for ensuring that is only created one, is synchronized
          // the creation of the profile.
          if ("motorola".equals(Build.MANUFACTURER, ignoreCase = true) &&
            Build.PRODUCT.equals("XT890_rtgb")
          ) {
            DeviceProfile.instance = MotorolaXt890Profile()
          } else {
            val res = ctxt.resources
            // Each non-word character becomes an underscore before lowercasing, so a manufacturer
            // "Acme Co." gives "acme_co_".
            val sanitizedManufacturer =
              Build.MANUFACTURER.replace("[\\W]".toRegex(), "_").lowercase(Locale.US)
            val sanitizedProduct =
              Build.PRODUCT.replace("[\\W]".toRegex(), "_").lowercase(Locale.US)
            var resid = res.getIdentifier(
              "cwac_camera_profile_$sanitizedManufacturer",
              "xml",
              ctxt.packageName
            )
            val residProd = res.getIdentifier(
              "cwac_camera_profile_" + sanitizedManufacturer + '_'.toString() + sanitizedProduct,
              "xml", ctxt.packageName
            )
            // A resource named for manufacturer plus product overrides one named for the
            // manufacturer alone. A result of 0 from getIdentifier means no such resource exists.
            if (residProd != 0) {
              resid = residProd
            }
            if (resid == 0) {
              DeviceProfile.instance = DeviceProfile()
            } else {
              val tempProfile = DeviceProfile()
              val xml = ctxt.resources.getXml(resid)
              // Created at each start tag and filled by text events. At each end tag, the trimmed
              // text is stored in the profile under that tag's name.
              var currentText: StringBuilder? = null
              try {
                while (xml.eventType != XmlPullParser.END_DOCUMENT) {
                  val eventType = xml.eventType
                  when (eventType) {
                    XmlPullParser.START_TAG -> currentText = StringBuilder()
                    XmlPullParser.TEXT -> currentText?.append(xml.text)
                    XmlPullParser.END_TAG -> if (currentText != null) {
                      tempProfile.set(xml.name, currentText.toString().trim())
                    }
                  }
                  xml.next()
                }
              } catch (t: Exception) {
                Log.e(
                  "CWAC-Camera", "Exception parsing " +
                      "device profile for " +
                      Build.MANUFACTURER + " " +
                      Build.MODEL, t
                )
              } finally {
                xml.close()
              }
              DeviceProfile.instance = tempProfile
            }
          }
        }
        // The block yields the shared instance whether it was created just now or by an earlier
        // call.
        DeviceProfile.instance
      }
    }
    return profile
  }

  /**
   * Throws when the camera reports no preview sizes. The ratio passed on is computed from the
   * largest picture size.
   */
  @Throws(CameraParametersException::class)
  fun chooseBestPreviewSize(parameters: Camera.Parameters): Camera.Size {
    logger.logMethod()

    // A known preview size is used. Otherwise the largest preview size
    // matching the aspect ratio of the largest picture size is chosen, e.g. 4000×3000 gives 1.333.
    val previewSize = previewSize
    if (previewSize == null) {
      logger.logMethod()

      val largestPictureSize = Utils.getLargestPictureSize(parameters)
      val previewSizesList = parameters.supportedPreviewSizes
      if (previewSizesList == null || previewSizesList.isEmpty()) {
        throw CameraParametersException("Could not get a list of camera preview sizes. Camera parameters are invalid.")
      }
      val bestMatchingPreviewSize = Utils.getLargestSizeWithAspectRatioMatch(
        previewSizesList,
        largestPictureSize.width.toDouble() / largestPictureSize.height.toDouble()
      )
      return bestMatchingPreviewSize
    }
    return previewSize
  }

  /**
   * Only a successful focus plays a sound; the camera argument does not affect the result.
   */
  fun playFocusSound(success: Boolean, camera: Camera?) {
    if (success) {
      focusSound.play(MediaActionSound.FOCUS_COMPLETE)
    }
  }

  /**
   * Codes 1 and 2 map to themselves and every other code passes through, so the log always shows
   * the code as received.
   */
  fun logCameraError(errorCode: Int) {
    val msgId = when (errorCode) {
      1 -> 1
      2 -> 2
      else -> errorCode
    }
    Log.e("CWAC-Camera", String.format("Camera access failed: %d", msgId))
  }

  /**
   * Invoked with the autofocus result. Setting focusSoundEnabled to false silences the sound
   * without changing any other handling.
   */
  override fun onAutoFocus(focused: Boolean, camera: Camera) {
    if (focusSoundEnabled) {
      playFocusSound(focused, camera)
    }
  }

  init {
    this.context = context.applicationContext
  }
}
