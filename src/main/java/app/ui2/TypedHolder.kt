/*
 * Bundles many unrelated callback roles in one class, where the kind fixed at construction decides
 * what target holds. The int constructor seeds target with a fresh object for some kinds. The
 * typed constructors wrap a given object under a fixed kind. Each method casts target to the type
 * its role expects, so a method used on the wrong kind throws a ClassCastException. Only onSuccess
 * and toString branch on kind; the others rely on target's type alone.
 */
package app.ui2

import android.graphics.Region
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.accessibility.NodeInfo
import app.accessibility.NodeProvider
import app.accessibility.NodeProviderApi26
import app.analytics.AnalyticsListener
import app.analytics.bridge.EventListenerBridge
import app.cache.DelegateStore
import app.chain.ChainedFuture
import app.chain.FutureResultCallback
import app.checks.StateChecks
import app.common.SharedHolder
import app.defaults.DefaultValues
import app.futures.FutureCompleter
import app.futures.TakePictureCallback
import app.keyboard.CompatInsetsControllerImpl
import app.menu.MenuModel
import app.menu.MenuModelCallback
import app.menu.MenuPresenterCallback
import app.menu.SubMenuModel
import app.metrics.ConsentSource
import app.metrics.ConsentType
import app.metrics.LogChannel
import app.metrics.MeasurementCore
import app.metrics.MeasurementEventListener
import app.metrics.MeasurementLogBridge
import app.metrics.MeasurementLogger
import app.metrics.tasks.CancelListener
import app.metrics.tasks.FailureListener
import app.metrics.tasks.ResultListener
import app.metrics.tasks.TaskSource
import app.metrics.tasks.TaskState
import app.quirks.QuirkRegistry
import app.runnables.KindedRunnable
import app.scan.ui.LogEventTask
import com.google.android.gms.measurement.api.AppMeasurementSdk
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface

class TypedHolder(val kind: Int, var target: Any?) : TakePictureCallback, FutureResultCallback, MeasurementEventListener, ResultListener, FailureListener, CancelListener, MenuPresenterCallback, androidx.appcompat.widget.Y_2, MenuModelCallback, InsetsListener {
    constructor(i1: Int) : this(i1, null) {
        // Kinds not listed here keep target null. Kind 23's latch has count one, so the first
        // success, failure or cancel releases its waiters.
        when (i1) {
            23 -> {
                target = CountDownLatch(1)
            }
            3 -> {
                target = androidx.compose.runtime.y_2.x(false)
            }
            15 -> {
                target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            }
            21 -> {
                target = AtomicInteger(0)
            }
            6 -> {
                target = DelegateStore(DefaultValues.shared)
            }
            5 -> {
                // The provider receives this holder while the constructor is still running. API 26
                // and up gets the newer provider class.
                target = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProvider(this)
            }
            14 -> {
                // Target stays null when the registry lacks this quirk, and correctedJpegLength
                // then returns the input length unchanged.
                target = QuirkRegistry.shared.getQuirk(LargeJpegImageQuirk::class.java)
            }
            9 -> {
                target = Region()
            }
            22 -> {
                target = SharedHolder(14)
            }
        }
    }

    constructor(bridge: MeasurementLogBridge) : this(16, bridge)

    constructor(logger: MeasurementLogger) : this(18, logger)

    constructor(source: TaskSource) : this(24, source)

    constructor(sdk: AppMeasurementSdk, listener: AnalyticsListener) : this(12, listener) {
        sdk.a(EventListenerBridge(this))
    }

