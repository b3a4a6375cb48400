/*
 * Provides one callback class that implements many unrelated interfaces, with behaviour chosen by
 * an integer kind and two untyped slots, primary and secondary. Each override casts those slots to
 * the types its case expects, and the overrides that serve several cases branch on kind. A caller
 * must therefore build the adapter with the kind and the objects that match the interface method
 * that will later be invoked. For example, kind 26 pairs a ResultChannel with a tag string for
 * attachCompleter. The cases cover camera surface and renderer setup, remote-config fetch
 * bookkeeping, event-store loading and deletion, component creation, and UI listeners.
 */
package camera.impl

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.graphics.PointF
import android.hardware.camera2.CameraAccessException
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Surface
import androidx.camera.extensions.ExtensionsManager
import app.camera2.CameraRuntime
import app.camera2.CameraSource
import app.camera2.InitTask
import app.camera2.PreviewStream
import app.camera2.RendererConfig
import app.camera2.RendererInitTask
import app.camera2.SurfaceTarget
import app.camera2.TransformInfo
import app.camera2.TransformListener
import app.camera4.CaptureConfig
import app.camera4.MutableTagBundle
import app.camera4.ObservedState
import app.camera4.SessionBuilderHolder
import app.camera4.StateObserver
import app.cropping.CroppingState
import app.cropping.DetectionSource
import app.scan.ui.ExecutorProvider
import app.scan.ui.FutureAdapters
import app.scan.ui.TaskResults
import app.textpattern.DispatchLambda
import app.ui.Logger
import app.version.LibraryVersion
import appsettings.CodelessSettings
import callbacks.ErrorHandler
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseCommonRegistrar
import components.ComponentFactory
import components.ComponentLookup
import components.ComponentSpec
import concurrent.FutureCompleter
import concurrent.FutureResolver
import configerrors.RealtimeException
import configerrors.ThrottledException
import coroutines.ResultChannel
import coroutines.TaskJob
import drops.DropReason
import dualeffects.DualSurfaceProcessor
import effects.ResultConsumer
import effects.SnapshotTask
import effects.SurfaceProcessor
import futures.AsyncTransform
import futures.FailedFuture
import futures.FutureUtils
import glutil.AtomicSetter
import glutil.InputFormat
import imagecapture.CaptureNode
import imagecapture.CapturePipeline
import io.gallero.sdk.ui.EditPolygonImageView
import listeners.ListenerEvent
import listeners.Subscriber
import maps.SimpleMap
import persistence.DatabaseFunction
import persistence.EventStore
import persistence.MetadataEntry
import persistence.PersistedEvent
import platform.PlatformValue
import preview.TextureViewSurface
import priority.EventPriority
import recorder.StreamCallback
import remoteconfig.ConfigContainer
import remoteconfig.ConfigStore
import remoteconfig.FetchHandler
import remoteconfig.FetchMetadata
import remoteconfig.RealtimeClient
import scheduling.Uploader
import streams.StreamInfo
import sync.CriticalSection
import tasks.TaskContinuation
import tasks.TaskSuccessContinuation
import transport.EventContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Date
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Shared callback whose behaviour is selected by [kind]. */
public class DispatchAdapter public constructor(
    public val kind: Int,
    public val primary: Any?,
    public val secondary: Any?
) : FutureResolver, StateObserver, FileDownloadTask.Callback, ComponentFactory, TaskSuccessContinuation,
    TaskContinuation, Subscriber, TransformListener, ViewIndexingTrigger.OnShakeListener, OnCompleteListener<Any?>,
    AsyncTransform, EditPolygonImageView.EditPolygonDragStateListener, CriticalSection, DatabaseFunction
{

  // Fixes kind 13 so that attachCompleter initialises the renderer of this SurfaceProcessor on its
  // GL thread with the given config.
  public constructor(processor: SurfaceProcessor, config: RendererConfig) : this(13, processor, config) {
    val map: Map<*, *> = Collections.EMPTY_MAP
  }

  // Fixes kind 14, which follows the same renderer-init path as kind 13 but for a
  // DualSurfaceProcessor.
  public constructor(processor: DualSurfaceProcessor, config: RendererConfig) : this(14, processor, config) {
    val map: Map<*, *> = Collections.EMPTY_MAP
  }

  // Handles the outcome of opening a real-time connection. A 200 status resets the retry budget to
  // 8, clears the backoff and starts a stream handler. An IOException resets the budget only when
  // the client is already closed, and otherwise it is logged. The finally block always closes the
  // streams, clears inProgress, and then either reports a RealtimeException or calls
  // retryConnection.
  private fun fetchRealtimeConfig(task: Task<*>): Any {
    val connectionTask = this.secondary as Task<*>
    val client = this.primary as RealtimeClient
    // This stays true unless the client is closed or a status was read that isRetryableStatus
    // rejects. A failed connection task with no status therefore keeps it true.
    var canRetry = true
    var inputStream: InputStream? = null
    var errorStream: InputStream? = null
    var responseCode: Int? = null
    try {
      if (!connectionTask.isSuccessful) {
        throw IOException(connectionTask.exception)
      }
      val connection = connectionTask.result as HttpURLConnection
      client.httpConnection = connection
      // The status is read first: for an error status the input stream throws.
      responseCode = client.httpConnection.responseCode
      // Both streams are kept in locals so that the finally block can close whichever ones were
      // obtained.
      inputStream = connection.inputStream
      errorStream = client.httpConnection.errorStream
      if (responseCode == 200) {
        synchronized(client) {
          client.retriesRemaining = 8
        }
        client.metadataClient.setBackoffMetadata(0, FetchMetadata.NO_BACKOFF)
        val handler = client.createStreamHandler(client.httpConnection)
        client.streamHandler = handler
        handler.start()
      }
    } catch (exception: IOException) {
      if (client.isClosed) {
        synchronized(client) {
          client.retriesRemaining = 8
        }
      } else {
        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", exception)
      }
    } finally {
      client.closeStreams(inputStream, errorStream)
      synchronized(client) {
        client.inProgress = false
      }
      // A null responseCode means no status was read, so only a closed client stops retrying in
      // that case.
      if (client.isClosed || responseCode != null && !RealtimeClient.isRetryableStatus(responseCode)) {
        canRetry = false
      }
      if (canRetry) {
        client.updateBackoff(Date(System.currentTimeMillis()))
      }
      // An error is reported only when retrying is off and a non-200 status exists. Every other
      // outcome, including a closed client with no status, goes to retryConnection.
      if (!canRetry && responseCode != null && responseCode != 200) {
        val message = String.format(
            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode
        )
        // For a 403 status the message comes from the error stream, and every other status uses
        // the formatted text, e.g. 500 gives "... HTTP status code: 500".
        val errorMessage = if (responseCode == 403) {
          RealtimeClient.readErrorMessage(client.httpConnection.errorStream)
        } else {
          message
        }
        client.reportError(RealtimeException(responseCode, errorMessage, 0))
      } else {
        client.retryConnection()
      }
    }
    // This line is reached only when the try block ended normally or with an IOException. Other
    // exceptions propagate after the finally block and leave these fields set.
    client.httpConnection = null
    client.streamHandler = null
    return TaskResults.forResult(null)
  }

  // Chooses YUV input only when the target's spec allows it and the transform asks for it, and
  // otherwise chooses the default format. The renderer must already be initialised and this must
  // run on its GL thread. It is reconfigured only when the format actually changes, so repeated
  // updates with the same format do nothing.
  public override fun onTransformChanged(info: TransformInfo) {
    val processor = this.primary as SurfaceProcessor
    var format = InputFormat.DEFAULT
    if ((this.secondary as SurfaceTarget).spec.allowsYuv() && info.useYuv) {
      format = InputFormat.YUV
    }
    val renderer = processor.renderer
    AtomicSetter.check(renderer.initialized as AtomicBoolean, true)
    AtomicSetter.checkThread(renderer.glThread as Thread)
    if (renderer.inputFormat as InputFormat != format) {
      renderer.inputFormat = format
      renderer.reconfigure(renderer.currentTarget)
    }
  }

  // Loads up to loadBatchSize events, first for the context's own priority and then for the other
  // priorities in EventPriority order, each asked only for the room that is left. For example,
  // with a batch size of 10 and 7 events found first, the next priority is asked for 3, and the
  // loop stops once the room reaches 0. The metadata for all loaded ids is then fetched in one
  // query and merged into the matching events.
  public override fun call(value: Any?): Any {
    val database = value as SQLiteDatabase
    val store = this.primary as EventStore
    val config = store.config
    val limit = config.loadBatchSize
    val context = this.secondary as EventContext
    val events = store.loadEvents(database, context, limit)
    for (priority in EventPriority.values()) {
      if (priority != context.priority) {
        val size = events.size
        val remaining = config.loadBatchSize - size
        if (remaining <= 0) {
          break
        }
        events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
      }
    }
    val metadataById = HashMap<Long, MutableSet<MetadataEntry>>()
    val builder = StringBuilder("event_id IN (")
    // Joins the ids with commas and no trailing comma, so ids 4 and 9 give "event_id IN (4,9)".
    for (i in 0 until events.size) {
      builder.append((events[i] as PersistedEvent).id)
      if (i < events.size - 1) {
        builder.append(',')
      }
    }
    builder.append(')')
    val cursor = database.query(
        "event_metadata", arrayOf("event_id", "name", "value"), builder.toString(),
        null, null, null, null
    )
    try {
      while (cursor.moveToNext()) {
        val eventId = cursor.getLong(0)
        // Metadata is grouped per event id into sets, so one event can collect several entries
        // from separate rows.
        var entries = metadataById[eventId]
        if (entries == null) {
          entries = HashSet()
          metadataById[eventId] = entries
        }
        entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
      }
    } finally {
      // The cursor is closed even when reading a row throws.
      cursor.close()
    }
    val iterator = events.listIterator()
    while (iterator.hasNext()) {
      val event = iterator.next() as PersistedEvent
      // Events without metadata rows are left exactly as they were loaded.
      if (!metadataById.containsKey(event.id)) {
        continue
      }
      val eventBuilder = event.event.toBuilder()
      val id = event.id
      for (entry in metadataById[id]!!) {
        eventBuilder.addMetadata(entry.key, entry.value)
      }
      val built = eventBuilder.build()
      // The rebuilt event replaces the original at the same position, so the order of the returned
      // list is unchanged.
      iterator.set(PersistedEvent(id, event.context, built))
    }
    return events
  }

  // Forwards each event to primary first and then to secondary.
  public override fun dispatch(event: ListenerEvent) {
    (this.primary as Subscriber).dispatch(event)
    (this.secondary as Subscriber).dispatch(event)
  }

  // The incoming state is ignored. Kind 2 forwards the stored PreviewStream, and every other kind
  // forwards the stored StreamInfo to the observer held in secondary.
  public override fun onUpdate(state: ObservedState) {
    when (this.kind) {
      2 -> {
        val stream = this.primary as PreviewStream
        (this.secondary as StateObserver).onUpdate(stream)
      }
      else -> {
        val info = this.primary as StreamInfo
        (this.secondary as StateObserver).onUpdate(info)
      }
    }
  }

  public override fun execute(): Any? {
    when (this.kind) {
      24 -> {
        val store = (this.primary as Uploader).eventStore as EventStore
        val ids = this.secondary as Iterable<*>
        // An empty id collection skips the statement, so no DELETE is run with an empty id list.
        if (ids.iterator().hasNext()) {
          val statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
          store.getDatabase().compileStatement(statement).execute()
        }
        return null
      }
      else -> {
        val uploader = this.primary as Uploader
        // Each map entry records its Int count as dropped events under its String key, always with
        // the reason INVALID_PAYLOD.
        for (entry in (this.secondary as HashMap<*, *>).entries) {
          val count = (entry.value as Int).toLong()
          val reason = DropReason.INVALID_PAYLOD
          val key = entry.key as String
          (uploader.metricsStore as EventStore).recordDrop(count, reason, key)
        }
        return null
      }
    }
  }

  // Kind 6 builds a LibraryVersion named by primary, with a value picked by PlatformValue.kind: 0
  // gives targetSdkVersion, 1 gives minSdkVersion, 2 gives a device type, and any other kind uses
  // the installer package. Each of these falls back to an empty string when the source is missing.
  // Every other kind runs the spec's factory inside a trace section named by primary.
  public override fun create(container: ComponentLookup): Any? {
    when (this.kind) {
      6 -> {
        val context = container.get(Context::class.java) as Context
        val value: String
        when ((this.secondary as PlatformValue).kind) {
          0 -> {
            val applicationInfo: ApplicationInfo? = context.applicationInfo
            value = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
          }
          1 -> {
            val applicationInfo: ApplicationInfo? = context.applicationInfo
            value = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
          }
          2 -> {
            val sdkInt = Build.VERSION.SDK_INT
            // The checks run in order and the first match wins, so a device reporting both
            // television and watch features yields "tv". The embedded check is made only on SDK 26
            // or newer.
            value = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
              "tv"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
              "watch"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
              "auto"
            } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
              "embedded"
            } else {
              ""
            }
          }
          else -> {
            val installerPackageName: String? =
                context.packageManager.getInstallerPackageName(context.packageName)
            value = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
          }
        }
        return LibraryVersion(this.primary as String, value)
      }
      else -> {
        val sectionName = this.primary as String
        val spec = this.secondary as ComponentSpec
        try {
          Trace.beginSection(sectionName)
          return spec.factory.create(container)
        } finally {
          // The section is ended even when the factory throws, which keeps beginSection and
          // endSection paired.
          Trace.endSection()
        }
      }
    }
  }

  // Kind 8 records the fetch outcome and returns the task unchanged, and kind 9 starts a fetch
  // with 0L and the stored headers. Kind 10 handles the real-time connection. Any other kind
  // removes the stored key from the map held by primary while synchronized on primary.
  public override fun then(task: Task<*>): Any? {
    when (this.kind) {
      8 -> {
        val handler = this.primary as FetchHandler
        val fetchTime = this.secondary as Date
        // Success stores status -1 together with the fetch time, a ThrottledException stores 2,
        // and any other exception stores 1. A failed task with a null exception writes nothing.
        if (task.isSuccessful) {
          val metadata = handler.metadata
          synchronized(metadata.lock) {
            metadata.preferences.edit().putInt("last_fetch_status", -1)
                .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
          }
        } else {
          val exception = task.exception
          if (exception != null) {
            if (exception is ThrottledException) {
              val metadata = handler.metadata
              synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
              }
            } else {
              val metadata = handler.metadata
              synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
              }
            }
          }
        }
        return task
      }
      9 -> {
        val customHeaders = this.secondary as HashMap<*, *>
        return (this.primary as FetchHandler).fetch(task, 0L, customHeaders)
      }
      10 -> return fetchRealtimeConfig(task)
      else -> {
        val deduplicator = this.primary as com.google.firebase.messaging.i_2
        val key = this.secondary as String
        synchronized(deduplicator) {
          (deduplicator.b as SimpleMap).remove(key)
          return task
        }
      }
    }
  }

  // The incoming value is ignored. A completed task holding the container is cached under the
  // store's lock, and a separate completed task with the same container is returned.
  public override fun thenWithResult(value: Any?): Task<*> {
    val store = this.primary as ConfigStore
    val container = this.secondary as ConfigContainer
    synchronized(store) {
      store.cachedTask = TaskResults.forResult(container)
    }
    return TaskResults.forResult(container)
  }

  public override fun onComplete(file: File) {
    ModelManager.TaskHandler.Companion.a(
        this.primary as ModelManager.TaskHandler, this.secondary as Model, file
    )
  }

  public override fun onPolygonDragStateChanged(isDragging: Boolean) {
    // Updates are sent only when a drag ends, not while the polygon is moving. The points are
    // converted to a fresh list of PointF and passed as FREE_FORM with a null second argument.
    if (!isDragging) {
      val polygon = (this.primary as EditPolygonImageView).polygon
      val points = polygon.map { PointF(it.x, it.y) }
      val pointsCopy = points.toList()
      val source = DetectionSource.FREE_FORM
      (this.secondary as CroppingState).updatePolygon(pointsCopy, null, source)
    }
  }

  public override fun onShake() {
    val key = this.secondary as String
    CodelessManager.b(this.primary as CodelessSettings, key)
  }

  // Starts the work for one kind with the given completer and returns a string tag describing it.
  @Throws(CameraAccessException::class)
  public override fun attachCompleter(completer: FutureCompleter): Any? {
    when (this.kind) {
      1 -> {
        val runtime = this.primary as CameraRuntime
        // The timestamp is taken on the calling thread before the init task is queued on the
        // runtime executor.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val context = this.secondary as Context
        val executor = runtime.executor
        executor.execute(InitTask(runtime, context, executor, 1, completer, elapsedRealtime))
        return "CameraX initInternal"
      }
      3 -> {
        val request = this.primary as SurfaceTarget
        (this.secondary as AtomicReference<FutureCompleter>).set(completer)
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
      }
      13 -> {
        val processor = this.primary as SurfaceProcessor
        val map: Map<*, *> = Collections.EMPTY_MAP
        val config = this.secondary as RendererConfig
        // Renderer initialisation is posted to the GL thread, and the completer travels with the
        // task.
        processor.runOnGlThread(RendererInitTask(processor, config, completer), ErrorHandler(9))
        return "Init GlRenderer"
      }
      14 -> {
        val processor = this.primary as DualSurfaceProcessor
        val map: Map<*, *> = Collections.EMPTY_MAP
        val config = this.secondary as RendererConfig
        processor.runOnGlThread(RendererInitTask(processor, config, completer), ErrorHandler(9))
        return "Init GlRenderer"
      }
      22 -> return ExtensionsManager.Companion.a(this.primary as Context, this.secondary as CameraSource, completer)
      23 -> {
        val hash: Int = completer.hashCode()
        val holder = this.secondary as SessionBuilderHolder
        (holder.builder.tags as MutableTagBundle).tagMap.put("androidx.camera.video.VideoCapture.streamUpdate", hash)
        val completed = AtomicBoolean(false)
        val callback = StreamCallback(completed, completer, holder)
        completer.addCancellationListener(
            io.flutter.plugins.firebase.core.c_2(15, completed, holder, callback),
            ExecutorProvider.directExecutor()
        )
        holder.builder.addCameraCallback(callback)
        // For example, a hash code of 255 gives
        // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
        return String.format(
            "%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode()
        )
      }
      26 -> {
        val job: TaskJob = this.primary as ResultChannel
        // The completer is resolved from the job's completion, and the tag is the string in
        // secondary, such as "addCaptureRequestOptions".
        job.onCompletion(DispatchLambda(3, completer, job))
        return this.secondary as String
      }
      else -> {
        val surfaceView = this.primary as TextureViewSurface
        Logger.debug("TextureViewImpl", "Surface set on Preview.")
        val request = surfaceView.surfaceRequest
        val executor = ExecutorProvider.directExecutor()
        val consumer = ResultConsumer(6, completer)
        val surface = this.secondary as Surface
        // The stored surface is handed to the view's current surface request. The result is
        // delivered to a ResultConsumer on the direct executor.
        request.provideSurface(surface, executor, consumer)
        return "provideSurface[request=" + surfaceView.surfaceRequest + " surface=" + surface + "]"
      }
    }
  }

  public override fun onComplete(task: Task<Any?>) {
    (this.primary as com.google.firebase.messaging.g_2).a(this.secondary as Intent)
  }

  // Quality and rotation are read only from the first capture stage, defaulting to 100 and 0, so a
  // stage list with no elements fails on the index. A snapshot future is returned when the capture
  // node has a processor holder. Otherwise a failed future reports that the pipeline is not ready.
  public override fun apply(value: Any?): ListenableFuture<*> {
    val pipeline = this.primary as CapturePipeline
    val stages = this.secondary as ArrayList<*>
    val quality = (stages[0] as CaptureConfig).options.retrieveOption(CaptureConfig.QUALITY_OPTION, 100) as Int?
    Objects.requireNonNull(quality)
    val qualityValue: Int = quality!!
    val rotation = (stages[0] as CaptureConfig).options.retrieveOption(CaptureConfig.ROTATION_OPTION, 0) as Int?
    Objects.requireNonNull(rotation)
    val rotationValue: Int = rotation!!
    val holder = (pipeline.graph.node as CaptureNode).processorHolder
    if (holder != null) {
      val processor = holder.b as SurfaceProcessor
      return FutureUtils.nonCancellationPropagating(
          FutureAdapters.getFuture(SnapshotTask(processor, qualityValue, rotationValue))
      )
    }
    val error = Exception("Failed to take picture: pipeline is not ready.")
    return FailedFuture(1, error)
  }
}
