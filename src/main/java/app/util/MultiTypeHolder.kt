/*
 * Bundles many unrelated helpers in one holder class whose behaviour depends on the integer kind
 * and on two untyped slots, resource and value. Each constructor fills those slots with the
 * objects one role needs, such as a file channel and lock, an LRU and a weak bitmap cache, camera
 * properties and a zoom range, or an encoder input and its buffer. Each method casts the slots
 * back to the types its role expects. A holder must therefore be used only through the methods
 * that match how it was built, since a mismatched call fails at its cast. The companion object
 * creates the file-lock holder and builds error outcomes for load requests.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.media.MediaCodec
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.Range
import android.util.Rational
import async.PendingResult
import audio.AudioSpec
import audioconfig.AudioSettings
import callbacks.SessionCallbackList
import camera.CameraProperties
import camera.CaptureSessionStub
import camera.ParameterType
import camera.RequestControl
import camera.SessionStateHolder
import coil.memory.MemoryCache
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.internal.f_2
import decode.HardwarePolicy
import decode.HardwareSupport
import decode.LimitedHardwarePolicy
import decode.LoaderOptions
import decode.RequestSupport
import encoder.EncoderInput
import encoder.InputBuffer
import futures.ResultCallback
import hardware.FixedHardwarePolicy
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.TimeUnit
import loader.LoaderEngine
import logging.Logger
import lru.BitmapLruCache
import memory.BitmapCache
import memory.CacheEntry
import memory.CachedValue
import preconditions.Checks
import preconditions.ValueSupplier
import preview.TextureViewCallback
import request.DecodeOptions
import request.ErrorOutcome
import request.LoadRequest
import request.NullDataException
import shared.AudioRates
import shared.BitmapSizes
import shared.MutableStates
import size.SizeDimension
import size.TargetSize
import support.MetadataWrapper
import surface.SurfaceResultImpl
import taskcompletion.TaskCompletion
import tasks.PendingTaskSet
import weak.WeakBitmapCache
import zoom.ZoomCompat

/**
 * The primary constructor stores its three arguments as given, and the secondary constructors
 * choose the kind and may replace resource or value after it runs.
 */
