/*
 * Serves both as the failure listener for model preloads, writing each failure to
 * MobileVisionBase's logger, and as a component factory that builds a new ModelPreloader.
 * MobileVisionBase attaches the shared instance to its preload task.
 */
package mlkit.vision;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.components.Qualified;
import app.tasks.FailureListener;
import app.util.HashCombiner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** Component factory for the preloader that also logs failures of the model preload. */
public final class ModelPreloader implements FailureListener, ComponentFactory {
  public static final ModelPreloader instance = new ModelPreloader();
  public static final ModelPreloader secondInstance = new ModelPreloader();

  @Override
  public Object create(ComponentContainer container) {
    Set setOf = container.setOf(Qualified.unqualified(ScaffoldSlot.class));
    ModelPreloader preloader = new ModelPreloader();
    new HashMap<>();
    new HashMap<>();
    Iterator iterator = setOf.iterator();
    // A single registered ScaffoldSlot component makes create throw the error from
    // HashCombiner.duplicate. Only an empty set returns the new preloader.
    if (iterator.hasNext()) {
      throw HashCombiner.duplicate(iterator);
    }
    return preloader;
  }

  @Override
  public void onFailure(Exception exc) {
    MobileVisionBase.logger.log("MobileVisionBase", "Error preloading model resource", exc);
  }
}
