/*
 * Builds a document-camera screen in Compose and connects the camera view to the view model's
 * auto-snapping and picture flow. CameraScreenLambda is one three-argument function class that
 * runs one of two bodies, chosen by `kind`. Kind 1 applies the system-bar settings from the view
 * model's appearance, then passes a kind 0 instance, built from the same fields, as content to the
 * root layout. Kind 0 sizes and places the preview, top guidance, side or bottom bar and overlay,
 * using remembered Dp states that measured bars write back into. PreviewEventHandler is the
 * callback given to the preview: it attaches to each new camera view and forwards picture, snap
 * and auto-snap events.
 */
package app.camera5

import android.net.Uri
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import A7.d_2 as ComposeHelpers
import app.compose.units.DpStates
import app.config.BottomBarMode
import app.ui.style.ThemeVariant as NavigationBarMode
import app.ui.style.ThemeMode as StatusBarMode
import app.overlay.OverlayPainter
import app.scan.ui.CameraBottomBars
import app.scanner.ui.LayoutSizeStateUpdater
import app.ui.ScannerPreviewContainer
import app.ui.ViewFinder
import app.ui.rememberViewFinder
import app.camera.ui.ScreenContentLambda2
import io.gallero.sdk.ui.camera.IGalleroCameraView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.SystemBarEffects
import app.ui.UserGuidance
import app.ui.insets.ScreenModifiers
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import androidx.lifecycle.viewModelScope
import app.camera3.PictureCallbackAdapter
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.document.DocumentAutoSnappingController
import io.gallero.sdk.image.ImageRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// ═══════════════════════════════════════════════════════════════════════
// CameraScreen — main screen
// ═══════════════════════════════════════════════════════════════════════