open class MultiTypeHolder(
    kind: Int,
    resource: Any?,
    value: Any?,
) :
    BitmapCache, ValueSupplier<Any>, ZoomCompat, OnCompleteListener<Any?>, ResultCallback<Any?> {
    
    /**
     * Selects the branch taken in onFailure, onSuccess, toString and the single-argument
     * constructor; other methods depend only on what the slots hold.
     */
    val kind: Int
    var resource: Any? = null
    var value: Any? = null

    init {
        this.kind = kind
        this.resource = resource
        this.value = value
    }

    constructor(kind: Int, value: Any?) : this(kind, null, value)

    /**
     * Arguments arrive value-first and are passed on in resource, value order, so each one still
     * lands in its own field.
     */
    constructor(kind: Int, value: Any?, resource: Any?, swapped: Boolean) : this(kind, resource, value)

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Picks the hardware-bitmap policy from the SDK level. API 26 or 27 gives
     * LimitedHardwarePolicy, and 28 and above gives FixedHardwarePolicy(true). Below 26, or
     * whenever HardwareSupport.isBlocked is set, the result is FixedHardwarePolicy(false).
     * createOptions later asks this policy whether a size may use a hardware bitmap.
     */
    constructor(engine: LoaderEngine, options: LoaderOptions) : this(8, options, null) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26 && !HardwareSupport.isBlocked) {
            value = if (sdk != 26 && sdk != 27) FixedHardwarePolicy(true) else LimitedHardwarePolicy()
        } else {
            value = FixedHardwarePolicy(false)
        }
    }

    constructor(audioSpec: AudioSpec, rational: Rational) : this(4, audioSpec, rational)

    /**
     * The LRU cache in value receives this holder, so it keeps a reference back to the object
     * whose resource is the weak cache that store uses for oversized bitmaps.
     */
    constructor(maxSize: Int, weakCache: WeakBitmapCache) : this(1, weakCache, null) {
        value = BitmapLruCache(maxSize, this)
    }

    /**
     * Kind 16 nests a second holder built with kind 15. That holder takes the else branch, so it
     * holds a CaptureSessionStub and an empty state list. Kind 16 itself holds a
     * SessionStateHolder with its own empty states.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            16 -> {
                val holder = SessionStateHolder()
                holder.states = MutableStates.of(emptyList<Any>())
                resource = holder
                value = MultiTypeHolder(15)
            }
            else -> {
                resource = CaptureSessionStub()
                value = MutableStates.of(emptyList<Any>())
            }
        }
    }

    constructor(cameraProperties: CameraProperties, range: Range<*>) : this(11, cameraProperties, range)

    /**
     * Releases the lock before closing its channel; any IOException is logged and not rethrown.
     */
    fun releaseFileLock() {
        try {
            (value as FileLock).release()
            (resource as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Removes this holder's TaskCompletion from the pending set while holding the set's lock, so
     * the removal cannot interleave with other code that synchronizes on that lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val tasks = resource as PendingTaskSet
        val completion = value as TaskCompletion
        synchronized(tasks.lock) {
            tasks.pending.remove(completion)
        }
    }

    /**
     * Example: a nanoTime of 5,000,000 ns becomes 5,000 µs before the function in resource maps it
     * to the returned Long.
     */
    fun nanoTimeMicros(): Long =
        (resource as f_2).apply_2(TimeUnit.NANOSECONDS.toMicros(System.nanoTime())) as Long

    /**
     * Converts the current [SystemClock.elapsedRealtimeNanos] time to microseconds and passes it
     * through the function held in [resource].
     */
    fun elapsedRealtimeMicros(): Long =
        (resource as f_2).apply_2(TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())) as Long

    /**
     * All three notify methods share this shape: they pass the CaptureSessionStub held in resource
     * to every StateCallback in the list held in value, in list order.
     */
    @Suppress("UNCHECKED_CAST")
    fun notifyOnClosed(cameraId: String) {
        val list = (value as SessionCallbackList).callbacks as List<CameraCaptureSession.StateCallback>
        for (obj in list) {
            obj.onClosed(resource as CaptureSessionStub)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun notifyConfigureFailed(cameraId: String) {
        val list = (value as SessionCallbackList).callbacks as List<CameraCaptureSession.StateCallback>
        for (obj in list) {
            obj.onConfigureFailed(resource as CaptureSessionStub)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun notifyConfigured(cameraId: String) {
        val list = (value as SessionCallbackList).callbacks as List<CameraCaptureSession.StateCallback>
        for (obj in list) {
            obj.onConfigured(resource as CaptureSessionStub)
        }
    }

    /**
     * Example: a value of Range(1.0, 8.0) gives a maxZoom of 8.0 and a minZoom of 1.0, and
     * applyZoom checks requests against these bounds.
     */
    override fun maxZoom(): Float =
        ((value as Range<*>).upper as Number).toFloat()

    override fun minZoom(): Float =
        ((value as Range<*>).lower as Number).toFloat()

    /**
     * Example: with maxSize 100, a bitmap of size 60 goes into the LRU cache, while one of size
     * 150 goes to the weak cache instead.
     */
    override fun store(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = BitmapSizes.sizeOf(bitmap)
        val cache = value as BitmapLruCache
        // maxSize is read under the cache's lock, so the comparison uses a value no other holder
        // of that lock is changing at the same moment.
        val maxSize = synchronized(cache.lock) { cache.maxSize }
        // When the bitmap is too large, any older LRU entry under the same key is removed. Without
        // that step, lookup, which reads only the LRU cache, would keep returning the previous
        // bitmap.
        if (size <= maxSize) {
            (value as BitmapLruCache).put(key, CacheEntry(bitmap, extras, size))
            return
        }
        (value as BitmapLruCache).remove(key)
        (resource as WeakBitmapCache).put(key, bitmap, extras, size)
    }

    /**
     * The !! makes a missing active array size throw a NullPointerException instead of returning
     * null.
     */
    override fun cropSensorRegion(): Rect {
        val metadata = (resource as CameraProperties).metadata
        val key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE
        val region = (metadata as MetadataWrapper).get(key)
        return region!! as Rect
    }

    /**
     * Removes the zoom ratio, and on API 34 and above the settings override as well, so both keys
     * that applyZoom may set are cleared together.
     */
    override fun resetZoom(requestControl: RequestControl): PendingResult {
        val keys = arrayListOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO)
        if (Build.VERSION.SDK_INT >= 34) {
            keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        }
        val type = ParameterType.SESSION_CONFIG
        return requestControl.removeParameters(keys)
    }

    override fun applyZoom(zoomRatio: Float, requestControl: RequestControl): PendingResult {
        val minRatio = minZoom()
        // Example: with bounds of 1.0 to 8.0, a ratio of 10.0 or 0.5 fails this check with an
        // IllegalArgumentException before any parameter is built.
        require(zoomRatio <= maxZoom() && minRatio <= zoomRatio)
        val parameters = mutableMapOf<CaptureRequest.Key<*>, Any>(CaptureRequest.CONTROL_ZOOM_RATIO to zoomRatio)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 34) {
            val metadata = (resource as CameraProperties).metadata
            if (sdk >= 34) {
                val overrides = (metadata as MetadataWrapper).get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES) as IntArray?
                // Let zoom requests override other settings when the camera supports it.
                if (overrides != null && overrides.contains(1)) {
                    parameters[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = 1
                }
            }
        }
        // The override key is added only on API 34 and above and only when the camera lists it;
        // otherwise the request carries just the zoom ratio.
        return RequestControl.setParameters(requestControl, parameters)
    }

    /**
     * Only the LRU cache is consulted, so a miss returns null even when the weak cache holds the
     * key.
     */
    override fun lookup(key: MemoryCache.Key): CachedValue? {
        val entry = (value as BitmapLruCache).get(key) as CacheEntry?
        if (entry != null) {
            return CachedValue(entry.bitmap, entry.extras)
        }
        return null
    }

    /**
     * Builds audio settings with a fixed source, a fixed format and a channel count of 1, logging
     * each of these defaults. It takes only the capture and encode sample rates from
     * AudioRates.resolve.
     */
    override fun get(): Any {
        val audioSpec = resource as AudioSpec
        Logger.debug("AudioConfigUtil", "Using default AUDIO source: 5")
        Logger.debug("AudioConfigUtil", "Using default AUDIO source format: 2")
        Logger.debug("DefAudioResolver", "Using fallback AUDIO channel count: 1")
        // The channel count passed here is the same 1 given to the builder below, so the resolved
        // rates match the final channel setting.
        val sampleRates = AudioRates.resolve(44100, 1, value as Rational)
        val captureRate = sampleRates.captureRate
        val encodeRate = sampleRates.encodeRate
        Logger.debug(
            "DefAudioResolver",
            "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: " + captureRate +
                "Hz. Encode sample rate: " + encodeRate + "Hz."
        )
        val builder = AudioSettings.builder()
        builder.audioSource = 5
        builder.audioFormat = 2
        builder.channelCount = 1
        builder.captureSampleRate = captureRate
        builder.encodeSampleRate = encodeRate
        val settings = builder.build()
        return settings
    }

    /**
     * Level 40 or higher trims the cache to -1. Levels 10 to 19 halve it with integer division,
     * for example from 800 down to 400. Every other level leaves the cache alone.
     */
    override fun trimMemory(level: Int) {
        if (level >= 40) {
            (value as BitmapLruCache).trimToSize(-1)
            return
        }
        if (10 <= level && level < 20) {
            val cache = value as BitmapLruCache
            val size = synchronized(cache.lock) { cache.size }
            cache.trimToSize(size / 2)
            return
        }
    }

    /**
     * Builds decode options for one request, deciding the bitmap config, the network cache policy,
     * whether RGB-565 is allowed and the scale.
     */
    fun createOptions(request: LoadRequest, size: TargetSize): DecodeOptions {
        val requestedConfig = request.bitmapConfig
        // Because && binds tighter than ||, the policy check applies on every SDK level. ARGB_8888
        // is used if the request forbids a hardware config it asked for on API 26 and above, or if
        // the policy refuses hardware for this size. Otherwise the requested config is kept.
        val config = if (Build.VERSION.SDK_INT >= 26 && requestedConfig == Bitmap.Config.HARDWARE && !request.allowHardware ||
            !(value as HardwarePolicy).allowsHardware(size)
        ) Bitmap.Config.ARGB_8888 else request.bitmapConfig
        // 4 is used whenever the loader options say not to follow the request's own network
        // policy.
        val cachePolicy = if ((resource as LoaderOptions).useRequestPolicy) request.networkCachePolicy else 4
        val allowRgb565: Boolean
        // RGB-565 is allowed only if the request allows it and the chosen config is not ALPHA_8.
        if (request.allowRgb565) {
            allowRgb565 = config != Bitmap.Config.ALPHA_8
        } else {
            allowRgb565 = false
        }
        val width = size.width
        val undefined = SizeDimension.UNDEFINED
        // The request's scale is used only when both width and height are defined; if either one
        // is UNDEFINED, the scale is 2.
        val scale = if (width != undefined && size.height != undefined) request.scale else 2
        return DecodeOptions(
            request.context, config, size, scale, RequestSupport.allowInexactSize(request), allowRgb565,
            request.premultipliedAlpha, request.diskCacheKey, request.headers, request.tags,
            request.parameters, request.memoryCachePolicy, cachePolicy
        )
    }

    /**
     * For kind 7, the buffer is dropped from the encoder's acquired set before the error is
     * reported. handleError receives 1 for a MediaCodec.CodecException and 0 for anything else.
     * Any other kind rethrows the failure wrapped in an IllegalStateException.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            7 -> {
                val input = value as EncoderInput
                input.encoder.acquiredBuffers.remove(resource as InputBuffer)
                val isCodecError = e is MediaCodec.CodecException
                val encoder = input.encoder
                if (isCodecError) {
                    val codecError = e as MediaCodec.CodecException
                    encoder.handleError(1, codecError.message, codecError)
                } else {
                    encoder.handleError(0, e.message, e)
                }
            }
            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e)
        }
    }

    /**
     * Kind 7 only drops the buffer from the acquired set. For any other kind, a result code of 3
     * fails the state check with the given message. Otherwise the SurfaceTexture in resource is
     * released and the owner's pending texture is cleared.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> {
                (value as EncoderInput).encoder.acquiredBuffers.remove(resource as InputBuffer)
            }
            else -> {
                Checks.checkState(
                    "Unexpected result from SurfaceRequest. Surface was provided twice.",
                    (result as SurfaceResultImpl).resultCode != 3
                )
                Logger.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (resource as SurfaceTexture).release()
                val textureView = (value as TextureViewCallback).owner
                if (textureView.pendingTexture != null) {
                    textureView.pendingTexture = null
                }
            }
        }
    }

    /**
     * Kind 0 prints the nine matrix values between brackets, followed by the matrix's own string;
     * a null matrix gives "[ ] null".
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val matrix = resource as Matrix3?
                var text = "[ "
                if (matrix != null) {
                    for (i in 0 until 9) {
                        text = text + (resource as Matrix3).values[i] + " "
                    }
                }
                return text + "] " + (resource as Matrix3?)
            }
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * channel.lock() waits until this process holds an exclusive lock on the file. On success,
         * the holder keeps the channel in resource and the lock in value, matching the casts in
         * releaseFileLock. On an IOException, Error or OverlappingFileLockException, the error is
         * logged, the lock and channel are released if they were set, and null is returned.
         */
        fun acquireFileLock(context: Context): MultiTypeHolder? {
            var success: Boolean
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                val randomAccessFile = RandomAccessFile(lockFile, "rw")
                channel = randomAccessFile.channel
                lock = channel.lock()
                success = true
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                success = false
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                success = false
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                success = false
            }
            if (!success) {
                if (lock != null) {
                    try { lock.release() } catch (ignored: IOException) {}
                }
                if (channel != null) {
                    try { channel.close() } catch (ignored: IOException) {}
                }
                return null
            }
            return MultiTypeHolder(17, channel, lock)
        }

        fun createErrorResult(request: LoadRequest, throwable: Throwable): ErrorOutcome {
            // Both kinds of failure read the same default placeholder.
            if (throwable is NullDataException) {
                val placeholder = RequestSupport.defaultPlaceholder
            } else {
                val placeholder = RequestSupport.defaultPlaceholder
            }
            // The outcome does not depend on the throwable's type, and the request and throwable
            // are passed through unchanged alongside the placeholder.
            return ErrorOutcome(RequestSupport.defaultPlaceholder, request, throwable)
        }
    }
}
