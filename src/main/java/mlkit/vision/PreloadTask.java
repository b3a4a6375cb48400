/*
 * Preload callable that reads MobileVisionBase's logger and returns null; each MobileVisionBase
 * constructor submits it.
 */
package mlkit.vision;

import app.measurement.config.Logger;

import java.util.concurrent.Callable;

public final class PreloadTask implements Callable {
  public static final PreloadTask INSTANCE = new PreloadTask();

  @Override
  public final Object call() {
    Logger logger = MobileVisionBase.logger;
    return null;
  }
}
