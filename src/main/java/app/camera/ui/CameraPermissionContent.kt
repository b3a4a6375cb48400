/*
 * Supplies the camera-permission UI: a default CameraPermissionScreen with texts, colors and
 * button styles, plus two composable functions that drive the composer directly.
 * ShowPermissionOverlay emits a box node whose modifier chain carries the bottom padding and the
 * configured background. Inside that node it calls PermissionScreenContent, shifting its own
 * change bits into the slots that function reads. PermissionScreenContent passes the content to
 * SystemBarEffects.applySystemBarStyle and derives the status-bar flags from statusBarMode. Each
 * function stores a callback on the scope from r() (when non-null) that reruns it with the same
 * arguments.
 */
@file:JvmName("CameraPermissionContent")

package app.camera.ui

import Q5.P2_2
import app.ui.SystemBarEffects
import app.ui.style.ThemeMode
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.GalleroColor

@JvmField
val defaultPermissionFlags: Int = 0

// Default permission-screen texts and colors.
private val defaultPermissionScreen = CameraPermissionScreen().apply {
    enableCameraTitle.apply {
        text = "Enable Camera Permissions"
        // Each color wraps a packed value from a u1.t_2 field in a Compose Color through
        // toULong(). The enable and close buttons use fields f and i in swapped roles.
        color = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.b.toULong()))
    }
    enableCameraExplanation.apply {
        text = "Gallero SDK needs access to your camera to scan documents."
        color = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.c.toULong()))
    }
    enableCameraButton.apply {
        text = "Enable Permissions"
        foreground = ForegroundStyle().apply {
            color = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.e.toULong()))
        }
        background = BackgroundStyle().apply {
            fillColor = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.f.toULong()))
            // The enable button background sets only a fill and a zero stroke width. It sets no
            // stroke color, unlike the close button.
            strokeWidth = 0.0
        }
    }
    closeButton.apply {
        text = "Close"
        background = BackgroundStyle().apply {
            fillColor = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.i.toULong()))
            // Fill and stroke share u1.t_2.i. PermissionScreenContent also passes this value as
            // the first argument to applySystemBarStyle.
            strokeColor = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.i.toULong()))
            strokeWidth = 0.0
        }
        foreground = ForegroundStyle().apply {
            // The text color reuses f, which is the enable button's fill.
            color = GalleroColor(androidx.compose.ui.graphics.Color(u1.t_2.f.toULong()))
        }
    }
}

/**
 * Camera-permission screen content inside the status-bar scaffold, whose icon darkness and
 * visibility follow [CameraPermissionScreen.statusBarMode].
 */
fun PermissionScreenContent(
    permissionUi: CameraPermissionScreen,
    onClose: () -> Unit,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(85486485)
    // Bits masked by 6 describe permissionUi. composerImpl.f is asked only when those bits are
    // zero, and its result adds 4 or 2 to dirty.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(permissionUi)) 4 else 2) or changed else changed
    // Same rule for onClose in the 0x30 bits, which takes 32 or 16 from h.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.h(onClose)) 32 else 16
    }
    // Worked case: changed = 0, f false and h false give dirty = 2 or 16 = 18, so R() runs if A()
    // holds. A result of 4 gives 16 after masking with 0x13, so the content is emitted.
    if ((dirty and 0x13) == 18 && composerImpl.A()) {
        composerImpl.R()
    } else {
        // DARK selects the third flag and any mode except HIDDEN selects the fourth. The content
        // lambda from j1.i_2.d captures both parameters through E9.c_2.
        SystemBarEffects.applySystemBarStyle(
            u1.t_2.i,
            null,
            permissionUi.statusBarMode == ThemeMode.DARK,
            permissionUi.statusBarMode != ThemeMode.HIDDEN,
            false,
            false,
            j1.i_2.d(1732132007, E9.c_2(2, permissionUi, onClose), composerImpl),
            composerImpl,
            12582918,
            102,
        )
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The stored lambda reruns this function with the same arguments, passing changed with bit
        // 1 set through updateChangedFlags.
        scope.d = { c: Any?, _: Any? -> PermissionScreenContent(permissionUi, onClose, c as androidx.compose.runtime.m_2, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Camera permission overlay: a box padded at the bottom by [bottomPaddingDp] and filled with the
 * configured background, hosting [PermissionScreenContent].
 */
fun ShowPermissionOverlay(
    modifier: n1.q_2,
    permissionConfig: CameraPermissionScreen,
    bottomPaddingDp: Float,
    onClose: () -> Unit,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(919134021)
    // f(permissionConfig) and h(onClose) are queried on every call, whatever changed holds.
    // bottomPaddingDp adds no bits to dirty.
    val dirty = (if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed) or
        (if (composerImpl.f(permissionConfig)) 32 else 16) or
        (if (composerImpl.h(onClose)) 2048 else 1024)
    // 1170 needs bit 128, which only changed can supply. With changed = 0, dirty can never match,
    // so the box is always emitted.
    if ((dirty and 0x493) == 1170 && composerImpl.A()) {
        composerImpl.R()
    } else {
        // Chain order: the incoming modifier, then the call taking bottomPaddingDp in its fourth
        // position, then the background color from permissionConfig. P2_2.b wraps the whole chain.
        val boxModifier = P2_2.b(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.a_2.n(modifier, 0f, 0f, 0f, bottomPaddingDp, 7),
                permissionConfig.background.colorOrPalette_WaAFU9c(composerImpl, 0),
                u1.L_2.a,
            ),
            P2_2.a(composerImpl),
        )
        // Box layout node holding the permission content.
        val measurePolicy = L0.p_2.e(n1.c_2.e, false)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(composerImpl, boxModifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        // S picks k(constructor) or k0(). The key hash at 131 is written only when S holds or L()
        // returns a different value.
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
        val setCompositeKeyHash = M1.i_2.i
        if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
            A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.y_2.C(composerImpl, materialized, M1.i_2.c)
        // The shifts move the config bits into PermissionScreenContent's first slot and the
        // onClose bits into its second. For example, 32 shr 3 gives 4 and 1024 shr 6 gives 16.
        PermissionScreenContent(
            permissionConfig,
            onClose,
            composerImpl,
            ((dirty shr 3) and 0xe) or ((dirty shr 6) and 0x70),
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // This scope callback is a CameraPermissionLambda instance. It receives the original
        // changed value, not dirty.
        scope.d = CameraPermissionLambda(modifier, permissionConfig, bottomPaddingDp, onClose, changed)
    }
}
