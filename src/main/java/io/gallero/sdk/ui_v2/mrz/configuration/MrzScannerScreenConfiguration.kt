/*
 * Holds every setting of an MRZ scanner screen and converts it between four forms: Kotlin
 * defaults, a string-keyed map or JSONObject, JSON output and an Android Parcel. The primary
 * constructor and the map constructor each hold their own copy of the same default values, so a
 * default changed in one must be changed in the other. toJson writes the same keys the map
 * constructor reads. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order, or every later field is misread. clone builds a new instance from each nested object's
 * own clone().
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import kotlinx.parcelize.parcelableCreator
import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.mrz.MrzScannerConfiguration
import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.EdgeInsets
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconButton
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.PermanentViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.ScanCompletionOverlay
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Sound
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.TopBarConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.common.Vibration

import org.json.JSONException
import org.json.JSONObject

/**
 * version and screen are read-only; every other field is a var so callers can adjust a default
 * instance before use. Being a data class, the generated copy() reuses the nested objects
 * themselves, so changing a field inside a nested object of a copy also changes the original; use
 * clone() when that must not happen.
 */
data class MrzScannerScreenConfiguration (
  val version: String = "1.0",
  val screen: String = "MrzScanner",
  var localization: MrzScannerScreenTextLocalization = MrzScannerScreenTextLocalization(),
  var palette: Palette = Palette(),
  var backgroundColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
  var cameraConfiguration: CameraConfiguration = CameraConfiguration(
    orientationLockMode = ScreenOrientation.PORTRAIT
  ),
  var cameraPermission: CameraPermissionScreen = CameraPermissionScreen(
    ThemeMode.DARK,
    GalleroColor("?sbColorSurface", false),
    GalleroColor("?sbColorOutline", false),
    IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
    ButtonConfiguration(
      true,
      "?cameraPermissionEnableCameraButton",
      "?accessibilityDescriptionCameraPermissionEnableCameraButton",
      BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 0.0),
      ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false)
    ),
    ButtonConfiguration(
      true,
      "?cameraPermissionCloseButton",
      "?accessibilityDescriptionCameraPermissionCloseButton",
      BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
      ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
    ),
    StyledText(text = "?cameraPermissionEnableCameraTitle", color = GalleroColor("?sbColorOnSurface", false)),
    StyledText(
      text = "?cameraPermissionEnableCameraExplanation",
      color = GalleroColor("?sbColorOnSurfaceVariant", false)
    )
  ),
  var topUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
    title = StyledText(text = "?topUserGuidance")
  ),
  var finderViewUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
    title = StyledText(text = "?finderViewUserGuidance")
  ),
  var topBar: TopBarConfiguration = TopBarConfiguration(
    title = StyledText(visible = false, text = "?topBarTitle"),
    cancelButton = ButtonConfiguration(
      text = "?topBarCancelButton",
      accessibilityDescription = "?accessibilityDescriptionCancelButton",
      background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
      foreground = ForegroundStyle(
        color = GalleroColor("?sbColorOnPrimary", false)
      )
    )
  ),
  var topBarOpenIntroScreenButton: IconButton = IconButton(
    color = GalleroColor("?sbColorOnPrimary", false),
    accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
  ),
  var introScreen: MrzScannerIntroScreenConfiguration = MrzScannerIntroScreenConfiguration(),
  var actionBar: ActionBarConfiguration = ActionBarConfiguration(
    flipCameraButton = RoundButton(
      false,
      "?accessibilityDescriptionFlipCameraButton",
      "?accessibilityStateFlipCameraBackButton",
      "?accessibilityStateFlipCameraFrontButton",
      GalleroColor("?sbColorSurfaceHigh", false),
      GalleroColor("?sbColorOnPrimary", false),
      GalleroColor("?sbColorWarning", false),
      GalleroColor("#1C1B1F", false)
    )
  ),
  var viewFinder: PermanentViewFinderConfiguration = PermanentViewFinderConfiguration(
    style = FinderCorneredStyle(strokeColor = GalleroColor("?sbColorSurface", false), strokeWidth = 2.0),
    aspectRatio = AspectRatio(-1.0, -1.0),
    minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
  ),
  var scannerConfiguration: MrzScannerConfiguration = MrzScannerConfiguration(),
  var mrzExampleOverlay: MrzFinderLayoutPreset = TwoLineMrzFinderLayoutPreset(),
  var successOverlay: ScanCompletionOverlay = ScanCompletionOverlay(),
  var sound: Sound = Sound(),
  var vibration: Vibration = Vibration(),
  var keepScreenOn: Boolean = true,
) : Parcelable {

  // Android's Parcel code looks up the static CREATOR field by that exact name when it rebuilds
  // this type with readParcelable.
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MrzScannerScreenConfiguration> = Creator()

    /**
     * Java callers can call this as a static method; each call returns a new instance with all
     * defaults, so instances never share their nested objects.
     */
    @JvmStatic
    fun default() = MrzScannerScreenConfiguration()
  }

  // Builds each field from its own key. An absent key gives the same default as the primary
  // constructor, and keys this class does not know are ignored. For example, {"keepScreenOn":
  // false} gives a default screen with keepScreenOn false. A key that is present but null, or has
  // the wrong type, makes the cast throw instead of falling back to the default. The unchecked Map
  // casts check only that the value is a Map, so wrong types inside it surface later in the nested
  // constructors. Note that an mrzExampleOverlay key goes through MrzFinderLayoutPreset(map),
  // while the default is TwoLineMrzFinderLayoutPreset.
  @Suppress("UNCHECKED_CAST")
  constructor(source: Map<String, Any?>) : this(
    version = if (source.containsKey("version")) (source["version"] as String) else "1.0",
    screen = if (source.containsKey("screen")) (source["screen"] as String) else "MrzScanner",
    localization = if (source.containsKey("localization")) MrzScannerScreenTextLocalization(
      source["localization"] as Map<String, Any?>
    ) else MrzScannerScreenTextLocalization(),
    palette = if (source.containsKey("palette")) Palette(source["palette"] as Map<String, Any?>) else Palette(),
    backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(
      (source["backgroundColor"] as String), false
    ) else GalleroColor("?sbColorSurfaceLow", false),
    cameraConfiguration = if (source.containsKey("cameraConfiguration")) CameraConfiguration(
      source["cameraConfiguration"] as Map<String, Any?>
    ) else CameraConfiguration(
      orientationLockMode = ScreenOrientation.PORTRAIT
    ),
    cameraPermission = if (source.containsKey("cameraPermission")) CameraPermissionScreen(
      source["cameraPermission"] as Map<String, Any?>
    ) else CameraPermissionScreen(
      ThemeMode.DARK,
      GalleroColor("?sbColorSurface", false),
      GalleroColor("?sbColorOutline", false),
      IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
      ButtonConfiguration(
        true,
        "?cameraPermissionEnableCameraButton",
        "?accessibilityDescriptionCameraPermissionEnableCameraButton",
        BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 0.0),
        ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false)
      ),
      ButtonConfiguration(
        true,
        "?cameraPermissionCloseButton",
        "?accessibilityDescriptionCameraPermissionCloseButton",
        BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
      ),
      StyledText(text = "?cameraPermissionEnableCameraTitle", color = GalleroColor("?sbColorOnSurface", false)),
      StyledText(
        text = "?cameraPermissionEnableCameraExplanation",
        color = GalleroColor("?sbColorOnSurfaceVariant", false)
      )
    ),
    topUserGuidance = if (source.containsKey("topUserGuidance")) UserGuidanceConfiguration(
      source["topUserGuidance"] as Map<String, Any?>
    ) else UserGuidanceConfiguration(
      title = StyledText(text = "?topUserGuidance")
    ),
    finderViewUserGuidance = if (source.containsKey("finderViewUserGuidance")) UserGuidanceConfiguration(
      source["finderViewUserGuidance"] as Map<String, Any?>
    ) else UserGuidanceConfiguration(
      title = StyledText(text = "?finderViewUserGuidance")
    ),
    topBar = if (source.containsKey("topBar")) TopBarConfiguration(
      source["topBar"] as Map<String, Any?>
    ) else TopBarConfiguration(
      title = StyledText(visible = false, text = "?topBarTitle"),
      cancelButton = ButtonConfiguration(
        text = "?topBarCancelButton",
        accessibilityDescription = "?accessibilityDescriptionCancelButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        foreground = ForegroundStyle(
          color = GalleroColor("?sbColorOnPrimary", false)
        )
      )
    ),
    topBarOpenIntroScreenButton = if (source.containsKey("topBarOpenIntroScreenButton")) IconButton(
      source["topBarOpenIntroScreenButton"] as Map<String, Any?>
    ) else IconButton(
      color = GalleroColor("?sbColorOnPrimary", false),
      accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
    ),
    introScreen = if (source.containsKey("introScreen")) MrzScannerIntroScreenConfiguration(
      source["introScreen"] as Map<String, Any?>
    ) else MrzScannerIntroScreenConfiguration(),
    actionBar = if (source.containsKey("actionBar")) ActionBarConfiguration(
      source["actionBar"] as Map<String, Any?>
    ) else ActionBarConfiguration(
      flipCameraButton = RoundButton(
        false,
        "?accessibilityDescriptionFlipCameraButton",
        "?accessibilityStateFlipCameraBackButton",
        "?accessibilityStateFlipCameraFrontButton",
        GalleroColor("?sbColorSurfaceHigh", false),
        GalleroColor("?sbColorOnPrimary", false),
        GalleroColor("?sbColorWarning", false),
        GalleroColor("#1C1B1F", false)
      )
    ),
    viewFinder = if (source.containsKey("viewFinder")) PermanentViewFinderConfiguration(
      source["viewFinder"] as Map<String, Any?>
    ) else PermanentViewFinderConfiguration(
      style = FinderCorneredStyle(strokeColor = GalleroColor("?sbColorSurface", false), strokeWidth = 2.0),
      aspectRatio = AspectRatio(-1.0, -1.0),
      minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
    ),
    scannerConfiguration = if (source.containsKey("scannerConfiguration")) MrzScannerConfiguration(
      source["scannerConfiguration"] as Map<String, Any?>
    ) else MrzScannerConfiguration(),
    mrzExampleOverlay = if (source.containsKey("mrzExampleOverlay")) MrzFinderLayoutPreset(
      source["mrzExampleOverlay"] as Map<String, Any?>
    ) else TwoLineMrzFinderLayoutPreset(),
    successOverlay = if (source.containsKey("successOverlay")) ScanCompletionOverlay(source["successOverlay"] as Map<String, Any?>) else ScanCompletionOverlay(),
    sound = if (source.containsKey("sound")) Sound(source["sound"] as Map<String, Any?>) else Sound(),
    vibration = if (source.containsKey("vibration")) Vibration(source["vibration"] as Map<String, Any?>) else Vibration(),
    keepScreenOn = if (source.containsKey("keepScreenOn")) source["keepScreenOn"] as Boolean else true,
  )

  // Converts the JSON to a map with toMap and passes it to the map constructor, so the same
  // defaults and cast failures apply.
  constructor(json: JSONObject) : this(json.toMap())

  // Strings and the Boolean are immutable and are reused as they are. Every nested object except
  // backgroundColor comes from its own clone(). backgroundColor is rebuilt from its value through
  // the one-argument GalleroColor constructor, so its second constructor argument is left at that
  // constructor's default rather than copied.
  fun clone() = MrzScannerScreenConfiguration(
    version = version,
    screen = screen,
    localization = localization.clone(),
    palette = palette.clone(),
    backgroundColor = GalleroColor(backgroundColor.value),
    cameraConfiguration = cameraConfiguration.clone(),
    cameraPermission = cameraPermission.clone(),
    topUserGuidance = topUserGuidance.clone(),
    finderViewUserGuidance = finderViewUserGuidance.clone(),
    topBar = topBar.clone(),
    topBarOpenIntroScreenButton = topBarOpenIntroScreenButton.clone(),
    introScreen = introScreen.clone(),
    actionBar = actionBar.clone(),
    viewFinder = viewFinder.clone(),
    scannerConfiguration = scannerConfiguration.clone(),
    mrzExampleOverlay = mrzExampleOverlay.clone(),
    successOverlay = successOverlay.clone(),
    sound = sound.clone(),
    vibration = vibration.clone(),
    keepScreenOn = keepScreenOn,
  )

  // Each nested object writes its own JSON with the same config, so a single ToJsonConfiguration
  // controls the whole tree. @Throws exposes the checked JSONException to Java callers, because
  // put can throw it.
  @Throws(JSONException::class)
  fun toJson(
    config: ToJsonConfiguration = ToJsonConfiguration.default()
  ) = JSONObject().apply {
    // version and screen are written even when they hold their defaults, so the output always
    // names the screen type and its format version.
    put("version", version)
    put("screen", screen)
    put("localization", localization.toJson(config))
    put("palette", palette.toJson(config))
    // This is the only nested value whose toJson takes no config.
    put("backgroundColor", backgroundColor.toJson())
    put("cameraConfiguration", cameraConfiguration.toJson(config))
    put("cameraPermission", cameraPermission.toJson(config))
    put("topUserGuidance", topUserGuidance.toJson(config))
    put("finderViewUserGuidance", finderViewUserGuidance.toJson(config))
    put("topBar", topBar.toJson(config))
    put("topBarOpenIntroScreenButton", topBarOpenIntroScreenButton.toJson(config))
    put("introScreen", introScreen.toJson(config))
    put("actionBar", actionBar.toJson(config))
    put("viewFinder", viewFinder.toJson(config))
    put("scannerConfiguration", scannerConfiguration.toJson(config))
    // The preset object writes its own JSON; the map constructor reads it back through
    // MrzFinderLayoutPreset(map).
    put("mrzExampleOverlay", mrzExampleOverlay.toJson(config))
    put("successOverlay", successOverlay.toJson(config))
    put("sound", sound.toJson(config))
    put("vibration", vibration.toJson(config))
    // Written as a plain JSON boolean; the map constructor reads it back with a cast to Boolean.
    put("keepScreenOn", keepScreenOn)
  }

  // Returns 0: none of the written contents are reported as special objects such as file
  // descriptors.
  override fun describeContents(): Int = 0

  // The field order here is the wire format, and Creator.createFromParcel must read the fields in
  // exactly this order. A parcel holds no field names, so adding or reordering a field on only one
  // side shifts every later read.
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    // version and screen are never null, and the reader relies on that with !!.
    writeString(version)
    writeString(screen)
    // Writes the localization's contents directly, with no class name before them as
    // writeParcelable would add, so the reader must call the creator directly instead of
    // readParcelable.
    localization.writeToParcel(parcel, flags)
    // writeParcelable writes the class name before the contents; readParcelable needs that name to
    // find the matching creator.
    writeParcelable(palette, flags)
    writeParcelable(backgroundColor, flags)
    writeParcelable(cameraConfiguration, flags)
    writeParcelable(cameraPermission, flags)
    writeParcelable(topUserGuidance, flags)
    writeParcelable(finderViewUserGuidance, flags)
    writeParcelable(topBar, flags)
    writeParcelable(topBarOpenIntroScreenButton, flags)
    // Like localization, the intro screen is written without a class name and is read with
    // parcelableCreator.
    introScreen.writeToParcel(parcel, flags)
    writeParcelable(actionBar, flags)
    writeParcelable(viewFinder, flags)
    writeParcelable(scannerConfiguration, flags)
    // Because writeParcelable records the runtime class, readParcelable can rebuild whatever
    // concrete preset is stored here, such as the TwoLineMrzFinderLayoutPreset default.
    writeParcelable(mrzExampleOverlay, flags)
    writeParcelable(successOverlay, flags)
    writeParcelable(sound, flags)
    writeParcelable(vibration, flags)
    // The Boolean is stored as an int, 1 for true and 0 for false, and read back as any non-zero
    // value meaning true.
    writeInt(if (keepScreenOn) 1 else 0)
  }

  // This is the instance exposed as CREATOR; Parcel calls it to rebuild a configuration, or an
  // array of them, from parcel data.
  class Creator : Parcelable.Creator<MrzScannerScreenConfiguration> {
    /**
     * Reads the fields in the order writeParcelable wrote them. Each readParcelable uses this
     * class's class loader to resolve the recorded class names. The !! turns a null value, which
     * only a parcel written differently would contain, into a NullPointerException. localization
     * and introScreen are read through their creators because no class name was written before
     * them.
     */
    override fun createFromParcel(parcel: Parcel) = MrzScannerScreenConfiguration(
      version = parcel.readString()!!,
      screen = parcel.readString()!!,
      localization = parcelableCreator<MrzScannerScreenTextLocalization>().createFromParcel(parcel),
      palette = parcel.readParcelable<Palette>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      backgroundColor = parcel.readParcelable<GalleroColor>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      cameraConfiguration = parcel.readParcelable<CameraConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      cameraPermission = parcel.readParcelable<CameraPermissionScreen>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      topUserGuidance = parcel.readParcelable<UserGuidanceConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      finderViewUserGuidance = parcel.readParcelable<UserGuidanceConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      topBar = parcel.readParcelable<TopBarConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      topBarOpenIntroScreenButton = parcel.readParcelable<IconButton>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      introScreen = parcelableCreator<MrzScannerIntroScreenConfiguration>().createFromParcel(parcel),
      actionBar = parcel.readParcelable<ActionBarConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      viewFinder = parcel.readParcelable<PermanentViewFinderConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      scannerConfiguration = parcel.readParcelable<MrzScannerConfiguration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      mrzExampleOverlay = parcel.readParcelable<MrzFinderLayoutPreset>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      successOverlay = parcel.readParcelable<ScanCompletionOverlay>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      sound = parcel.readParcelable<Sound>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      vibration = parcel.readParcelable<Vibration>(MrzScannerScreenConfiguration::class.java.classLoader)!!,
      keepScreenOn = parcel.readInt() != 0,
    )

    /**
     * Parcel calls this when it reads arrays of this type; the slots start as null and are filled
     * in one by one, and a size of 0 gives an empty array.
     */
    override fun newArray(size: Int): Array<MrzScannerScreenConfiguration?> {
      return arrayOfNulls(size)
    }
  }
}
