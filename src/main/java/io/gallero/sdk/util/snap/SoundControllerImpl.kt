package io.gallero.sdk.util.snap

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Tied to a lifecycle: ON_START runs setUp() and ON_STOP runs release(). After ON_STOP,
 * playBleepSound() still rebuilds the player if bleeping is enabled, but it skips vibration until
 * setUp() or a vibration toggle creates the Vibrator again.
 */
class SoundControllerImpl : SoundController, LifecycleObserver {

    /** App's context instance. */
    private val context: Context

    /** Sound engine (MediaPlayer) for bleep sounds generation. */
    private var mediaPlayer: MediaPlayer? = null

    /** Sound resource (raw resource, as define in "res/raw" directory of your Android application). */
    private var bleepResId: Int?

    /** Sound file location (Uri support). */
    private var bleepUri: Uri?

    /** Vibration engine (Vibrator service). */
    private var vibrator: Vibrator? = null

    /** Vibration Effect strategy for API>=26. */
    private var vibrationEffect: Any? = null

    /** Enable/disable play bleep sounds. */
    private var bleepEnabled = false

    /** Enable/disable device vibration. */
    private var vibrationEnabled = false

    /**
     * Cached only once the permission is granted. A denial is checked again on every vibration
     * attempt.
     */
    private var hasVibrationPermission = false

    /** Constructors creates instance based using default raw sources app's resource to generate bleep sound. */
    constructor(context: Context) : this(context, R.raw.beep1)

    /** Constructor which creates instance based on custom app's raw resource for bleep sound. */
    constructor(context: Context, bleepResId: Int) : this(context, bleepResId, null)

    /** Constructor which creates instance with specified custom sound resource (file Uri) for bleep sound. */
    constructor(context: Context, bleepUri: Uri) : this(context, null, bleepUri)

    /**
     * Each public constructor sets exactly one sound source: a raw resource id or a Uri.
     */
    private constructor(context: Context, bleepResId: Int? = R.raw.beep1, bleepUri: Uri? = null) {
        this.context = context
        this.bleepResId = bleepResId
        this.bleepUri = bleepUri
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun setUp() {

        // setup bleep sound engine only if it is set as enabled:
        if (bleepEnabled) {
            doBleeperSetUp()
        }

        // setup vibrator engine only if it is set as enabled:
        if (vibrationEnabled) {
            doVibratorSetUp()
        }
    }

    override fun setBleepEnabled(enable: Boolean) {
        // Enabling while already enabled does nothing. Disabling always releases the player, even
        // when already disabled.
        val isChanged = bleepEnabled != enable

        // do Bleeper set up only if previous state was: disable
        if (isChanged && enable) {
            doBleeperSetUp()
        }

        // release whenever the bleep gets disabled
        else if (!enable) {
            bleepRelease()
        }

        bleepEnabled = enable
    }

    override fun setVibrationEnabled(enable: Boolean) {
        // Same rule as the bleep toggle: only an off-to-on change creates the Vibrator.
        val isChanged = vibrationEnabled != enable

        // do Vibrator set up only if previous state was: disable
        if (isChanged && enable) {
            doVibratorSetUp()
        }

        // release whenever the vibration gets disabled
        else if (!enable) {
            vibratorRelease()
        }

        vibrationEnabled = enable
    }

    override fun setBleepUri(uri: Uri) {
        // The Uri becomes the only source. The player is rebuilt right away, even while bleeping
        // is disabled.
        this.bleepUri = uri
        this.bleepResId = null

        doBleeperSetUp()
    }

    override fun setBleepResId(resId: Int) {
        // The resource id becomes the only source and replaces any Uri.
        this.bleepResId = resId
        this.bleepUri = null

        doBleeperSetUp()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun release() {

        // release bleeper engine (MediaPlayer)
        bleepRelease()

        // release vibrator engine
        vibratorRelease()
    }

    @SuppressLint("MissingPermission")
    override suspend fun playBleepSound() {
        // Resumes when the bleep finishes playing, or at once if bleeping is disabled. Vibration
        // never delays the resume.
        suspendCancellableCoroutine<Unit> { continuation ->
            // perform one short vibration:
            if (vibrationEnabled && vibrator != null && ensureVibrationPermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Built once on API 26+ and reused for every later vibration.
                    if (vibrationEffect == null) {
                        vibrationEffect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                        } else {
                            VibrationEffect.createOneShot(vibrationDurationMs, VibrationEffect.DEFAULT_AMPLITUDE)
                        }
                    }
                    vibrator!!.vibrate(
                        vibrationEffect as VibrationEffect,
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM).build()
                    )
                } else {
                    // Before API 26 the Vibrator takes a plain duration in ms.
                    vibrator!!.vibrate(vibrationDurationMs)
                }
            }

            if (bleepEnabled) {
                // play bleeb sound:
                doBleeperSetUp()
                if (mediaPlayer == null) continuation.resume(Unit)

                // Registered before start() so that the completion is not missed.
                mediaPlayer?.setOnCompletionListener {
                    continuation.resume(Unit)
                }

                mediaPlayer?.start()
            } else {
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Once the permission has been seen as granted, this returns true without asking again.
     */
    private fun ensureVibrationPermission(): Boolean {
        if (!hasVibrationPermission) {
            hasVibrationPermission = context.checkSelfPermission(
                Manifest.permission.VIBRATE
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasVibrationPermission)
                return false
        }
        return true
    }

    /** Perform standard sound engine setup. */
    private fun doBleeperSetUp() {

        // check that bleep generation source is set
        if (bleepUri == null && bleepResId == null) {
            // Fails fast when neither a Uri nor a resource id is set.
            throw IllegalStateException("Bleep sound resource not set! Use one of constructors or setter methods to set bleep sound from app's resources or file' Uri.")
        }

        // creating MediaPlayer instance:

        // null initially..
        var newMediaPlayer: MediaPlayer? = null

        // try from Uri:
        if (bleepUri != null) {
            newMediaPlayer = MediaPlayer.create(context, bleepUri)
        }

        // let's try from res id:
        if (bleepResId != null && (bleepUri == null || newMediaPlayer == null)) {
            // Falls back to the resource id when there is no Uri or the Uri could not be loaded.
            // MediaPlayer.create returns null when it fails.
            newMediaPlayer = MediaPlayer.create(context, bleepResId!!)
        }

        // A player still playing is left to finish, so the bleep waiting for its completion resumes.
        if (mediaPlayer?.isPlaying != true) bleepRelease()
        mediaPlayer = newMediaPlayer
    }

    /** Perform standard vibrator engine setup. */
    private fun doVibratorSetUp() {
        // create new Vibrator instance:
        vibrator = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // From API 31 the Vibrator comes from VibratorManager. Earlier versions use
            // VIBRATOR_SERVICE directly.
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /** Clear and release Vibrator instance. */
    private fun vibratorRelease() {
        // clear Vibrator instance (will be re-created by doVibratorSetUp()):
        vibrator = null
    }

    /** Clear and release Bleep sound instance. */
    private fun bleepRelease() {
        // A second call finds null and does nothing. Clearing the field keeps a released player
        // from being started.
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }
        mediaPlayer = null
    }

    companion object {
        /** Vibration duration for single vibration. */
        const val vibrationDurationMs = 100L
    }
}
