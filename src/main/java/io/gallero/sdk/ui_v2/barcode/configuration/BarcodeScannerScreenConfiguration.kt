/*
 * Holds every setting of a barcode scanning screen, with a built-in default for each one, and
 * moves those settings between Kotlin objects, JSON and Android parcels. A JSONObject goes through
 * toMap into the map constructor, which reads each key and otherwise uses the same defaults as the
 * primary constructor; toJson writes the same keys back out. clone builds a new configuration from
 * the clone of each nested setting. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, because a Parcel is read back by position. Text values such as
 * "?sbColorPrimary" or "?topBarTitle" are passed unchanged into GalleroColor and StyledText here.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import app.ui.style.BeepStyle
import app.ui.style.ThemeMode
import app.ui.style.TopBarMode
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Sound
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.Timeouts
import io.gallero.sdk.ui_v2.common.TopBarConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.common.Vibration
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration
import kotlinx.parcelize.parcelableCreator
import org.json.JSONObject

/**
 * Every property except version and screen is a var, so a caller can change a setting after
 * construction. Because this is a data class, equals, hashCode and the generated copy() use every
 * constructor parameter. copy() passes the same nested objects to the new instance, so changing a
 * nested setting through the copy also changes it in the original; clone() calls clone on each
 * nested setting instead. The defaults here must stay in step with the fallbacks written out again
 * in the map constructor below, or JSON that leaves out a key would give a different result than
 * calling the constructor without that argument.
 */
