/*
 * Routes many unrelated callback interfaces through one class. The constructor picks an integer
 * `kind` and a delegate `target`, and each method casts `target` to the type it needs. A method
 * called on an instance built for a different kind therefore fails with a ClassCastException. Only
 * the two menu callbacks branch on `kind`; every other method trusts the cast. Two groups of
 * methods cooperate: `setState` and `getStateValue` share a state flow, and the three session
 * methods lead into `startSession`, which records the new session in the shared metrics prefs.
 */
package app.adapter

import android.app.ActivityManager
import android.content.ClipDescription
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.y_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.Z0_2
import androidx.appcompat.widget.o_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.recyclerview.widget.J_2
import androidx.recyclerview.widget.K_2
import androidx.recyclerview.widget.j0_2

import app.analytics.AnalyticsReceiver
import app.binder.BinderProxy
import app.boundary.BoundaryCaster
import app.breadcrumbs.BreadcrumbSource
import app.collections.GrowableArray
import app.compat.BaseContentInfo
import app.crashlog.BreadcrumbTask
import app.crashlog.BreadcrumbWriter
import app.datastore.CorruptionException
import app.datastore.CorruptionRecovery
import app.datastore.DataStoreFailure
import app.datastore.DataStoreFinal
import app.datastore.DataStoreState
import app.datastore.DataStoreUnknownState
import app.datastore.DataStoreValue
import app.errors.IllegalEnumException
import app.flow.StateFlows
import app.menu.MenuCallback
import app.menu.MenuModel
import app.metrics.CameraMonitor
import app.metrics.ConsentCodes
import app.metrics.ErrorReporter
import app.metrics.EventRecorder
import app.metrics.MetricsFlag
import app.metrics.MetricsFlags
import app.metrics.MetricsHost
import app.metrics.MetricsLog
import app.metrics.MetricsPrefs
import app.metrics.SessionTracker
import app.metrics.UploadCallback
import app.metrics.UploadController
import app.quirks.QuirkSet
import app.sentinel.Sentinels
import app.symbol.CameraView
import app.tasks.ContinuationStep
import app.tasks.SuccessListener
import app.tasks.TaskHolder
import app.tasks.TaskResults
import app.tasks.TaskSource
import app.text.style.TextRanges
import app.textfield.FieldValue
import app.textfield.HandleMode
import app.textfield.SelectionManager
import app.textfield.SelectionRule
import app.threads.WorkerThreadFactory
import app.ui2.TypedHolder
import app.value.TakePictureCallback
import app.webkit.ProviderFactory

import com.google.android.gms.common.internal.b_2
import com.google.android.gms.internal.location.x_2
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task

import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * `kind` is fixed at construction, but `target` is mutable and `setReceiver` replaces it. Each
 * constructor below fixes the kind that its matching methods expect.
 */
