/*
 * Turns a scanner option object into fixed ScanSettings and a list of optional features, and logs
 * the end of a scan session. The constructor copies option fields into a ScanConfigBuilder
 * alongside several fixed values and maps the numeric result formats to ImageFormat2 values in a
 * growable array. It then builds the feature array from the same detection and gallery flags.
 * logScanCompleted later reads the stored settings, analytics logger and UI logger to record the
 * outcome and duration.
 */
package valvono;

import app.camera.ScanRequestBuilder;

import app.scan.ui.AnalyticsProvider;
import app.scan.ui.ObjectArrays;
import app.scan.ui.ScanStatus;
import app.scan.ui.ScanEventType;
import app.scan.ui.ScanConfigBuilder;
import app.scan.ui.ScanMode;
import app.scan.ui.ImageFormat2;
import app.scan.ui.ScanSettings;
import app.scan.ui.ScanEventWrapper;
import app.scan.ui.AnalyticsLogger;
import app.scan.ui.ScanUiLogger;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.m_2;
import com.google.firebase.messaging.s_2;
import com.google.mlkit.vision.documentscanner.b_2;

import java.util.Arrays;

import app.flags.AppContextHolder;
import app.flags.ScannerFeatures;
import app.ui.intro.FeatureSetBuilder;
import app.bridge2.TaggedAdapter;

public final class DocumentScannerImpl implements m_2 {
  public static boolean enableDetection;
  public final ScanSettings settings;
  public final ScanUiLogger logger;
  public static int requestCount;
  public final AnalyticsLogger analytics;
  public final b_2 config;
  public final Feature availableFeatures[];

  public DocumentScannerImpl(b_2 config) {
    AnalyticsLogger analyticsLogger = AnalyticsProvider.getLogger();
    Context context = AppContextHolder.getInstance().getApplicationContext();

    ScanUiLogger logger = new ScanUiLogger(context, 0);
    this.config = config;

    ScanConfigBuilder settingsBuilder = new ScanConfigBuilder();
    // Fixed choices are the auto profile, a shown export pages button, allowed retakes and no auto
    // close; the remaining fields are copied from config.
    settingsBuilder.scanProfile = ScanMode.MODE_AUTO;
    settingsBuilder.showExportPagesButton = Boolean.TRUE;
    settingsBuilder.scannerMode = config.a;
    settingsBuilder.pageLimit = config.b;
    settingsBuilder.enableDeviceCompatibilityFix = config.d;
    settingsBuilder.allowRetakes = Boolean.TRUE;
    settingsBuilder.captureSetting = config.e;
    boolean enableDetection = config.f;
    settingsBuilder.detectionEnabled = enableDetection;
    boolean galleryImportAllowed = config.g;
    settingsBuilder.galleryImportAllowed = galleryImportAllowed;
    settingsBuilder.enableAutoClose = Boolean.FALSE;
    settingsBuilder.exportSetting = config.h;

    // Result format codes: 101 is JPEG, 102 is PDF; the array grows like a list builder's.
    Object[] imageFormats = new Object[4];
    int count = 0;
    for (int resultFormat : config.c) {
      // Any code other than 101 or 102 becomes FORMAT_UNKNOWN rather than being dropped, so the
      // list keeps one entry per input code in input order.
      ImageFormat2 format =
          resultFormat != 101
              ? resultFormat != 102 ? ImageFormat2.FORMAT_UNKNOWN : ImageFormat2.FORMAT_PDF
              : ImageFormat2.FORMAT_JPEG;
      int length = imageFormats.length;
      int newCount = count + 1;
      // newCount turns negative only when count is Integer.MAX_VALUE and the addition overflows.
      if (newCount < 0) {
        throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
      }
      int newLength;
      if (newCount <= length) {
        newLength = length;
      } else {
        // Grows by about half plus one, so a length of 4 becomes 7 when the fifth format arrives,
        // and 7 becomes 11 on the eighth.
        newLength = (length >> 1) + length + 1;
        if (newLength < newCount) {
          // If the half-step growth still falls short of newCount, the new length becomes twice
          // the highest one bit of count.
          int highestOneBit = Integer.highestOneBit(count);
          newLength = highestOneBit + highestOneBit;
        }
        // A grown length that passes Integer.MAX_VALUE wraps negative and is clamped to the
        // maximum.
        if (newLength < 0) {
          newLength = Integer.MAX_VALUE;
        }
      }
      if (newLength > length) {
        imageFormats = Arrays.copyOf(imageFormats, newLength);
      }
      imageFormats[count] = format;
      count = newCount;
    }
    // count tells asList how many leading slots hold formats; any slots beyond it are unused
    // capacity.
    settingsBuilder.allowedExportFormats = ObjectArrays.asList(count, imageFormats);
    settingsBuilder.hideExportOption = Boolean.FALSE;
    this.settings = new ScanSettings(settingsBuilder);

    this.logger = logger;
    this.analytics = analyticsLogger;

    // The builder starts with room for two features. The scanner UI feature is always added first,
    // then detection and gallery import when their flags are set, giving one to three entries.
    FeatureSetBuilder builder = new FeatureSetBuilder(2);
    builder.add(ScannerFeatures.DOCUMENT_SCANNER_UI);
    if (enableDetection) {
      builder.add(ScannerFeatures.DETECTION);
    }
    if (galleryImportAllowed) {
      builder.add(ScannerFeatures.GALLERY_IMPORT);
    }
    builder.forceCopy = true;
    Object[] contents = (Object[]) builder.contents;
    // toArray with a zero-length Feature array returns a new array sized to the list.
    availableFeatures = (Feature[]) ObjectArrays.asList(builder.size, contents).toArray(new Feature[0]);
  }

  // Optional features this API needs.
  @Override
  public final Feature[] a() {
    return this.availableFeatures;
  }

  /**
   * Records one finished scan: an analytics event with duration, status and settings, then a UI
   * log entry with the status code and wall-clock start and end times.
   */
  public final void logScanCompleted(ScanStatus status, long startElapsedRealtime, long startTimeMs) {
    // elapsedRealtime is monotonic, so the duration is unaffected by wall-clock changes;
    // currentTimeMillis supplies the end time for the UI logger.
    long elapsedRealtime = SystemClock.elapsedRealtime();
    long currentTimeMillis = System.currentTimeMillis();
    ScanRequestBuilder request = new ScanRequestBuilder(6);
    s_2 scanningView = new s_2();
    // By precedence the mask applies to the difference and clears its sign bit, so a difference of
    // 1500 stays 1500 while -1 becomes Long.MAX_VALUE.
    scanningView.a = 0x7fffffffffffffffL & elapsedRealtime - startElapsedRealtime;
    scanningView.b = status;
    scanningView.c = settings;
    request.scanningView = new ScanEventWrapper(scanningView);

    analytics.log(
            new TaggedAdapter(request),
            ScanEventType.ON_DEVICE_DOCUMENT_SCANNER_UI_FINISH);

    logger.log(status.code, startTimeMs, currentTimeMillis);
  }
}
