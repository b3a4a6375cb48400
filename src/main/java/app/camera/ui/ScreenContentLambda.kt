/*
 * Implements a three-argument composable body whose branch is chosen by caseIndex. p1 is a layout
 * scope or a Modifier, p2 the composer and p3 an Int of change flags. configArg and extraArg carry
 * each branch's inputs untyped and are cast on use, so wrong types for an index throw
 * ClassCastException during composition. The branches draw a tinted icon, a zoom label, a fetched
 * document image, an introduction layout with a title and a done button, a barcode info header,
 * and intro buttons for four scanner screens. Each branch first tests the flags and may call R()
 * instead of composing; the private compose helper at the end runs the composable lambdas in the
 * given composer.
 */
package app.camera.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.camera5.CameraScreenViewModel
import app.pages.FetchData
import app.providers.DocumentImageFetcherFactory
import app.providers.PreviewFetcherLocals
import app.theme.AppTheme
import app.theme.LocalAppTheme
import app.theme.mergedTextStyle
import app.ui.showButton
import app.ui.LocalizationUtils
import app.ui.StyledText
import app.mrz.ui.MrzScannerContentSlot
import app.mrz.ui.MrzScannerViewModelBase
import app.textpattern.TextPatternScannerViewModel
import app.scanner.preview.GraphicsLayerUpdater
import app.scanner.ui.LayoutSizeStateUpdater
import app.scanner.ui.ScannerComposableLambda
import app.scanner.ui.SemanticsConfigurator
import io.gallero.sdk.ui_v2.barcode.common.ViewModelActionReference
import app.vin2.VinScannerViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.components.TopBarcodeInfo
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.IntroductionScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import java.util.Locale

