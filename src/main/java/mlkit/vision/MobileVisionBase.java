/*
 * Holds a shared ResourceHolder for the object's lifetime. Construction counts one reference and
 * submits a preload on the given executor, with failures logged through ModelPreloader. close then
 * schedules a CaptureRunnable on the resource's runner. Because this is a lifecycle observer,
 * close also runs on ON_DESTROY, and the closed flag makes it act only once.
 */
package mlkit.vision;

import app.adapter.WrapperAdapter;
import app.capture.CaptureRunnable;
import app.measurement.config.Logger;
import app.metrics.TaskRunner;
import app.model.ResourceHolder;
import app.tasks.TaskSource;
import app.ui2.TypedHolder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.internal.u_2;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Closeable base that preloads its model resource and releases it when closed. */
public abstract class MobileVisionBase implements Closeable, LifecycleObserver {

  public static final Logger logger = new Logger("MobileVisionBase");

  public final ResourceHolder resources;
  public final TypedHolder taskHolder;
  public final Executor executor;
  public final AtomicBoolean closed = new AtomicBoolean(false);

  public MobileVisionBase(ResourceHolder resources, Executor executor) {
    this.resources = resources;
    this.taskHolder = new TypedHolder(22);
    this.executor = executor;
    ((AtomicInteger) resources.references).incrementAndGet();
    resources
        .submit(executor, PreloadTask.INSTANCE, (WrapperAdapter) taskHolder.target)
        .addFailureListener(ModelPreloader.instance);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public synchronized void close() {
    // getAndSet returns the earlier value, so only the first close goes on. A later call, such as
    // the lifecycle one after a manual close, returns here.
    if (closed.getAndSet(true)) {
      return;
    }
    taskHolder.clearCallback();
    ResourceHolder resources = this.resources;
    Executor executor = this.executor;
    u_2.l(((AtomicInteger) resources.references).get() > 0);
    TaskSource source = new TaskSource();
    CaptureRunnable runnable = new CaptureRunnable(16, resources, source, false);
    ((TaskRunner) resources.runner).execute(runnable, executor);
  }
}