class WrapperAdapter(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) :
    ProviderFactory,
    UploadCallback,
    ErrorReporter,
    ContinuationStep,
    SuccessListener,
    MenuCallback,
    o_2,
    j0_2,
    CorruptionRecovery,
    BreadcrumbSource,
    AnalyticsReceiver,
    b_2,
    TakePictureCallback {

    /**
     * Creates kind 13 around `holder`, which `onSuccess` reads. `outer` is only null-checked and
     * is not kept.
     */
    constructor(outer: WrapperAdapter, holder: TypedHolder) : this(13, holder) {
        Objects.requireNonNull(outer)
    }

    /**
     * Creates kind 7. `requireNonNull` throws before anything is stored, so a kind-7 instance
     * never holds a null recorder.
     */
    constructor(recorder: EventRecorder) : this(7, null) {
        this.target = Objects.requireNonNull(recorder)
    }

    constructor(tracker: SessionTracker) : this(8, null) {
        this.target = Objects.requireNonNull(tracker)
    }

    /**
     * Kind 12 gets a state flow seeded with the unknown state, for `setState`. Kind 14 gets a new
     * TaskHolder, and kind 20 an array with 16 initial slots. Kind 27 leaves `target` null, and
     * every other kind gets an empty insertion-ordered set.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            12 -> target = StateFlows.create(DataStoreUnknownState.INSTANCE)
            14 -> target = TaskHolder()
            20 -> target = GrowableArray(arrayOfNulls<androidx.compose.foundation.lazy.layout.j_2>(16))
            27 -> {}
            else -> target = LinkedHashSet<Any?>()
        }
    }

    /**
     * Creates kind 25; `invoke2` forwards each corruption exception to this function and returns
     * its result.
     */
    constructor(produceNewData: (CorruptionException?) -> Any?) : this(25, produceNewData)

    /**
     * Creates kind 4. `target` is whatever the quirk set returns for that quirk class, which can
     * be null.
     */
    constructor(quirks: QuirkSet) : this(4, null) {
        target = quirks.get(IncorrectJpegMetadataQuirk::class.java)
    }

    /**
     * Creates kind 0. On API 25 and above the content is wrapped in SheetValue; below that it is
     * wrapped in BaseContentInfo with the extra argument 20.
     */
    constructor(uri: Uri?, description: ClipDescription, uri1: Uri?) : this(
        0,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) SheetValue(uri, description, uri1)
        else BaseContentInfo(20, uri, description, uri1)
    )

    /**
     * Creates kind 3. The pool has zero core threads and no upper bound, and its SynchronousQueue
     * hands each task straight to a thread. A submit with no idle thread therefore starts a new
     * one, and idle threads exit after 60 seconds.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        3,
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    )

    companion object {

        // Copies every bundle entry into a nested "parameters" object beside "name". Bundle {a=1}
        // with name "x" gives {"name":"x","parameters":{"a":1}}. Putting a null value removes that
        // key, so a null `s` omits "name".
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, s: String?): String {
            val obj = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle[key])
            }
            obj.put("name", s)
            obj.put("parameters", params)
            return obj.toString()
        }

        // Only a string of exactly one character is mapped through ConsentCodes, using that
        // character. Null, empty or longer strings all become UNINITIALIZED, and the result is
        // always kind 5.
        @JvmStatic
        fun fromString(s: String?): WrapperAdapter {
            return WrapperAdapter(
                5,
                if (!TextUtils.isEmpty(s) && s!!.length <= 1) ConsentCodes.fromCode(s[0]) else CameraMonitor.UNINITIALIZED
            )
        }

    }

    override fun a(cause: Int) {
        (target as com.google.android.gms.common.api.j_2).a(cause)
    }

    /**
     * Reads the same layout params twice, once for margins and once for the Rect in field `b`. For
     * example, top 100 minus rect top 8 minus margin 4 gives 88.
     */
    override fun b(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.getLayoutParams() as K_2
        val layoutParams2: K_2 = view.getLayoutParams() as K_2
        val rect: Rect = layoutParams2.b
        return view.getTop() - rect.top - layoutParams.topMargin
    }

    /**
     * Accepts only a null or empty scope. Any other scope throws IllegalStateException, but only
     * after the cast, so a wrong target fails first.
     */
    override fun report(scope: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(scope)
        val recorder = target as EventRecorder
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.logEvent("auto", "_err", bundle)
    }

    override fun d() {
        (target as com.google.android.gms.common.api.j_2).d()
    }

    /**
     * Kind 16 never handles a selection. Otherwise the menu view's callback must itself be a
     * WrapperAdapter whose target is a Toolbar. The item is offered to `toolbar.a0` first, and to
     * the click listener chain only if that declines. True is returned only when one of them
     * handles it.
     */
    override fun onItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        when (this.kind) {
            16 -> return false
            else -> {
                val actionMenuPresenterCallback: o_2? =
                    (target as ActionMenuView).R
                var handled = false
                if (actionMenuPresenterCallback != null) {
                    val toolbar: Toolbar =
                        (actionMenuPresenterCallback as WrapperAdapter).target as Toolbar
                    val selected: Boolean
                    if (toolbar.a0.a(item)) {
                        selected = true
                    } else {
                        val clickListener: Z0_2? = toolbar.c0
                        selected = if (clickListener != null) {
                            (clickListener as androidx.appcompat.app.J_2).a.b.a.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (selected) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }

    /**
     * Returns the layout manager's value unchanged; `o` and `l` below delegate to the same target.
     */
    override fun f(): Int {
        return (target as J_2).C()
    }

    /**
     * The provider factory hands back an untyped handler, and BoundaryCaster adapts it to the
     * statics interface before the cast.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryCaster.cast(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    /**
     * Same adaptation as `getStatics`, for the converter interface.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryCaster.cast(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Passes every argument, including a null error or body, unchanged to the upload controller.
     */
    override fun onResponse(
        appId: String?,
        status: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<String?, List<String?>?>?
    ) {
        (target as UploadController).handleUploadResponse(appId, status, error, body, headers)
    }

    /**
     * Mirrors `b` downward by adding both offsets: bottom 200 plus rect bottom 8 plus margin 4
     * gives 212.
     */
    override fun p(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.getLayoutParams() as K_2
        val layoutParams2: K_2 = view.getLayoutParams() as K_2
        val rect: Rect = layoutParams2.b
        return view.getBottom() + rect.bottom + layoutParams.bottomMargin
    }

    /**
     * Returns the factory's feature array as is, without copying it.
     */
    override fun getSupportedFeatures2(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Used by kind 12 and may return null. `setState` writes the same flow.
     */
    fun getStateValue(): DataStoreState? {
        return (target as kotlinx.coroutines.flow.MutableStateFlow<*>).getValue() as DataStoreState?
    }

    override fun invoke2(obj: CorruptionException?): Any? {
        return (target as kotlin.jvm.functions.Function1<CorruptionException?, Any?>).invoke(obj)
    }

    /**
     * Does nothing; resetting leaves the stored state untouched.
     */
    fun onReset() {}

    /**
     * A compare-and-set retry loop. Each pass re-reads the flow, so a concurrent writer forces
     * another pass against the fresh value. A failure or unknown state is always replaced. A value
     * is replaced only by a higher version: current version 3 with new version 2 keeps 3. A final
     * state is never replaced, and any other state type throws.
     */
    fun setState(newState: DataStoreState) {
        var flow: kotlinx.coroutines.flow.MutableStateFlow<*>
        var oldState: Any?
        var requestedState: Any?
        do {
            flow = target as kotlinx.coroutines.flow.MutableStateFlow<*>
            oldState = flow.getValue()
            val current = oldState as DataStoreState?

            requestedState =
                when {
                    current is DataStoreFailure ||
                            current == DataStoreUnknownState.INSTANCE -> {
                        newState
                    }

                    current is DataStoreValue -> {
                        if (newState.version > current.version) newState else current
                    }

                    current is DataStoreFinal -> {
                        current
                    }

                    else -> throw IllegalEnumException(0)
                }

            // The flow stores null as a sentinel object.
            val nullMarker: CameraView = Sentinels.NULL
            // The expected value is compared with what the flow holds, so a null read must be
            // swapped for the same marker before `updateState`.
            if (oldState == null) {
                oldState = nullMarker
            }
            if (requestedState == null) {
                requestedState = nullMarker
            }
        } while (!flow.updateState(oldState, requestedState))
    }

    /**
     * Returns the child view that the target yields for `index`.
     */
    override fun o(index: Int): View? {
        return (target as J_2).u(index)
    }

    override fun l(): Int {
        // Subtracts the target's `z()` from its field `o`.
        val layoutManager = target as J_2
        return layoutManager.o - layoutManager.z()
    }

    /**
     * Replacing the target with null turns `deliver` into a no-op. The debug line is written only
     * when that tag is loggable at DEBUG.
     */
    override fun setReceiver(receiver: BreadcrumbWriter?) {
        target = receiver

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * `bundle` must be non-null. The resulting NullPointerException is not caught, since only JSON
     * errors are. The timestamp is relative to the writer's start time, and the write runs on the
     * common worker rather than the caller's thread.
     */
    override fun deliver(bundle: Bundle?, s: String?) {
        val receiver = target as BreadcrumbWriter?
        if (receiver != null) {
            try {
                buildEventJson(bundle!!, s).apply {
                    val concat = "\$A\$:$this"
                    val core = receiver.core
                    val timestamp = System.currentTimeMillis() - core.startTime
                    core.workers.common.submit(BreadcrumbTask(core, timestamp, concat))
                }

            } catch (jSONException: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Ignores `result` and marks the holder's task as succeeded.
     */
    override fun onSuccess(result: Any?) {
        ((target as TypedHolder).value as TaskSource<*>).task.markSucceeded()
    }

    /**
     * Kind 16: when the overflow is showing, the panel is reported closed. Otherwise it is
     * reported opened only if preparing the panel succeeds. Other kinds forward to the menu view's
     * callback when one is set.
     */
    override fun onMenuClosed(menu: MenuModel?) {
        when (this.kind) {
            16 -> {
                val menuCallback = target as androidx.appcompat.app.K_2
                val overflowShowing: Boolean = menuCallback.a.a.o()
                val windowCallback: y_2 = menuCallback.b
                // 108 is the support action bar feature, 0 the options panel
                if (overflowShowing) {
                    windowCallback.onPanelClosed(108, menu)
                } else if (windowCallback.onPreparePanel(
                        0,
                        null,
                        menu
                    )
                ) {
                    windowCallback.onMenuOpened(108, menu)
                }

            }

            else -> {
                val callback: MenuCallback? = (target as ActionMenuView).M
                if (callback != null) {
                    callback.onMenuClosed(menu)
                }
            }
        }
    }

    /**
     * Ignores `task`. It copies the target list into a new list, so later changes to the target do
     * not reach the completed result.
     */
    override fun then(task: Task<*>): Any? {
        val list = ArrayList<Any?>()
        list.addAll(target as List<*>)
        return TaskResults.completed(list)
    }

    /**
     * Writes the request, a callback binder wrapping the completion source, and a null string,
     * then transacts with code 63. Parcels are read in the order written, so the order of these
     * writes must match what the receiving side expects.
     */
    override fun onComplete(client: Any?, source: Any?) {
        val completionSource = source as TaskSource<*>
        val gmsClient: com.google.android.gms.common.internal.e_2 =
            client as com.google.android.gms.internal.location.m_2
        val request = this.target as LocationSettingsRequest
        val service: BinderProxy = gmsClient.n() as x_2
        val callback: com.google.android.gms.internal.location.g_2 =
            com.google.android.gms.internal.location.g_2(completionSource)
        val parcel: Parcel = service.obtainParcel()
        com.google.android.gms.internal.location.c_2.b(
            parcel,
            request
        )
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        service.transact(
            parcel,
            63
        )
    }

    /**
     * A selection that collapses to a single offset shows the cursor handle; any non-empty range
     * shows selection handles.
     */
    fun updateHandleState(value: FieldValue, position: Long, isStartHandle: Boolean, adjustment: SelectionRule) {
        val handleState: HandleMode =
            if (TextRanges.isCollapsed(
                    SelectionManager.updateSelection(
                        target as SelectionManager,
                        value,
                        position,
                        isStartHandle,
                        false,
                        adjustment,
                        false
                    )
                )
            ) HandleMode.Cursor else HandleMode.Selection
        (target as SelectionManager).setHandleState(handleState)
    }

    /**
     * Runs only on the worker thread and only once the session has expired. The new-session flag
     * is set before the foreground check, so a background app keeps the flag and a later
     * `checkSession` starts the session. When the elapsed-time flag is off, 0 is passed as the
     * elapsed time.
     */
    fun startSessionIfForeground() {
        val tracker = target as SessionTracker
        tracker.assertOnWorkerThread()
        val host = tracker.host as MetricsHost
        val prefs: MetricsPrefs = host.prefs
        MetricsHost.requireInitialized(prefs)
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs: MetricsPrefs = host.prefs
            MetricsHost.requireInitialized(currentPrefs)
            currentPrefs.startNewSession.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is the foreground importance
            if (info.importance == 100) {
                val logger: MetricsLog = host.logger
                MetricsHost.requireCreated(logger)
                logger.debug.log("Detected application was in foreground")
                val currentTimeMillis = System.currentTimeMillis()
                val flag: MetricsFlag = MetricsFlags.elapsedSessionTime
                val elapsedRealtime: Long
                if (host.config.isFlagEnabled(null, flag)) {
                    elapsedRealtime = SystemClock.elapsedRealtime()
                } else {
                    elapsedRealtime = 0L
                }
                startSession(currentTimeMillis, elapsedRealtime)
            }
        }
    }

    /**
     * An expired session sets the flag and resets storage. The timestamp is updated on every call.
     * A flag left set earlier, for example by a background expiry or a disabled host, also
     * triggers `startSession`.
     */
    fun checkSession(timeMillis: Long, elapsedRealtime: Long) {
        val tracker = target as SessionTracker
        tracker.assertOnWorkerThread()
        tracker.assertReady()
        val host = tracker.host as MetricsHost
        val prefs: MetricsPrefs = host.prefs
        MetricsHost.requireInitialized(prefs)
        val expired = prefs.isSessionExpired(timeMillis)
        val currentPrefs: MetricsPrefs = host.prefs
        if (expired) {
            MetricsHost.requireInitialized(currentPrefs)
            currentPrefs.startNewSession.set(true)
            host.storage().resetForNewSession()
        }
        MetricsHost.requireInitialized(currentPrefs)
        currentPrefs.sessionTimestamp.set(timeMillis)
        if (currentPrefs.startNewSession.get()) {
            startSession(timeMillis, elapsedRealtime)
        }
    }

    /**
     * Does nothing while the host is disabled, which leaves the new-session flag set. The session
     * id is whole seconds: 5432100 ms gives 5432. The id is stored, the flag is cleared, and the
     * "_s" event is logged. The "_ssr" event follows only when a referrer string is saved.
     */
    fun startSession(timeMillis: Long, elapsedRealtime: Long) {
        val tracker = target as SessionTracker
        tracker.assertOnWorkerThread()
        val host = tracker.host as MetricsHost
        if (host.isEnabled()) {
            val prefs: MetricsPrefs = host.prefs
            MetricsHost.requireInitialized(prefs)
            prefs.sessionTimestamp.set(timeMillis)
            val now = SystemClock.elapsedRealtime()
            val logger: MetricsLog = host.logger
            MetricsHost.requireCreated(logger)
            logger.debug.log(now, "Session started, time")
            val sessionId = timeMillis / 1000L
            val recorder: EventRecorder = host.events
            MetricsHost.requireComponent(recorder)
            recorder.setUserProperty("auto", timeMillis, sessionId, "_sid")
            MetricsHost.requireInitialized(prefs)
            prefs.sessionId.set(sessionId)
            prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MetricsHost.requireComponent(recorder)
            recorder.logEventAt(timeMillis, elapsedRealtime, bundle, "auto", "_s")
            val referrer = prefs.sessionReferrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                MetricsHost.requireComponent(recorder)
                recorder.logEventAt(timeMillis, elapsedRealtime, referrerBundle, "auto", "_ssr")
            }
        }
    }
}