class ScreenContentLambda(
    @JvmField val caseIndex: Int,
    @JvmField val configArg: Any?,
    @JvmField val extraArg: Any?,
) : Function3<Any, Any, Any, Any> {

    /**
     * Most branches repeat the test (flags and 0x11) == 16, which holds only when bit 4 is set and
     * bit 0 is clear. For example, 16 passes, and if A() also returns true, R() is called and
     * nothing is emitted, while 17 or 0 always go on to compose.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (caseIndex) {
            0 -> {
                val scope = p1 as BoxScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    // The tint is resolved through the composer on every pass, so a GalleroColor
                    // that resolves to a palette entry always takes the current value.
                    val tint = (extraArg as GalleroColor).colorOrPalette_WaAFU9c(composer, 0)
                    // The painter comes from configArg and the color from extraArg;
                    // contentDescription is null, so the icon has no spoken label of its own.
                    composer.compose { Icon(configArg as Painter, null, tint = Color(tint.toULong())) }
                }
                return Unit
            }
            1 -> {
                val scope = p1 as BoxScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val animatedZoom: androidx.compose.runtime.e1_2<*> = (configArg as androidx.compose.runtime.a0_2<*>)
                    // Values of 10 or more drop the decimal: 12.4 gives "12x" and exactly 10.0
                    // gives "10x", while 2.5 gives "2.5x".
                    val pattern = if ((animatedZoom.value as Number).toFloat() >= 10.0f) "%.0fx" else "%.1fx"
                    // Locale.ROOT keeps the decimal separator a period whatever the device locale,
                    // so the label never reads "2,5x".
                    val locale = Locale.ROOT
                    val zoomText = String.format(locale, pattern, animatedZoom.value)
                    val companion = n1.n_2.a
                    val composerImpl = composer as androidx.compose.runtime.r_2
                    composerImpl.W(5004770)
                    // A new SemanticsConfigurator is built only when f(zoomText) returns true or
                    // L() returns l_2.a, and h0 receives it; otherwise the object L() returned is
                    // reused.
                    val textChanged = composerImpl.f(zoomText)
                    var semanticsBlock = composerImpl.L()
                    if (textChanged || semanticsBlock === androidx.compose.runtime.l_2.a) {
                        semanticsBlock = SemanticsConfigurator(zoomText, 3)
                        composerImpl.h0(semanticsBlock)
                    }
                    val function = semanticsBlock as Function1<*, *>
                    composerImpl.p(false)
                    val modifier = U1.m_2.a(companion, false, function)
                    val style = (composerImpl.j(LocalAppTheme) as AppTheme).typography.label
                    // The label is one line with no wrapping and an ellipsis on overflow; its
                    // color comes from the RoundButton in extraArg and its style from the theme's
                    // label typography.
                    composerImpl.compose { Text(
                        zoomText,
                        modifier,
                        (extraArg as RoundButton).foregroundColor.colorOrPalette(),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = style,
                    ) }
                }
                return Unit
            }
            2 -> {
                val scope = p1 as BoxScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val companion = n1.n_2.a
                    val layerState = extraArg as androidx.compose.runtime.e1_2<*>
                    val modifier = androidx.compose.ui.graphics.a_2.a(companion, GraphicsLayerUpdater(layerState, 3))
                    val localContext = AndroidCompositionLocals_androidKt.b
                    val composerImpl = composer as androidx.compose.runtime.r_2
                    val context = composerImpl.j(localContext) as Context
                    val builder = ImageRequest.Builder(context)
                    // The fetcher factory is registered against FetchData::class, the same type
                    // assigned as data just above. Changing one without the other breaks that
                    // pairing.
                    builder.data(configArg as FetchData)
                    val fetcherFactory = composerImpl.j(PreviewFetcherLocals.localFetcherFactory) as DocumentImageFetcherFactory
                    builder.fetcherFactory(fetcherFactory, FetchData::class.java)
                    // Coil is given a fixed 4096 by 4096 pixel target size for this request
                    // instead of the size the composable measures.
                    builder.size(4096, 4096)
                    val request = builder.build()
                    // With ContentScale.Fit the whole image stays inside its bounds and is
                    // letterboxed when the aspect ratios differ; the content description is an
                    // empty string.
                    composerImpl.compose { AsyncImage(request, "", modifier, contentScale = ContentScale.Fit) }
                }
                return Unit
            }
            3 -> {
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                // When bits 1 and 2 of the flags are both clear, 4 is OR-ed in if f(scope) returns
                // true and 2 otherwise. For example, 16 becomes 18, and 18 and 0x13 equals 18, so
                // R() may be called. If f returns true, 16 becomes 20, 20 and 0x13 equals 16, and
                // the branch always composes.
                val changed = if ((flags and 6) == 0) flags or (if ((composer as androidx.compose.runtime.r_2).f(scope)) 4 else 2) else flags
                if ((changed and 0x13) == 18 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    // maxHeight.value is a count of dp held as a Float, so all the height
                    // arithmetic below is in dp.
                    val screenHeight = scope.maxHeight.value
                    val localDensity = LocalDensity
                    val composerImpl = composer as androidx.compose.runtime.r_2
                    val density = composerImpl.j(localDensity) as androidx.compose.ui.unit.Density
                    composerImpl.W(1849434622)
                    val rememberedButtonHeight = composerImpl.L()
                    val empty = androidx.compose.runtime.l_2.a
                    // Both height states hold j2.f_2(0f) when L() returns l_2.a, so on such a pass
                    // the title math treats the button and the title as zero height.
                    val buttonHeightState = (if (rememberedButtonHeight === empty) mutableStateOf(j2.f_2(0f))
                    else rememberedButtonHeight) as androidx.compose.runtime.a0_2<j2.f_2>
                    val rememberedTitleHeight = A7.d_2.m(composerImpl, false, 1849434622)
                    val titleHeightState = (if (rememberedTitleHeight === empty) mutableStateOf(j2.f_2(0f))
                    else rememberedTitleHeight) as androidx.compose.runtime.a0_2<j2.f_2>
                    composerImpl.p(false)
                    composerImpl.W(1023737658)
                    val config = configArg as IntroductionScreenConfiguration
                    val visible = config.title.visible
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val companion = n1.n_2.a
                    if (visible) {
                        // The title takes the height left beside the done button and is moved up
                        // as far as needed so that it does not overlap the button.
                        val maxTitleHeight = screenHeight - buttonHeightState.value.a
                        val spacing = 8f
                        val titleModifier = boxScope.a(
                            androidx.compose.foundation.layout.c_2.m(companion, Float.NaN, maxTitleHeight - spacing),
                            Alignment.Center,
                        )
                        composerImpl.W(-1633490746)
                        val densityChanged = composerImpl.f(density)
                        var sizeUpdater = composerImpl.L()
                        if (densityChanged || sizeUpdater === empty) {
                            // The updater holds titleHeightState and the current density; it is
                            // rebuilt only when f(density) returns true or nothing is stored, so a
                            // density change yields a new one.
                            sizeUpdater = LayoutSizeStateUpdater(titleHeightState, density, 2)
                            composerImpl.h0(sizeUpdater)
                        }
                        val function = sizeUpdater as Function1<*, *>
                        composerImpl.p(false)
                        val measuredTitleModifier = androidx.compose.ui.layout.a_2.d(titleModifier, function)
                        val zero = 0f
                        // The vertical offset is minus max(0, 8 + buttonHeight − (screenHeight −
                        // titleHeight) / 2). With a screen of 800, a button of 110 and a title of
                        // 700, that is 8 + 110 − 50 = 68, so the offset is −68. With a title of
                        // 200 the inner value is −182, so the offset is 0 and the title stays
                        // centered.
                        StyledText(
                            androidx.compose.foundation.layout.a_2.h(
                                measuredTitleModifier,
                                -Math.max(
                                    zero,
                                    spacing + buttonHeightState.value.a -
                                        (screenHeight - titleHeightState.value.a) / 2,
                                ),
                                zero,
                            ),
                            LocalizationUtils.resolveText(config.title, composerImpl),
                            config.title.color.colorOrPalette_WaAFU9c(composerImpl, 0),
                            3,
                            composerImpl.compose { mergedTextStyle(
                                (composerImpl.j(LocalAppTheme) as AppTheme).typography.title,
                                config.title,
                            ) },
                            0L,
                            0.0f,
                            2,
                            false,
                            0,
                            composerImpl,
                            12582912,
                            864,
                        )
                    }
                    composerImpl.p(false)
                    // The same CenterEnd alignment is applied to both the inner and the outer
                    // modifier, and 110f is passed as the second size argument with NaN as the
                    // first.
                    val buttonAlignment: Alignment = Alignment.CenterEnd
                    val buttonModifier = boxScope.a(
                        androidx.compose.foundation.layout.c_2.m(boxScope.a(companion, buttonAlignment), Float.NaN, 110f),
                        buttonAlignment,
                    )
                    composerImpl.W(-1633490746)
                    val densityChanged = composerImpl.f(density)
                    var sizeUpdater = composerImpl.L()
                    if (densityChanged || sizeUpdater === empty) {
                        // This follows the title pattern with a separate updater, index 3, writing
                        // buttonHeightState, which the title offset and the title height limit
                        // above both read.
                        sizeUpdater = LayoutSizeStateUpdater(buttonHeightState, density, 3)
                        composerImpl.h0(sizeUpdater)
                    }
                    val function = sizeUpdater as Function1<*, *>
                    composerImpl.p(false)
                    val measuredButtonModifier = androidx.compose.ui.layout.a_2.d(buttonModifier, function)
                    val topBarDoneButton: ButtonConfiguration = config.topBarDoneButton
                    // Only the horizontal padding is replaced, by 4 dp on each side; top and
                    // bottom keep the values from ButtonDefaults.ContentPadding.
                    val horizontalPadding = 4f
                    val defaultPadding: PaddingValues = ButtonDefaults.ContentPadding
                    val top = defaultPadding.calculateTopPadding()
                    val bottom = defaultPadding.calculateBottomPadding()
                    composerImpl.compose { showButton(
                        measuredButtonModifier,
                        topBarDoneButton,
                        contentPadding = PaddingValues(Dp(horizontalPadding), top, Dp(horizontalPadding), bottom),
                        onClick = extraArg as () -> Unit,
                    ) }
                }
                return Unit
            }
            4 -> {
                val scope = p1 as RowScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val config = configArg as CameraScreenConfiguration
                    // When topBarIntroButton.visible is false, this branch emits nothing into the
                    // row.
                    if (config.topBarIntroButton.visible) {
                        val contentDescription = LocalizationUtils.resolveString(config.topBarIntroButton.accessibilityDescription, composer)
                        val companion = n1.n_2.a
                        val composerImpl = composer as androidx.compose.runtime.r_2
                        composerImpl.W(5004770)
                        val descriptionChanged = composerImpl.f(contentDescription)
                        var semanticsBlock = composerImpl.L()
                        val empty = androidx.compose.runtime.l_2.a
                        // The semantics block is keyed on the resolved description: if the
                        // localized string changes, f returns true and a new SemanticsConfigurator
                        // replaces the stored one.
                        if (descriptionChanged || semanticsBlock === empty) {
                            semanticsBlock = SemanticsConfigurator(contentDescription, 9)
                            composerImpl.h0(semanticsBlock)
                        }
                        val function = semanticsBlock as Function1<*, *>
                        composerImpl.p(false)
                        val modifier = U1.m_2.a(companion, false, function)
                        composerImpl.W(5004770)
                        val viewModel = extraArg as CameraScreenViewModel
                        // The click reference is rebuilt only when h(viewModel) returns true or
                        // L() returns l_2.a. It names onIntroIconClicked with the JVM descriptor
                        // ()V, a method that takes no arguments and returns void.
                        val viewModelChanged = composerImpl.h(viewModel)
                        var onClick = composerImpl.L()
                        if (viewModelChanged || onClick === empty) {
                            val reference = ViewModelActionReference(
                                0, viewModel, CameraScreenViewModel::class.java, "onIntroIconClicked",
                                "onIntroIconClicked()V", 0, 18,
                            )
                            composerImpl.h0(reference)
                            onClick = reference
                        }
                        composerImpl.p(false)
                        // Whether the button is enabled comes from viewModel.introButtonEnabled, read
                        // through y_2.k on each pass and cast to Boolean.
                        val isEnabled = androidx.compose.runtime.y_2.k(viewModel.introButtonEnabled, composerImpl).value as Boolean
                        // The button content is ScannerComposableLambda with index 8 and this
                        // screen's configuration, passed to j1.i_2.d with the key 121404026 and
                        // then cast to a composable lambda for IconButton.
                        val content = j1.i_2.d(121404026, ScannerComposableLambda(8, config), composerImpl)
                        composerImpl.compose { IconButton(
                            onClick as () -> Unit,
                            modifier,
                            isEnabled,
                            null,
                            content as @Composable () -> Unit,
                        ) }
                    }
                }
                return Unit
            }
            5 -> {
                val modifier = p1 as Modifier
                val composer = p2 as androidx.compose.runtime.m_2
                var flags = (p3 as Number).toInt()
                // The flags are widened as in branch 3: 16 becomes 18, or 20 when f(modifier)
                // returns true, and only 18 leads to the A() and R() path.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as androidx.compose.runtime.r_2).f(modifier)) 4 else 2)
                }
                if ((flags and 0x13) == 18 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    // The flags only decide skipping here; TopBarcodeInfo runs in this composer
                    // with its own.
                    composer.compose { TopBarcodeInfo(modifier, (configArg as SingleScanningMode), (extraArg as BarcodeFormattedData)) }
                }
                return Unit
            }
            6 -> {
                val scope = p1 as RowScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val config = configArg as MrzScannerScreenConfiguration
                    // The MRZ branch mirrors the camera intro button but reads
                    // topBarOpenIntroScreenButton and calls onIntroClicked on
                    // MrzScannerViewModelBase.
                    if (config.topBarOpenIntroScreenButton.visible) {
                        val contentDescription = LocalizationUtils.resolveString(config.topBarOpenIntroScreenButton.accessibilityDescription, composer)
                        val companion = n1.n_2.a
                        val composerImpl = composer as androidx.compose.runtime.r_2
                        composerImpl.W(5004770)
                        val descriptionChanged = composerImpl.f(contentDescription)
                        var semanticsBlock = composerImpl.L()
                        val empty = androidx.compose.runtime.l_2.a
                        if (descriptionChanged || semanticsBlock === empty) {
                            semanticsBlock = SemanticsConfigurator(contentDescription, 18)
                            composerImpl.h0(semanticsBlock)
                        }
                        val function = semanticsBlock as Function1<*, *>
                        composerImpl.p(false)
                        val modifier = U1.m_2.a(companion, false, function)
                        composerImpl.W(5004770)
                        val viewModel = extraArg as MrzScannerViewModelBase
                        val viewModelChanged = composerImpl.h(viewModel)
                        var onClick = composerImpl.L()
                        if (viewModelChanged || onClick === empty) {
                            val reference = ViewModelActionReference(
                                0, viewModel, MrzScannerViewModelBase::class.java, "onIntroClicked", "onIntroClicked()V", 0, 14,
                            )
                            composerImpl.h0(reference)
                            onClick = reference
                        }
                        composerImpl.p(false)
                        // As in the camera branch, the enabled flag comes from introButtonEnabled
                        // on the view model, read through y_2.k on each pass.
                        val isEnabled = androidx.compose.runtime.y_2.k(viewModel.introButtonEnabled, composerImpl).value as Boolean
                        // The content slot is MrzScannerContentSlot with index 0, not
                        // ScannerComposableLambda as in the other intro-button branches.
                        val content = j1.i_2.d(-677242757, MrzScannerContentSlot(config, 0), composerImpl)
                        composerImpl.compose { IconButton(
                            onClick as () -> Unit,
                            modifier,
                            isEnabled,
                            content = content as @Composable () -> Unit,
                        ) }
                    }
                }
                return Unit
            }
            7 -> {
                val scope = p1 as RowScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val config = configArg as TextPatternScannerScreenConfiguration
                    // The text pattern branch follows the MRZ one step for step; only the view
                    // model type, the SemanticsConfigurator index and the content lambda index
                    // differ.
                    if (config.topBarOpenIntroScreenButton.visible) {
                        val contentDescription = LocalizationUtils.resolveString(config.topBarOpenIntroScreenButton.accessibilityDescription, composer)
                        val companion = n1.n_2.a
                        val composerImpl = composer as androidx.compose.runtime.r_2
                        composerImpl.W(5004770)
                        val descriptionChanged = composerImpl.f(contentDescription)
                        var semanticsBlock = composerImpl.L()
                        val empty = androidx.compose.runtime.l_2.a
                        if (descriptionChanged || semanticsBlock === empty) {
                            semanticsBlock = SemanticsConfigurator(contentDescription, 19)
                            composerImpl.h0(semanticsBlock)
                        }
                        val function = semanticsBlock as Function1<*, *>
                        composerImpl.p(false)
                        val modifier = U1.m_2.a(companion, false, function)
                        composerImpl.W(5004770)
                        val viewModel = extraArg as TextPatternScannerViewModel
                        val viewModelChanged = composerImpl.h(viewModel)
                        var onClick = composerImpl.L()
                        if (viewModelChanged || onClick === empty) {
                            val reference = ViewModelActionReference(
                                0, viewModel, TextPatternScannerViewModel::class.java, "onIntroClicked", "onIntroClicked()V", 0, 15,
                            )
                            composerImpl.h0(reference)
                            onClick = reference
                        }
                        composerImpl.p(false)
                        // The enabled state again comes from introButtonEnabled on the view model,
                        // cast to Boolean.
                        val isEnabled = androidx.compose.runtime.y_2.k(viewModel.introButtonEnabled, composerImpl).value as Boolean
                        val content = j1.i_2.d(-17527141, ScannerComposableLambda(14, config), composerImpl)
                        composerImpl.compose { IconButton(
                            onClick as () -> Unit,
                            modifier,
                            isEnabled,
                            content = content as @Composable () -> Unit,
                        ) }
                    }
                }
                return Unit
            }
            else -> {
                val scope = p1 as RowScope
                val composer = p2 as androidx.compose.runtime.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val config = configArg as VinScannerScreenConfiguration
                    // The VIN branch is the default, so any caseIndex above 7 lands here and casts
                    // configArg to VinScannerScreenConfiguration.
                    if (config.topBarOpenIntroScreenButton.visible) {
                        val contentDescription = LocalizationUtils.resolveString(config.topBarOpenIntroScreenButton.accessibilityDescription, composer)
                        val companion = n1.n_2.a
                        val composerImpl = composer as androidx.compose.runtime.r_2
                        composerImpl.W(5004770)
                        val descriptionChanged = composerImpl.f(contentDescription)
                        var semanticsBlock = composerImpl.L()
                        val empty = androidx.compose.runtime.l_2.a
                        if (descriptionChanged || semanticsBlock === empty) {
                            semanticsBlock = SemanticsConfigurator(contentDescription, 20)
                            composerImpl.h0(semanticsBlock)
                        }
                        val function = semanticsBlock as Function1<*, *>
                        composerImpl.p(false)
                        val modifier = U1.m_2.a(companion, false, function)
                        composerImpl.W(5004770)
                        val viewModel = extraArg as VinScannerViewModel
                        val viewModelChanged = composerImpl.h(viewModel)
                        var onClick = composerImpl.L()
                        if (viewModelChanged || onClick === empty) {
                            val reference = ViewModelActionReference(
                                0, viewModel, VinScannerViewModel::class.java, "onIntroClicked", "onIntroClicked()V", 0, 17,
                            )
                            composerImpl.h0(reference)
                            onClick = reference
                        }
                        composerImpl.p(false)
                        // Unlike the MRZ and text pattern branches, the enabled state here comes
                        // from scanningEnabled on VinScannerViewModel, not from
                        // introButtonEnabled.
                        val isEnabled = androidx.compose.runtime.y_2.k(viewModel.scanningEnabled, composerImpl).value as Boolean
                        // The content is ScannerComposableLambda with index 15 and the VIN
                        // configuration, under the key -1413081733.
                        val content = j1.i_2.d(-1413081733, ScannerComposableLambda(15, config), composerImpl)
                        composerImpl.compose { IconButton(
                            onClick as () -> Unit,
                            modifier,
                            isEnabled,
                            content = content as @Composable () -> Unit,
                        ) }
                    }
                }
                return Unit
            }
        }
    }
}

/**
 * The helper casts the composable lambda to a function of (Composer, Int), calls it with this
 * composer and 0 as its flags, and returns the lambda's result; every branch above uses it to emit
 * its library composables.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Composer.compose(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)