data class BarcodeScannerScreenConfiguration(
  val version: String = "1.0",
  val screen: String = "BarcodeScanner",
  var palette: Palette = Palette(
    GalleroColor("#C8193C", false),
    GalleroColor("#F5F5F5", false),
    GalleroColor("#FF3737", false),
    GalleroColor("#4EFFB4", false),
    GalleroColor("#FFCE5C", false),
    GalleroColor("#FFEDEE", false),
    GalleroColor("#F5F5F5", false),
    GalleroColor("#FFFFFF", false),
    GalleroColor("#C8193C", false),
    GalleroColor("#FFFFFF", false),
    GalleroColor("#EFEFEF", false),
    GalleroColor("#707070", false),
    GalleroColor("#000000", false),
    GalleroColor("#00000026", false),
    GalleroColor("#0000007A", false),
    GalleroColor("#000000A3", false)
  ),
  var localization: BarcodeTextLocalization = BarcodeTextLocalization(),
  var backgroundColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
  var topBar: TopBarConfiguration = TopBarConfiguration(
    StyledText(text = "?topBarTitle", color = GalleroColor("?sbColorOnPrimary", false)),
    TopBarMode.SOLID,
    ThemeMode.LIGHT,
    GalleroColor("?sbColorPrimary", false),
    ButtonConfiguration(
      true,
      "?topBarCancelButton",
      "?accessibilityDescriptionCancelButton",
      BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
      ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
    )
  ),
  var actionBar: ActionBarConfiguration = ActionBarConfiguration(
    RoundButton(
      true,
      "?accessibilityDescriptionFlashButton",
      "?accessibilityStateFlashOffButton",
      "?accessibilityStateFlashOnButton",
      GalleroColor("?sbColorSurfaceHigh", false),
      GalleroColor("?sbColorOnPrimary", false),
      GalleroColor("?sbColorWarning", false),
      GalleroColor("#1C1B1F", false)
    ),
    RoundButton(
      true,
      "?accessibilityDescriptionZoomButton",
      backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
      foregroundColor = GalleroColor("?sbColorOnPrimary", false),
      activeBackgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
      activeForegroundColor = GalleroColor("?sbColorOnPrimary", false)
    ),
    RoundButton(
      true,
      "?accessibilityDescriptionFlipCameraButton",
      "?accessibilityStateFlipCameraBackButton",
      "?accessibilityStateFlipCameraFrontButton",
      GalleroColor("?sbColorSurfaceHigh", false),
      GalleroColor("?sbColorOnPrimary", false),
      GalleroColor("?sbColorWarning", false),
      GalleroColor("#1C1B1F", false)
    )
  ),
  var viewFinder: ViewFinderConfiguration = ViewFinderConfiguration(
    FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0, 10.0),
    GalleroColor("?sbColorSurfaceLow", false),
    AspectRatio(1.0, 1.0),
    visible = true
  ),
  var userGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
    true,
    StyledText(text = "?userGuidance", color = GalleroColor("?sbColorOnPrimary", false)),
    BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("?sbColorSurfaceLow", false), 0.0)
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
    StyledText(text = "?cameraPermissionEnableCameraExplanation", color = GalleroColor("?sbColorOnSurfaceVariant", false))
  ),
  var cameraConfiguration: CameraConfiguration = CameraConfiguration(),
  var scannerConfiguration: BarcodeScannerConfiguration = BarcodeScannerConfiguration(returnBarcodeImage = true),
  var useCase: BarcodeUseCase = SingleScanningMode(),
  var sound: Sound = Sound(true, BeepStyle.MODERN_BEEP),
  var vibration: Vibration = Vibration(true),
  var timeouts: Timeouts = Timeouts(0, 0),
  var keepScreenOn: Boolean = true
): Parcelable {

  // The JSON constructor converts the object with toMap and passes the result to the map
  // constructor, which tests each key with containsKey. Only the presence of a key is checked, not
  // its value, so a key that is present with a null or wrongly typed value makes its cast throw
  // instead of falling back. For example, a map holding only "keepScreenOn" to false yields every
  // default except keepScreenOn = false. Nested maps are handed to the matching constructor of
  // each setting type, such as TopBarConfiguration(map) or BarcodeUseCase(map), which parse their
  // own fields.
  constructor(json: JSONObject): this(json.toMap())

  // Keys missing from the map fall back to the same values as the primary constructor's defaults.
  constructor(source: Map<String, Any?>): this(
    if (source.containsKey("version")) source["version"] as String else "1.0",
    if (source.containsKey("screen")) source["screen"] as String else "BarcodeScanner",
    if (source.containsKey("palette")) Palette(source["palette"] as Map<String, Any?>) else Palette(
      GalleroColor("#C8193C", false),
      GalleroColor("#F5F5F5", false),
      GalleroColor("#FF3737", false),
      GalleroColor("#4EFFB4", false),
      GalleroColor("#FFCE5C", false),
      GalleroColor("#FFEDEE", false),
      GalleroColor("#F5F5F5", false),
      GalleroColor("#FFFFFF", false),
      GalleroColor("#C8193C", false),
      GalleroColor("#FFFFFF", false),
      GalleroColor("#EFEFEF", false),
      GalleroColor("#707070", false),
      GalleroColor("#000000", false),
      GalleroColor("#00000026", false),
      GalleroColor("#0000007A", false),
      GalleroColor("#000000A3", false)
    ),
    if (source.containsKey("localization")) BarcodeTextLocalization(source["localization"] as Map<String, Any?>) else BarcodeTextLocalization(),
    if (source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("?sbColorSurfaceLow", false),
    if (source.containsKey("topBar")) TopBarConfiguration(source["topBar"] as Map<String, Any?>) else TopBarConfiguration(
      StyledText(text = "?topBarTitle", color = GalleroColor("?sbColorOnPrimary", false)),
      TopBarMode.SOLID,
      ThemeMode.LIGHT,
      GalleroColor("?sbColorPrimary", false),
      ButtonConfiguration(
        true,
        "?topBarCancelButton",
        "?accessibilityDescriptionCancelButton",
        BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
        ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
      )
    ),
    if (source.containsKey("actionBar")) ActionBarConfiguration(source["actionBar"] as Map<String, Any?>) else ActionBarConfiguration(
      RoundButton(
        true,
        "?accessibilityDescriptionFlashButton",
        "?accessibilityStateFlashOffButton",
        "?accessibilityStateFlashOnButton",
        GalleroColor("?sbColorSurfaceHigh", false),
        GalleroColor("?sbColorOnPrimary", false),
        GalleroColor("?sbColorWarning", false),
        GalleroColor("#1C1B1F", false)
      ),
      RoundButton(
        true,
        "?accessibilityDescriptionZoomButton",
        backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
        foregroundColor = GalleroColor("?sbColorOnPrimary", false),
        activeBackgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
        activeForegroundColor = GalleroColor("?sbColorOnPrimary", false)
      ),
      RoundButton(
        true,
        "?accessibilityDescriptionFlipCameraButton",
        "?accessibilityStateFlipCameraBackButton",
        "?accessibilityStateFlipCameraFrontButton",
        GalleroColor("?sbColorSurfaceHigh", false),
        GalleroColor("?sbColorOnPrimary", false),
        GalleroColor("?sbColorWarning", false),
        GalleroColor("#1C1B1F", false)
      )
    ),
    if (source.containsKey("viewFinder")) ViewFinderConfiguration(source["viewFinder"] as Map<String, Any?>) else ViewFinderConfiguration(
      FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0, 10.0),
      GalleroColor("?sbColorSurfaceLow", false),
      AspectRatio(1.0, 1.0),
      visible = true
    ),
    if (source.containsKey("userGuidance")) UserGuidanceConfiguration(source["userGuidance"] as Map<String, Any?>) else UserGuidanceConfiguration(
      true,
      StyledText(text = "?userGuidance", color = GalleroColor("?sbColorOnPrimary", false)),
      BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("?sbColorSurfaceLow", false), 0.0)
    ),
    if (source.containsKey("cameraPermission")) CameraPermissionScreen(source["cameraPermission"] as Map<String, Any?>) else CameraPermissionScreen(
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
      StyledText(text = "?cameraPermissionEnableCameraExplanation", color = GalleroColor("?sbColorOnSurfaceVariant", false))
    ),
    if (source.containsKey("cameraConfiguration")) CameraConfiguration(source["cameraConfiguration"] as Map<String, Any?>) else CameraConfiguration(),
    if (source.containsKey("scannerConfiguration")) BarcodeScannerConfiguration(source["scannerConfiguration"] as Map<String, Any?>) else BarcodeScannerConfiguration(returnBarcodeImage = true),
    if (source.containsKey("useCase")) BarcodeUseCase(source["useCase"] as Map<String, Any?>) else SingleScanningMode(),
    if (source.containsKey("sound")) Sound(source["sound"] as Map<String, Any?>) else Sound(true, BeepStyle.MODERN_BEEP),
    if (source.containsKey("vibration")) Vibration(source["vibration"] as Map<String, Any?>) else Vibration(true),
    if (source.containsKey("timeouts")) Timeouts(source["timeouts"] as Map<String, Any?>) else Timeouts(0, 0),
    if (source.containsKey("keepScreenOn")) source["keepScreenOn"] as Boolean else true
  )

  // Builds a new instance field by field instead of using copy(), so that nested settings are
  // replaced by the results of their own clone() calls rather than shared. The background color is
  // rebuilt from its value with the one-argument GalleroColor constructor. version, screen and
  // keepScreenOn are immutable values, so they are passed as they are.
  fun clone(): BarcodeScannerScreenConfiguration =
    BarcodeScannerScreenConfiguration(
      version = version,
      screen = screen,
      palette = palette.clone(),
      localization = localization.clone(),
      backgroundColor = GalleroColor(backgroundColor.value),
      topBar = topBar.clone(),
      actionBar = actionBar.clone(),
      viewFinder = viewFinder.clone(),
      userGuidance = userGuidance.clone(),
      cameraPermission = cameraPermission.clone(),
      cameraConfiguration = cameraConfiguration.clone(),
      scannerConfiguration = scannerConfiguration.clone(),
      useCase = useCase.clone(),
      sound = sound.clone(),
      vibration = vibration.clone(),
      timeouts = timeouts.clone(),
      keepScreenOn = keepScreenOn
    )

  // Writes each property under the same key name that the map constructor reads. Feeding the
  // result back through the JSON constructor therefore finds every key and uses none of the
  // defaults, provided the nested toJson and toMap calls produce maps their constructors accept.
  // The same config is passed on to every nested setting, so it controls how the whole tree is
  // serialized.
  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    return JSONObject().apply {
      put("version", version)
      put("screen", screen)
      put("palette", palette.toJson(config))
      put("localization", localization.toJson(config))
      // The background color is serialized by a toJson overload that takes no config, unlike the
      // other nested settings.
      put("backgroundColor", backgroundColor.toJson())
      put("topBar", topBar.toJson(config))
      put("actionBar", actionBar.toJson(config))
      put("viewFinder", viewFinder.toJson(config))
      put("userGuidance", userGuidance.toJson(config))
      put("cameraPermission", cameraPermission.toJson(config))
      put("cameraConfiguration", cameraConfiguration.toJson(config))
      put("scannerConfiguration", scannerConfiguration.toJson(config))
      put("useCase", useCase.toJson(config))
      put("sound", sound.toJson(config))
      put("vibration", vibration.toJson(config))
      put("timeouts", timeouts.toJson(config))
      put("keepScreenOn", keepScreenOn)
    }
  }

  // Returns 0 because none of the fields written below are special objects, such as file
  // descriptors, that Android's Parcelable contract asks to be flagged.
  override fun describeContents(): Int = 0

  // The write order here is the read order in createFromParcel, field by field. Inserting,
  // removing or reordering a field on only one side shifts every later read onto the wrong bytes.
  // Most nested settings go through writeParcelable, which also records the class name so that
  // readParcelable can find the matching creator on the other side.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(version)
    dest.writeString(screen)
    dest.writeParcelable(palette, flags)
    // localization writes itself directly, with no class name in front of it. The reader therefore
    // has to use parcelableCreator<BarcodeTextLocalization>().createFromParcel instead of
    // readParcelable; if only one of the two sides changes, every field after this one is misread.
    localization.writeToParcel(dest, flags)
    dest.writeParcelable(backgroundColor, flags)
    dest.writeParcelable(topBar, flags)
    dest.writeParcelable(actionBar, flags)
    dest.writeParcelable(viewFinder, flags)
    dest.writeParcelable(userGuidance, flags)
    dest.writeParcelable(cameraPermission, flags)
    dest.writeParcelable(cameraConfiguration, flags)
    dest.writeParcelable(scannerConfiguration, flags)
    dest.writeParcelable(useCase, flags)
    dest.writeParcelable(sound, flags)
    dest.writeParcelable(vibration, flags)
    dest.writeParcelable(timeouts, flags)
    // The Boolean is stored as the Int 1 or 0. The reader treats any nonzero value as true.
    dest.writeInt(if (keepScreenOn) 1 else 0)
  }

  companion object {
    @JvmStatic
    fun default() = BarcodeScannerScreenConfiguration()

    @JvmField
    val CREATOR: Parcelable.Creator<BarcodeScannerScreenConfiguration> = object : Parcelable.Creator<BarcodeScannerScreenConfiguration> {
      // Reads the fields in exactly the order writeToParcel wrote them. The class loader of this
      // class is used to resolve each nested Parcelable class. Each !! throws a
      // NullPointerException if the parcel holds a null where a value is expected, so a parcel
      // written by another layout fails at that point instead of yielding a partly filled
      // configuration.
      override fun createFromParcel(parcel: Parcel): BarcodeScannerScreenConfiguration {
        return BarcodeScannerScreenConfiguration(
          version = parcel.readString()!!,
          screen = parcel.readString()!!,
          palette = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          localization = parcelableCreator<BarcodeTextLocalization>().createFromParcel(parcel),
          backgroundColor = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          topBar = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          actionBar = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          viewFinder = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          userGuidance = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          cameraPermission = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          cameraConfiguration = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          scannerConfiguration = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          useCase = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          sound = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          vibration = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          timeouts = parcel.readParcelable(BarcodeScannerScreenConfiguration::class.java.classLoader)!!,
          keepScreenOn = (parcel.readInt() != 0)
        )
      }

      // Returns an array of the requested size with every slot null. The parcel machinery fills
      // the slots when it reads a typed array of these configurations.
      override fun newArray(size: Int): Array<BarcodeScannerScreenConfiguration?> = arrayOfNulls(size)
    }
  }
}