class CameraScreenLambda private constructor(
    val kind: Int,
    val viewModel: CameraScreenViewModel,
    val cameraConfig: CameraScreenConfiguration,
    val backgroundColor: Long,
    val isEnabled: Boolean,
    val flashState: e1_2<*>,
    val documentState: e1_2<*>,
    val layoutState: j2.c_2,
    val hasPages: e1_2<*>,
    val isTorchOn: e1_2<*>,
    val isCapturing: e1_2<*>,
    val topGuidanceState: e1_2<*>,
    val bottomGuidanceState: e1_2<*>,
    val bottomPaddingState: e1_2<*>,
    val polygonState: e1_2<*>,
    val overlay: Any?
) : (Any?, Any?, Any?) -> Any? {

    // Screen content (root modifier, system bars and the constrained box)
    constructor(
        viewModel: CameraScreenViewModel,
        cameraConfig: CameraScreenConfiguration,
        backgroundColor: Long,
        isEnabled: Boolean,
        flashState: e1_2<*>,
        documentState: e1_2<*>,
        layoutState: j2.c_2,
        hasPages: e1_2<*>,
        isTorchOn: e1_2<*>,
        isCapturing: e1_2<*>,
        topGuidanceState: e1_2<*>,
        bottomGuidanceState: e1_2<*>,
        bottomPaddingState: e1_2<*>,
        polygonState: e1_2<*>,
        overlay: Any?
    ) : this(
        1, viewModel, cameraConfig, backgroundColor, isEnabled, flashState, documentState, layoutState,
        hasPages, isTorchOn, isCapturing, topGuidanceState, bottomGuidanceState, bottomPaddingState,
        polygonState, overlay
    )

    // Content of the constrained box (preview, guidance and bottom bars)
    constructor(
        cameraConfig: CameraScreenConfiguration,
        viewModel: CameraScreenViewModel,
        backgroundColor: Long,
        isEnabled: Boolean,
        flashState: e1_2<*>,
        documentState: e1_2<*>,
        layoutState: j2.c_2,
        hasPages: e1_2<*>,
        isTorchOn: e1_2<*>,
        isCapturing: e1_2<*>,
        topGuidanceState: e1_2<*>,
        bottomGuidanceState: e1_2<*>,
        bottomPaddingState: e1_2<*>,
        polygonState: e1_2<*>,
        overlay: Any?
    ) : this(
        0, viewModel, cameraConfig, backgroundColor, isEnabled, flashState, documentState, layoutState,
        hasPages, isTorchOn, isCapturing, topGuidanceState, bottomGuidanceState, bottomPaddingState,
        polygonState, overlay
    )

    /**
     * The two public constructors differ only in the order of their first two parameters. Passing
     * viewModel first gives kind 1 (root content); passing cameraConfig first gives kind 0 (box
     * content). Kind 1 relies on this: it calls the cameraConfig-first form, so swapping those
     * arguments there would make it nest itself instead of building the box content.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        // Kind 0 expects p1 to be the layout scope, p2 the composer and p3 a Number holding change
        // flags. Any other types throw ClassCastException at these casts.
        0 -> {
            val scope = p1 as L0.v_2
            val composer = p2 as m_2
            val changed = (p3 as Number).toInt()
            // If bits 1–2 of `changed` are clear, they are filled with 4 or 2 depending on
            // `f(scope)`. The body is skipped only when the masked value is 18 and `A()` holds.
            // Example: changed = 16 and f(scope) is false gives 18, and 18 and 0x13 = 18, so it is
            // skipped if A() is true. With changed = 0 the value becomes 2 or 4, so the body runs.
            if ((((if ((changed and 6) == 0) changed or (if ((composer as r_2).f(scope)) 4 else 2) else changed) and 0x13) == 18) &&
                (composer as r_2).A()
            ) {
                composer.R()
            } else {
                val scopeImpl = scope as L0.w_2
                // The box's width and height are read from the scope's `b`. Every later portrait
                // or landscape choice comes from comparing these two values.
                val width = j2.a_2.h(scopeImpl.b)
                val height = j2.a_2.g(scopeImpl.b)
                val config = cameraConfig
                val polygon = config.polygon
                val composerImpl = composer as r_2
                composerImpl.W(1849434622)
                val rememberedTop = composerImpl.L()
                // `empty` is the marker that every remembered-value check in this body compares
                // against. A slot equal to it means nothing has been stored there yet.
                val empty = androidx.compose.runtime.l_2.a
                // On first composition the top guidance height starts at 40. The bottom bar height
                // and side bar width start at 0. Once the size callbacks below write into these
                // states, later passes use the measured values.
                val topGuidanceHeight = (if (rememberedTop === empty) DpStates.create(40, composerImpl) else rememberedTop) as a0_2<j2.f_2>
                val rememberedBottom = ComposeHelpers.m(composerImpl, false, 1849434622)
                val bottomBarHeight = (if (rememberedBottom === empty) DpStates.create(0, composerImpl) else rememberedBottom) as a0_2<j2.f_2>
                val rememberedSide = ComposeHelpers.m(composerImpl, false, 1849434622)
                val sideBarWidth = (if (rememberedSide === empty) DpStates.create(0, composerImpl) else rememberedSide) as a0_2<j2.f_2>
                // The auto-snap progress drawn on the polygon, also 0 at first.
                val rememberedProgress = ComposeHelpers.m(composerImpl, false, 1849434622)
                val autoSnapProgress = (if (rememberedProgress === empty) DpStates.create(0, composerImpl) else rememberedProgress) as a0_2<*>
                composerImpl.p(false)
                val viewModel = this.viewModel
                val barColor = viewModel.appearance.bottomBarBackgroundColor.colorOrPalette_WaAFU9c(composerImpl, 0)
                // A square box counts as portrait, because the test is `>=`.
                val isPortrait = height >= width
                val modifierCompanion = n1.n_2.a
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                // The preview keeps the bottom bar's height as bottom padding only in portrait
                // with a SOLID bar. Example: portrait, SOLID, bar measured at 72 dp gives 72.
                // Portrait with any other mode, or any landscape layout, gives 0, so the preview
                // runs under the bar.
                var bottomPadding = (bottomBarHeight.value as j2.f_2).a
                composerImpl.W(-701503590)
                if (isPortrait) {
                    when (config.bottomBar.bottomBarMode) {
                        BottomBarMode.SOLID -> {}
                        else -> bottomPadding = 0f
                    }
                } else {
                    bottomPadding = 0f
                }
                composerImpl.p(false)
                // This mirrors the bottom padding for landscape: the side bar width is kept as end
                // padding only in landscape with a SOLID bar. In portrait, or with any other mode,
                // it is 0.
                var endPadding = (sideBarWidth.value as j2.f_2).a
                composerImpl.W(1810859760)
                if (!isPortrait) {
                    when (config.bottomBar.bottomBarMode) {
                        BottomBarMode.SOLID -> {}
                        else -> endPadding = 0f
                    }
                } else {
                    endPadding = 0f
                }
                composerImpl.p(false)
                // The preview modifier takes only the end and bottom padding worked out above. Its
                // other two sides stay at 0.
                val previewModifier = ScreenModifiers.screenInsets(
                    androidx.compose.foundation.layout.a_2.n(fillMaxSize, 0.0f, 0.0f, endPadding, bottomPadding, 3)
                )
                composerImpl.W(5004770)
                // The onPictureTaken reference is built again only when the viewModel check
                // reports a change or nothing is stored yet. Otherwise the stored reference is
                // reused.
                val pictureTakenChanged = composerImpl.h(viewModel)
                var pictureTakenRef = composerImpl.L()
                if (pictureTakenChanged || pictureTakenRef === empty) {
                    val reference = viewModel::onPictureTaken
                    composerImpl.h0(reference)
                    pictureTakenRef = reference
                }
                composerImpl.p(false)
                val viewFinder = config.viewFinder
                val guidanceHeight = (topGuidanceHeight.value as j2.f_2).a
                // This is the opposite of the preview's padding. In portrait with a non-SOLID bar,
                // the view finder keeps the bar height as bottom padding, because the preview
                // itself was not shortened. With a SOLID bar, or in landscape, it is 0, since the
                // preview already stops above the bar. Example: portrait, OVERLAY-type mode, 72 dp
                // bar gives 72 dp finder padding.
                var finderBottomPadding = (bottomBarHeight.value as j2.f_2).a
                composerImpl.W(617100768)
                if (isPortrait) {
                    when (config.bottomBar.bottomBarMode) {
                        BottomBarMode.SOLID -> finderBottomPadding = 0f
                        else -> {}
                    }
                } else {
                    finderBottomPadding = 0f
                }
                composerImpl.p(false)
                // The finder's end padding comes from bottomInset, which is given the orientation,
                // the config and the side bar width state.
                val finderPadding = androidx.compose.foundation.layout.a_2.b(
                    3, 0.0f, DocumentCameraContent.bottomInset(isPortrait, config, sideBarWidth, composerImpl), finderBottomPadding
                )
                // The finder uses the current top guidance height as its top offset, so a new
                // measured height changes the finder on the next composition.
                val finder: @Composable () -> ViewFinder = { rememberViewFinder(viewFinder, Dp(guidanceHeight), finderPadding, {}) }
                val finderSettings = (finder as (Composer, Int) -> ViewFinder)(composerImpl, 0)
                composerImpl.W(5004770)
                val previewActionChanged = composerImpl.h(viewModel)
                var previewActionRef = composerImpl.L()
                // When this preview action runs, it sets the view model's permissionEnabled to
                // false. Like the other cached callbacks, it is built again only on a viewModel
                // change or an empty slot.
                if (previewActionChanged || previewActionRef === empty) {
                    previewActionRef = { viewModel.permissionEnabled.value = false }
                    composerImpl.h0(previewActionRef)
                }
                val previewAction = previewActionRef as Function0<Unit>
                composerImpl.p(false)
                val overlayContent = overlay
                val flash = flashState
                val polygons = polygonState
                // The preview's inner content wraps ScreenContentLambda2 with kind 2. It receives
                // the polygon config, the view model, the overlay and the auto-snap progress
                // state.
                val previewContent = j1.i_2.d(
                    1341047289, ScreenContentLambda2(polygon, viewModel, overlayContent, autoSnapProgress, 2), composerImpl
                )
                val onPictureTaken = pictureTakenRef as Function2<Any?, Any?, Unit>
                composerImpl.W(-1224400529)
                // The camera-view handler is built again if any one of the three checks reports a
                // change: isEnabled, viewModel or the flash state object. isEnabled is passed as
                // PreviewEventHandler's inspectionMode, so when it is true the handler ignores
                // every camera view. flashState is passed as its autoSnapping state.
                val handlerChanged = composerImpl.g(isEnabled) or composerImpl.h(viewModel) or composerImpl.f(flash)
                var handlerRef = composerImpl.L()
                val flashValueState: e1_2<*>
                // Both branches set flashValueState to the same flash state. The bars later read
                // their flash flag from it.
                if (!handlerChanged && handlerRef !== empty) {
                    flashValueState = flash
                } else {
                    val enabled = isEnabled
                    val handler = PreviewEventHandler(enabled, viewModel, flash, config, onPictureTaken)
                    flashValueState = flash
                    composerImpl.h0(handler)
                    handlerRef = handler
                }
                // The stored handler is cast back to a one-argument function and handed to the
                // preview container as its camera-view callback.
                val eventHandler = handlerRef as Function1<Any?, Unit>
                composerImpl.p(false)
                val preview: @Composable () -> Unit = {
                    ScannerPreviewContainer(
                        previewModifier, previewAction, backgroundColor, finderSettings,
                        { (previewContent as (Composer, Int) -> Unit)(currentComposer, 0) }, eventHandler as (IGalleroCameraView) -> Unit
                    )
                }
                (preview as (Composer, Int) -> Unit)(composerImpl, 0)
                composerImpl.W(5004770)
                val overlayActionChanged = composerImpl.h(viewModel)
                var overlayActionRef = composerImpl.L()
                if (overlayActionChanged || overlayActionRef === empty) {
                    overlayActionRef = { viewModel }
                    composerImpl.h0(overlayActionRef)
                }
                val overlayAction = overlayActionRef as Function0<CameraScreenViewModel>
                composerImpl.p(false)
                // The three sizes are read here, at this composition. Guidance content placed
                // before the size callbacks fire uses the previous pass's values, or the initial
                // 40/0/0.
                val topHeight = (topGuidanceHeight.value as j2.f_2).a
                val sideWidth = (sideBarWidth.value as j2.f_2).a
                val barHeight = (bottomBarHeight.value as j2.f_2).a
                DocumentCameraContent.userGuidanceContent(
                    fillMaxSize, polygonState, config, overlayAction, isPortrait, topHeight, sideWidth, barHeight,
                    composerImpl, 390
                )

                // Box holding the top user guidance
                val topStart = n1.c_2.a
                // This opens a layout node for the top guidance, with a measure policy anchored at
                // topStart. Local map, key hash and modifier are written into it in this order.
                // The key hash is written only when `S` is set or the stored value differs from
                // keyHash.
                val measurePolicy = L0.p_2.e(topStart, false)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materializedModifier = n1.a_2.c(composerImpl, fillMaxSize)
                val nodeFactory = M1.i_2.b
                composerImpl.a0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.k0()
                }
                val setMeasurePolicy = M1.i_2.f
                androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = M1.i_2.e
                androidx.compose.runtime.y_2.C(composerImpl, localMap, setLocalMap)
                val setKeyHash = M1.i_2.i
                if (composerImpl.S || composerImpl.L() != keyHash) {
                    ComposeHelpers.t(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = M1.i_2.c
                androidx.compose.runtime.y_2.C(composerImpl, materializedModifier, setModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // The guidance fills the box width and sits at the n1.c_2.b alignment. The values
                // 40 and 1 are passed alongside it.
                val guidanceModifier = androidx.compose.foundation.layout.c_2.b(
                    boxScope.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), n1.c_2.b), 0.0f, 40, 1
                )
                composerImpl.W(-1633490746)
                val density = layoutState
                val densityChanged = composerImpl.f(density)
                var topSizeRef = composerImpl.L()
                if (densityChanged || topSizeRef === empty) {
                    // The size callback gets layoutState and the topGuidanceHeight state, and is
                    // built again only when the layoutState check reports a change. It is attached
                    // to the guidance modifier on the next line, so guidance layout can update the
                    // state the finder reads.
                    topSizeRef = LayoutSizeStateUpdater(density, topGuidanceHeight, 4)
                    composerImpl.h0(topSizeRef)
                }
                val onTopGuidanceSized = topSizeRef as Function1<Any?, Unit>
                composerImpl.p(false)
                val topGuidanceModifier = androidx.compose.ui.layout.a_2.e(guidanceModifier, onTopGuidanceSized)
                val visible = config.topUserGuidance.visible
                val background = config.topUserGuidance.background
                val title = config.topUserGuidance.title
                // The same bottomInset value used as the finder's end padding is also added to
                // guidanceInset. Their sum becomes the guidance's end padding, so in landscape the
                // guidance text clears the side bar as well.
                val inset = DocumentCameraContent.bottomInset(isPortrait, config, sideBarWidth, composerImpl)
                UserGuidance.Content(
                    topGuidanceModifier, visible, background, title,
                    androidx.compose.foundation.layout.a_2.b(
                        11, 0.0f,
                        DocumentCameraContent.guidanceInset(isPortrait, (sideBarWidth.value as j2.f_2).a, composerImpl) + inset,
                        0.0f
                    ),
                    Q0.e_2.a(0), composerImpl, 0, 0
                )
                composerImpl.p(true)

                // Side bar in landscape
                composerImpl.W(-411539263)
                // These states are read into locals once, and both bar branches below use them.
                // Only one branch runs per pass, because they test opposite orientations.
                val capturingState: e1_2<*> = isCapturing
                val paddingState: e1_2<*> = bottomPaddingState
                val bottomGuidance: e1_2<*> = bottomGuidanceState
                val topGuidance: e1_2<*> = topGuidanceState
                val torchState: e1_2<*> = isTorchOn
                val pagesState: e1_2<*> = hasPages
                val captureState: e1_2<*> = documentState
                // The landscape side bar is composed only when bottomBarMode is not HIDDEN. A
                // HIDDEN mode leaves sideBarWidth at its last stored value and adds no bar.
                if (!isPortrait && config.bottomBar.bottomBarMode != BottomBarMode.HIDDEN) {
                    // Snapping is allowed only while documentState holds a ScanningState or a
                    // ScanningWithGuidanceState. Any other value disables both snap and snap mode.
                    val snapAllowed = if (captureState.value !is ScanningState && captureState.value !is ScanningWithGuidanceState) 0 else 1
                    val barModifier = androidx.compose.foundation.layout.c_2.p(
                        boxScope.a(androidx.compose.foundation.layout.c_2.b, n1.c_2.f)
                    )
                    composerImpl.W(-1633490746)
                    val barDensityChanged = composerImpl.f(density)
                    var barSizeRef = composerImpl.L()
                    if (barDensityChanged || barSizeRef === empty) {
                        // The side bar's measured size goes into the sideBarWidth state, using
                        // index 5. That state drives endPadding and the guidance insets on later
                        // passes.
                        barSizeRef = LayoutSizeStateUpdater(density, sideBarWidth, 5)
                        composerImpl.h0(barSizeRef)
                    }
                    val onBarSized = barSizeRef as Function1<Any?, Unit>
                    composerImpl.p(false)
                    val styledBarModifier = SystemBarEffects.windowInsetsPadding(
                        DocumentCameraContent.bottomBarBackground(
                            androidx.compose.ui.layout.a_2.e(barModifier, onBarSized),
                            config.bottomBar.bottomBarMode, barColor, false
                        ),
                        false, false, composerImpl, 3120, 10
                    )
                    val bottomBar = config.bottomBar
                    // The flash state must hold a Boolean, or this cast throws. The same applies
                    // to the pages, torch, capturing and padding states below.
                    val flashOn = flashValueState.value as Boolean
                    composerImpl.W(5004770)
                    val importChanged = composerImpl.h(viewModel)
                    var importRef = composerImpl.L()
                    if (importChanged || importRef === empty) {
                        // Each bar action (import, snap mode, shutter, flash toggle, pages
                        // preview) is a view model method reference, built again only on a
                        // viewModel change or an empty slot.
                        importRef = viewModel::onImportClicked
                        composerImpl.h0(importRef)
                    }
                    val onImport = importRef
                    composerImpl.p(false)
                    composerImpl.W(5004770)
                    val snapModeChanged = composerImpl.h(viewModel)
                    var snapModeRef = composerImpl.L()
                    if (snapModeChanged || snapModeRef === empty) {
                        val reference = viewModel::onSnapModeClicked
                        composerImpl.h0(reference)
                        snapModeRef = reference
                    }
                    val onSnapMode = snapModeRef
                    composerImpl.p(false)
                    composerImpl.W(5004770)
                    val snapChanged = composerImpl.h(viewModel)
                    var snapRef = composerImpl.L()
                    if (snapChanged || snapRef === empty) {
                        val reference = viewModel::onShutterClicked
                        composerImpl.h0(reference)
                        snapRef = reference
                    }
                    val onSnap = snapRef
                    composerImpl.p(false)
                    composerImpl.W(5004770)
                    val torchChanged = composerImpl.h(viewModel)
                    var torchRef = composerImpl.L()
                    if (torchChanged || torchRef === empty) {
                        val reference = viewModel::toggleFlashState
                        composerImpl.h0(reference)
                        torchRef = reference
                    }
                    val onTorch = torchRef
                    composerImpl.p(false)
                    val pagesValue = pagesState.value as Boolean
                    val torchValue = torchState.value as Boolean
                    composerImpl.W(5004770)
                    val pagesPreviewChanged = composerImpl.h(viewModel)
                    var pagesPreviewRef = composerImpl.L()
                    if (pagesPreviewChanged || pagesPreviewRef === empty) {
                        val reference = viewModel::onPagesPreviewClicked
                        composerImpl.h0(reference)
                        pagesPreviewRef = reference
                    }
                    val onPagesPreview = pagesPreviewRef
                    composerImpl.p(false)
                    val capturingValue = capturingState.value as Boolean
                    // The top guidance state must hold a Number, which is narrowed to Int. The
                    // bottom guidance state must hold a Uri or null.
                    val topGuidanceValue = (topGuidance.value as Number).toInt()
                    val bottomGuidanceValue = bottomGuidance.value as Uri?
                    val paddingValue = paddingState.value as Boolean
                    val notCapturing = !(capturingState.value as Boolean)
                    // Snap and snap mode share the same rule: the camera is not capturing and
                    // snapAllowed is 1. Example: documentState holds ScanningState and isCapturing
                    // is false, so both are true. During a capture both are false, and
                    // notCapturing is false too.
                    val snapEnabled = !(capturingState.value as Boolean) && snapAllowed != 0
                    val snapModeEnabled = !(capturingState.value as Boolean) && snapAllowed != 0
                    CameraBottomBars.Vertical(
                        styledBarModifier, bottomBar, flashOn, capturingValue, pagesValue, snapEnabled, snapModeEnabled,
                        notCapturing, torchValue, onImport as Function0<Unit>, onSnapMode as Function0<Unit>,
                        onSnap as Function0<Unit>, onTorch as Function0<Unit>, onPagesPreview as Function0<Unit>,
                        topGuidanceValue, bottomGuidanceValue, paddingValue, composerImpl, 0
                    )
                }
                composerImpl.p(false)

                // Bottom bar in portrait
                composerImpl.W(-411464350)
                // The portrait bottom bar uses the same HIDDEN check and snapAllowed rule as the
                // landscape side bar. The difference is that its measured size feeds
                // bottomBarHeight.
                if (isPortrait && config.bottomBar.bottomBarMode != BottomBarMode.HIDDEN) {
                    val snapAllowed: Int
                    // snapAllowed is 0 unless documentState holds a ScanningState or a
                    // ScanningWithGuidanceState.
                    if (captureState.value !is ScanningState && captureState.value !is ScanningWithGuidanceState) {
                        snapAllowed = 0
                    } else {
                        snapAllowed = 1
                    }
                    val barModifier = androidx.compose.foundation.layout.c_2.n(
                        boxScope.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), n1.c_2.v), 3
                    )
                    composerImpl.W(-1633490746)
                    val barDensityChanged = composerImpl.f(density)
                    var barSizeRef = composerImpl.L()
                    if (barDensityChanged || barSizeRef === empty) {
                        // Index 6 writes the bar's measured size into bottomBarHeight. That value
                        // sets both the preview padding and the finder padding on later passes.
                        barSizeRef = LayoutSizeStateUpdater(density, bottomBarHeight, 6)
                        composerImpl.h0(barSizeRef)
                    }
                    val onBarSized = barSizeRef as Function1<Any?, Unit>
                    composerImpl.p(false)
                    // Here bottomBarBackground is passed `true`, while the landscape call passes
                    // `false`, so the same helper knows which bar it is styling.
                    val styledBarModifier = SystemBarEffects.windowInsetsPadding(
                        DocumentCameraContent.bottomBarBackground(
                            androidx.compose.ui.layout.a_2.e(barModifier, onBarSized),
                            config.bottomBar.bottomBarMode, barColor, true
                        ),
                        false, false, composerImpl, 48, 14
                    )
                    val bottomBar = config.bottomBar
                    val flashOn = flashValueState.value as Boolean
                    composerImpl.W(5004770)
                    val importChanged = composerImpl.h(viewModel)
                    var importRef = composerImpl.L()
                    if (importChanged || importRef === empty) {
                        val reference = viewModel::onImportClicked
                        composerImpl.h0(reference)
                        importRef = reference
                    }
                    val onImport = importRef
                    composerImpl.p(false)
                    composerImpl.W(5004770)
                    val snapModeChanged = composerImpl.h(viewModel)
                    var snapModeRef = composerImpl.L()
                    if (snapModeChanged || snapModeRef === empty) {
                        val reference = viewModel::onSnapModeClicked
                        composerImpl.h0(reference)
                        snapModeRef = reference
                    }
                    val onSnapMode = snapModeRef
                    composerImpl.p(false)
                    composerImpl.W(5004770)
                    val snapChanged = composerImpl.h(viewModel)
                    var snapRef = composerImpl.L()
                    if (snapChanged || snapRef === empty) {
                        val reference = viewModel::onShutterClicked
                        composerImpl.h0(reference)
                        snapRef = reference
                    }
                    val onSnap = snapRef
                    composerImpl.p(false)
                    composerImpl.W(5004770)
                    val torchChanged = composerImpl.h(viewModel)
                    var torchRef = composerImpl.L()
                    if (torchChanged || torchRef === empty) {
                        val reference = viewModel::toggleFlashState
                        composerImpl.h0(reference)
                        torchRef = reference
                    }
                    val onTorch = torchRef
                    composerImpl.p(false)
                    val pagesValue = pagesState.value as Boolean
                    val torchValue = torchState.value as Boolean
                    composerImpl.W(5004770)
                    val pagesPreviewChanged = composerImpl.h(viewModel)
                    var pagesPreviewRef = composerImpl.L()
                    if (pagesPreviewChanged || pagesPreviewRef === empty) {
                        val reference = viewModel::onPagesPreviewClicked
                        composerImpl.h0(reference)
                        pagesPreviewRef = reference
                    }
                    val onPagesPreview = pagesPreviewRef
                    composerImpl.p(false)
                    val capturingValue = capturingState.value as Boolean
                    val topGuidanceValue = (topGuidance.value as Number).toInt()
                    val bottomGuidanceValue = bottomGuidance.value as Uri?
                    val paddingValue = paddingState.value as Boolean
                    val notCapturing = !(capturingState.value as Boolean)
                    val snapEnabled = !(capturingState.value as Boolean) && snapAllowed != 0
                    // The snap mode flag is worked out inline, with the same expression as
                    // snapEnabled.
                    CameraBottomBars.Horizontal(
                        styledBarModifier, bottomBar, flashOn, capturingValue, pagesValue, snapEnabled,
                        !(capturingState.value as Boolean) && snapAllowed != 0, notCapturing, torchValue,
                        onImport as Function0<Unit>, onSnapMode as Function0<Unit>, onSnap as Function0<Unit>,
                        onTorch as Function0<Unit>, onPagesPreview as Function0<Unit>, topGuidanceValue,
                        bottomGuidanceValue, paddingValue, composerImpl, 0
                    )
                }
                composerImpl.p(false)

                // Box holding the overlay content
                val overlayMeasurePolicy = L0.p_2.e(topStart, false)
                // This opens a second node, built in the same steps as the top-guidance box, which
                // holds only the overlay. It is the last sibling composed in this body. `overlay`
                // must be an OverlayPainter here, or the cast in the content call throws.
                val overlayKeyHash = composerImpl.T.hashCode()
                val overlayLocalMap = composerImpl.l()
                val overlayModifier = n1.a_2.c(composerImpl, fillMaxSize)
                composerImpl.a0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.k0()
                }
                androidx.compose.runtime.y_2.C(composerImpl, overlayMeasurePolicy, setMeasurePolicy)
                androidx.compose.runtime.y_2.C(composerImpl, overlayLocalMap, setLocalMap)
                if (composerImpl.S || composerImpl.L() != overlayKeyHash) {
                    ComposeHelpers.t(overlayKeyHash, composerImpl, overlayKeyHash, setKeyHash)
                }
                androidx.compose.runtime.y_2.C(composerImpl, overlayModifier, setModifier)
                ((@Composable { (overlay as OverlayPainter).drawContent() }) as (Composer, Int) -> Unit)(composerImpl, 0)
                composerImpl.p(true)
            }
            Unit
        }
        else -> {
            // Kind 1 ignores p1. It expects p2 to be the composer and p3 a Number holding change
            // flags.
            val composer = p2 as m_2
            val changed = (p3 as Number).toInt()
            // The body is skipped only when `changed` masked with 0x11 equals 16 and `A()` holds.
            // Example: 16 gives 16, which can skip. 17 gives 17, which always runs.
            if ((changed and 0x11) == 16 && (composer as r_2).A()) {
                composer.R()
            } else {
                // The root modifier applies the screen insets and then `c_2.b`. The same modifier
                // goes to the system-bar effect and to the root layout.
                val rootModifier = ScreenModifiers.screenInsets(n1.n_2.a).l(androidx.compose.foundation.layout.c_2.b)
                val viewModel = this.viewModel
                val appearance = viewModel.appearance
                val navigationBarMode = appearance.navigationBarMode
                // Example: navigationBarMode DARK gives a dark navigation bar that is visible.
                // HIDDEN gives false for both. Any other mode gives visible but not dark. The
                // status bar is mapped the same way from statusBarMode.
                val darkNavigationBar = navigationBarMode == NavigationBarMode.DARK
                val darkStatusBar = appearance.statusBarMode == StatusBarMode.DARK
                val navigationBarVisible = appearance.navigationBarMode != NavigationBarMode.HIDDEN
                SystemBarEffects.systemBarEffect(
                    rootModifier, darkStatusBar, darkNavigationBar, navigationBarVisible,
                    appearance.statusBarMode != StatusBarMode.HIDDEN, composer
                )
                // The content passed to the root layout is a new kind 0 instance built from this
                // instance's fields. Because cameraConfig is passed first, the content-of-box
                // constructor is chosen.
                L0.c_2.a(
                    rootModifier, null,
                    j1.i_2.d(
                        1188397079,
                        CameraScreenLambda(
                            cameraConfig, viewModel, backgroundColor, isEnabled, flashState, documentState,
                            layoutState, hasPages, isTorchOn, isCapturing, topGuidanceState, bottomGuidanceState,
                            bottomPaddingState, polygonState, overlay
                        ),
                        composer
                    ),
                    composer, 3072, 6
                )
            }
            Unit
        }
    }
}

/**
 * Called with the camera view once it runs: puts the view model's document frame handler on it
 * with an auto-snapping controller (on while [autoSnapping] is), hands each taken picture to
 * [onPictureTaken] and takes a picture for each snap the view model asks for. Does nothing in
 * inspection mode, where no camera runs.
 */
class PreviewEventHandler(
    private val inspectionMode: Boolean,
    private val viewModel: CameraScreenViewModel,
    private val autoSnapping: e1_2<*>,
    private val configuration: CameraScreenConfiguration,
    private val onPictureTaken: (ImageRef, CaptureInfo) -> Unit,
) : (IGalleroCameraView) -> Unit {

    /**
     * This holds the last camera view handled. A repeat call with the same view returns at once,
     * so callbacks and collectors are not added twice.
     */
    private var camera: IGalleroCameraView? = null
    private var job: Job? = null

    /**
     * Each new camera view gets a picture callback, an auto-snapping controller if the view model
     * has a frame handler, and one coroutine collecting three view model streams. This replaces
     * the collectors for any earlier view.
     */
    override fun invoke(camera: IGalleroCameraView) {
        if (inspectionMode || this.camera === camera) return
        this.camera = camera
        // Cancelling the earlier job also cancels its child collectors, so the old view stops
        // receiving takePicture calls and controller updates. Callbacks added to that old view are
        // not removed here.
        job?.cancel()
        camera.addPictureCallback(PictureCallbackAdapter(1, onPictureTaken))
        val frameHandler = viewModel.frameHandler
        // With no frame handler, the controller is null. The two collectors below then change
        // nothing, but takePicture requests still reach the camera.
        val controller = frameHandler?.let { handler ->
            camera.removeFrameHandler(handler)
            DocumentAutoSnappingController.attach(camera, handler).apply {
                // The configured sensitivity is converted to Float. The controller's starting
                // isEnabled comes from the autoSnapping state, which must hold a Boolean.
                setSensitivity(configuration.cameraConfiguration.autoSnappingSensitivity.toFloat())
                isEnabled = autoSnapping.value as Boolean
            }
        }
        // The job runs in the view model's scope rather than the composition's. It keeps running
        // until the next new camera view cancels it or that scope ends.
        job = viewModel.viewModelScope.launch {
            // Each value from autoSnappingEnabledLiveData turns the controller on or off. Each
            // value from autoSnappingCallback becomes its state listener. Both run as children,
            // alongside the collector below.
            launch { viewModel.autoSnappingEnabledLiveData.collect { controller?.isEnabled = it } }
            launch { viewModel.autoSnappingCallback.collect { controller?.stateListener = it } }
            // Every value emitted by takePictureAction causes one takePicture(false) call on this
            // camera view. The resulting image reaches onPictureTaken through the callback added
            // above.
            viewModel.takePictureAction.collect { camera.takePicture(false) }
        }
    }
}