    /**
     * Copies the caller's map into a fresh EnumMap, so later putSource calls never change the map
     * passed in.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(15, EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)) {
        (target as EnumMap<ConsentType, ConsentSource>).putAll(map)
    }

    constructor(configuration: CroppingConfiguration, nativeConfiguration: DocumentNativeConfiguration) : this(13, configuration)

    /**
     * Target is set after delegation because the API level decides which controller to build. API
     * 26 to 29 has its own class, and below 26 the base class is used with 0.
     */
    constructor(window: Window, view: View) : this(1, null) {
        val keyboardController = CompatInsetsControllerImpl(view)
        val sdkInt = Build.VERSION.SDK_INT
        target = if (sdkInt >= 35) {
            InsetsControllerImplApi35(window, keyboardController, 1)
        } else if (sdkInt >= 30) {
            InsetsControllerImpl(window, keyboardController, 1)
        } else if (sdkInt >= 26) {
            InsetsControllerImplApi26(window, keyboardController, 0)
        } else {
            InsetsControllerImpl(window, keyboardController, 0)
        }
    }

    fun dispatchValue(i1: Int) {
        (target as InsetsControllerImpl).setSystemBarsBehavior(i1)
    }

    fun hideBars(types: Int) {
        val impl = target as InsetsControllerImpl
        // Kind 0 tests each single bit from 1 through 512 and acts on three of them. Bit 1 sets
        // system UI flag 4, bit 2 sets flag 2, and bit 8 hides the keyboard through the holder
        // inside the keyboard controller. Example: types 11 (bits 1, 2 and 8) does all three.
        when (impl.kind) {
            0 -> {
                var type = 1
                while (type <= 512) {
                    if ((types and type) != 0) {
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 8) {
                                    ((impl.controller as CompatInsetsControllerImpl).target as TypedHolder).hideSoftInput()
                                }
                            } else {
                                impl.setSystemUiFlag(2)
                            }
                        } else {
                            impl.setSystemUiFlag(4)
                        }
                    }
                    type = type shl 1
                }
            }
            else -> {
                // The IME type is left out here.
                (impl.controller as WindowInsetsController).hide(types and 8.inv())
            }
        }
    }

    fun setLightStatusBars(z: Boolean) {
        (target as InsetsControllerImpl).setLightStatusBars(z)
    }

    fun setLightNavigationBars(z: Boolean) {
        (target as InsetsControllerImpl).setLightNavigationBars(z)
    }

    fun putSourceForPriority(type: ConsentType, priority: Int) {
        // Both -20 and 0 map to API. Any unlisted priority, such as 10, records UNSET rather than
        // failing.
        val source = when (priority) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun putSource(type: ConsentType, source: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    // Returns the offset just past the end-of-image marker that follows the start-of-scan segment.
    fun correctedJpegLength(bytes: ByteArray): Int {
        // Scanning happens only if the quirk was found and one more condition holds. That is
        // either a Samsung device whose upper-cased model is in the quirk's list, the quirk's
        // other check passing, or more than ten million bytes of data.
        if (target != null && (("Samsung".equals(Build.BRAND, ignoreCase = true)
                        && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US))) || LargeJpegImageQuirk.e()
                        || bytes.size > 10000000)) {
            // Starting at 2 skips the start-of-image marker. Each header is 0xFF, a type byte and
            // a big-endian two-byte length, so four bytes must remain.
            var offset = 2
            var end = -1
            scan@ while (offset + 4 <= bytes.size) {
                val marker = bytes[offset].toInt()
                // A byte other than 0xFF where a header should be stops the walk, and the full
                // length is returned.
                if (marker != -1) {
                    break
                }
                var pos = offset + 2
                val segmentLength = ((bytes[pos].toInt() and 0xff) shl 8) or (bytes[offset + 3].toInt() and 0xff)
                // Type 0xDA starts the scan data. The bytes after it are searched for 0xFF 0xD9.
                // Example: an end marker at 900 and 901 gives 902, dropping any trailing bytes.
                if (marker == -1 && bytes[offset + 1].toInt() == -38) {
                    while (pos + 2 <= bytes.size) {
                        if (bytes[pos].toInt() == -1 && bytes[pos + 1].toInt() == -39) {
                            end = pos + 2
                            break@scan
                        }
                        pos++
                    }
                    break
                }
                // The length counts its own two bytes but not the marker, hence the extra 2.
                // Example: a segment at 2 with length 16 puts the next header at 20.
                offset += segmentLength + 2
            }
            if (end != -1) {
                return end
            }
            return bytes.size
        }
        return bytes.size
    }

    fun completeTask() {
        ((target as SharedHolder).value as TaskState).setResult(null)
    }

    fun addExtraData(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {}

    fun hideSoftInput() {
        // A null target makes this a no-op; otherwise the keyboard is hidden for the view's window
        // token with no flags.
        val view = target as android.view.View?
        if (view != null) {
            val imm = view.getContext().getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    fun restoreFocus() {
        val view = target as android.view.View?
        if (view != null) {
            val view2: android.view.View?
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view2 = view
            } else {
                view2 = view.getRootView().findFocus()
            }
            val root = view2 ?: view.getRootView().findViewById<android.view.View>(android.R.id.content)
            // Nothing is posted unless the chosen view's window has focus.
            if (root != null && root.hasWindowFocus()) {
                root.post(KindedRunnable(16, root))
            }
        }
    }

    fun findFocusedNode(focus: Int): NodeInfo? {
        return null
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    fun logWithParams(param: Int, funName: String, args: List<*>, z: Boolean, z2: Boolean) {
        val bridge = target as MeasurementLogBridge
        val log = (bridge.owner as MeasurementCore).logger
        MeasurementCore.checkInitialized(log)
        // The channel comes from param minus one. Param 1 is debug, 2 error, 4 verbose, 5 warning,
        // and anything else info. For error and warning, z picks the service channel, otherwise z2
        // false picks the internal one. Example: param 2 with z false and z2 true logs to error.
        val type: LogChannel = when (param - 1) {
            0 -> log.debug
            1 -> if (z) log.serviceError else if (!z2) log.internalError else log.error
            3 -> log.verbose
            4 -> if (z) log.serviceWarning else if (!z2) log.internalWarning else log.warning
            else -> log.info
        }
        // Up to three arguments use matching overloads. Zero, or more than three, log only the
        // function name.
        when (args.size) {
            2 -> {
                type.logWithTwoArgs(args.get(0), args.get(1), funName)
            }
            3 -> {
                type.logWithThreeArgs(funName, args.get(0), args.get(1), args.get(2))
            }
            1 -> {
                type.logWithArg(args.get(0), funName)
            }
            else -> {
                type.log(funName)
            }
        }
    }

    fun performNodeAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun setPaymentRequestEnabled(enabled: Boolean) {
        var wrapper = target as WebSettingsBoundaryInterface
        wrapper.setPaymentRequestEnabled(enabled)
    }

    fun checkComposeTarget() {
        target as androidx.compose.runtime.u_2
    }

    override fun attachCompleter(completer: FutureCompleter): Any {
        val chain = target as ChainedFuture
        // Only one completer may be attached; on a second call the state check receives false.
        StateChecks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    override fun onFailure(e: Throwable) {
        (target as FutureCompleter).setException(e)
    }

    override fun onSuccess(o: Any?) {
        // Kind 8 passes the value to its completer and turns a throw inside set into an
        // exceptional completion. Every other kind ignores the value and counts its latch down.
        when (kind) {
            8 -> {
                val completer = target as FutureCompleter
                try {
                    completer.set(o)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
            else -> {
                (target as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Failure and cancellation release the latch just like success, so a waiter wakes on any
     * outcome.
     */
    override fun onTaskFailure(e: Exception) {
        val latch = target as CountDownLatch
        latch.countDown()
    }

    override fun i(i1: Int, f1: Float) {}

    override fun h(i1: Int) {}

    override fun onTaskCanceled() {
        val latch = target as CountDownLatch
        latch.countDown()
    }

    override fun f(i1: Int) {}

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // With no callback set, the selection is reported as not handled.
        val callback = (target as Toolbar).i0
        if (callback != null) {
            return callback.onMenuItemSelected(menu, item)
        }
        return false
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as androidx.appcompat.widget.k
        // The presenter's own menu is not forwarded. Any other menu must be a submenu model with a
        // non-null item, or the cast or the non-null check throws.
        if (menu === presenter.c) {
            return false
        }
        (menu as SubMenuModel).item!!
        val callback = presenter.e
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.K
        // Registered providers get the menu only when there is no presenter or its check returns
        // false. The toolbar's callback is told either way.
        if (presenter == null || !presenter.k()) {
            for (provider in toolbar.a0.providers) {
                (provider as androidx.fragment.app.X).a.t(menu)
            }
        }
        val callback = toolbar.i0
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun onEvent(appId: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val logger = target as MeasurementLogger
        // Without an app id the event is dropped, with an error logged only if a core exists.
        // Otherwise logging is posted to the scheduler as a task.
        if (empty) {
            val core = logger.core
            if (core != null) {
                val log = core.logger
                MeasurementCore.checkInitialized(log)
                log.error.logWithArg(name, "AppId not known when logging event")
            }
            return
        }
        logger.getScheduler().post(LogEventTask(this, appId, name, params))
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu first closes the whole tree from its parent's root menu. The
        // presenter's callback then gets the original menu.
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.k).e
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val layout = target as CoordinatorLayout
        var result = insets
        // Unchanged insets skip all work and are returned as given. New ones are stored first, so
        // an identical repeat call does nothing.
        if (layout.D != insets) {
            layout.D = insets
            val top = insets.getSystemWindowInsetTop()
            var i1 = 0
            val z = top > 0
            layout.E = z
            // The layout draws only with a top inset or a background. Example: top 0 and no
            // background sets willNotDraw to true.
            layout.setWillNotDraw(!z && layout.getBackground() == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = layout.getChildCount()
                while (i1 < childCount) {
                    val child = layout.getChildAt(i1)
                    val viewRegistry = ViewHelper.weakMap
                    val behavior = (child.getLayoutParams() as androidx.coordinatorlayout.widget.d_2).a
                    // Each fitting child's behavior gets the insets in turn; once one consumes them,
                    // the later children get none.
                    if (child.getFitsSystemWindows() && behavior != null) {
                        result = behavior.onApplyWindowInsets(layout, child, result)
                        if (result.impl.isConsumed()) {
                            break
                        }
                    }
                    i1++
                }
            }
            layout.requestLayout()
        }
        return result
    }

    override fun toString(): String {
        // Kind 15 prints "1" followed by each consent type's source code in enum order. Types
        // never set use UNSET's code.
        if (kind == 15) {
            var sb = StringBuilder("1")
            for (type in ConsentType.values()) {
                var source = (target as EnumMap<ConsentType, ConsentSource>)[type] ?: ConsentSource.UNSET
                sb.append(source.code)
            }
            return sb.toString()
        }
        return super.toString()
    }

    companion object {
        @JvmStatic
        fun obtainCollectionItemInfo(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): TypedHolder {
            var obj = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            return TypedHolder(4, obj)
        }

        @JvmStatic
        fun getTransportNames(networkCapabilities: NetworkCapabilities?): ArrayList<String> {
            val arrayList = ArrayList<String>()
            if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                arrayList.add("none")
                return arrayList
            }
            // One network can yield several names, always in this order; transports 1 and 4
            // together give wifi, then vpn. Transport 5 also counts as wifi.
            if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
                arrayList.add("wifi")
            }
            if (networkCapabilities.hasTransport(3)) {
                arrayList.add("ethernet")
            }
            if (networkCapabilities.hasTransport(4)) {
                arrayList.add("vpn")
            }
            if (networkCapabilities.hasTransport(0)) {
                arrayList.add("mobile")
            }
            if (networkCapabilities.hasTransport(2)) {
                arrayList.add("bluetooth")
            }
            if (Build.VERSION.SDK_INT >= 35 && networkCapabilities.hasTransport(10)) {
                arrayList.add("satellite")
            }
            // A network with capability 12 but none of the listed transports is reported as
            // "other".
            if (arrayList.isEmpty() && networkCapabilities.hasCapability(12)) {
                arrayList.add("other")
            }
            if (arrayList.isEmpty()) {
                arrayList.add("none")
            }
            return arrayList
        }
    }
}
