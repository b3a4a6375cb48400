/*
 * Renders one of six content bodies, picked by the variant int, from four untyped captured objects
 * that each branch casts to the types it needs. Every branch reads the low two bits of the second
 * invoke argument; when they equal 2 and A() on the r_2 value returns true, it calls R() instead
 * of rendering. Otherwise it draws one of the following: a label, the acknowledgement buttons, the
 * document polygon overlay, barcode single-scanning content, or a word-box overlay with an image
 * preview for text-pattern or VIN scanning. Branches 2, 4 and the default cache callbacks or
 * mappers through the L/h0 slot pattern, rebuilding them only when their keys change.
 */
package app.camera.ui;

import android.graphics.Bitmap;

import androidx.compose.runtime.C_2;
import androidx.compose.runtime.W_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.l_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import app.camera5.CameraScreenViewModel;
import app.camera5.DocumentCameraContent;
import app.camera5.SwitchSupplier;
import app.ocr.overlay.WordBoxOverlayKt;
import app.scan.ui.AcknowledgementComposables;
import app.scan.ui.PainterResources;
import app.scanner.ui.ImagePreviewLambda;
import app.textpattern.StyleMapper;
import app.textpattern.TextPatternScannerViewModel;
import app.textpattern.WordBoxesFlow;
import app.theme.AppTheme;
import app.theme.AppThemeKt;
import app.ui.AnimatedContentHelpers;
import app.ui.ButtonRendererKt;
import app.vin.WordBoxesOverlayKt;
import app.vin2.VinScannerViewModel;

import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment;
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode;
import io.gallero.sdk.ui_v2.common.BackgroundStyle;
import io.gallero.sdk.ui_v2.common.GalleroColor;
import io.gallero.sdk.ui_v2.common.StyledText;
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementBottomBar;
import io.gallero.sdk.ui_v2.document.configuration.DocumentPolygonConfiguration;
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    /**
     * Branch selector: 0 to 4 pick the matching case, and any other value falls to the VIN
     * word-box branch.
     */
    public final int variant;
    /**
     * The four captured objects have no fixed type; each branch casts them differently, so a
     * constructor call must supply the types its variant expects, or invoke throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContentLambda2(Object obj, Object obj2, Object obj3, Object obj4, int variant) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each variant renders a different captured composable body.
        switch (this.variant) {
            case 0: {
                m_2 composer = (m_2) obj;
                r_2 composerImpl;
                // Nothing changed: let the composer skip this group.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    StyledText styledText = (StyledText) this.first;
                    // An invisible label draws nothing at all, leaving the group empty.
                    if (styledText.getVisible()) {
                        n1.q_2 companion = n1.n_2.a;
                        BackgroundStyle backgroundStyle = (BackgroundStyle) this.second;
                        // Both values passed to a_2.k grow with the stroke width: a width of 2
                        // gives 10 and 6, and a width of 0 gives 8 and 4. The L0.V_2 in this.third
                        // goes to a_2.i, and c_2.n wraps the result.
                        n1.q_2 modifier = androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.a_2.k(companion, ((float) backgroundStyle.getStrokeWidth()) + 8.0f, ((float) backgroundStyle.getStrokeWidth()) + 4.0f), (L0.V_2) this.third), 2);
                        androidx.compose.runtime.CompositionLocal localColorResolver = AppThemeKt.getLocalAppTheme();
                        r_2 composerImpl1 = (r_2) composer;
                        // X1.N_2.a builds a style from the theme's label typography and the styled
                        // text's resolved color, then mergedTextStyle combines that style with the
                        // StyledText itself.
                        androidx.compose.ui.text.TextStyle textStyle = AppThemeKt.mergedTextStyle(X1.N_2.a(((AppTheme) composerImpl1.j(localColorResolver)).getTypography().getLabel(), styledText.getColor().colorOrPalette_WaAFU9c(composerImpl1, 0), 0L, null, null, 0L, null, 0L, null, 16777214), styledText, composerImpl1, 0);
                        i2.k textAlign = new i2.k(3);
                        // this.fourth is the string drawn, using the modifier, alignment and style
                        // built above.
                        W0.i1_2.b((String) this.fourth, modifier, 0L, 0L, null, null, null, 0L, textAlign, 0L, 2, false, 0, 0, null, textStyle, composerImpl1, 0, 48, 62972);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                m_2 composer = (m_2) obj;
                r_2 composerImpl;
                // Same skip rule as variant 0: an argument of 6 gives 6 & 3 = 2 and may skip,
                // while 7 gives 3 and always renders.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    L0.A_2 rowScope = L0.A_2.a;
                    n1.q_2 companion = n1.n_2.a;
                    // Each button's chain applies c_2.b twice, once with 72 and once with 48, then
                    // applies rowScope.a with 1.0F.
                    float minWidth = 72;
                    n1.q_2 widthModifier = androidx.compose.foundation.layout.c_2.b(companion, minWidth, 0.0F, 2);
                    float minHeight = 48;
                    // The retake button calls this.second, and the quality button calls
                    // this.fourth. this.third must be the quality assessment, and this.first must
                    // be the bottom bar for both. The retake button's enabled state, padding, text
                    // style, tint and test tag take their defaults (mask 1016).
                    ButtonRendererKt.showBarButton(rowScope.a(androidx.compose.foundation.layout.c_2.b(widthModifier, 0.0F, minHeight, 1), 1.0F, false), ((AcknowledgementBottomBar) this.first).getRetakeButton(), PainterResources.painter(composer, 2131230928), false, null, (Function0) this.second, null, false, null, composer, 0, 1016);
                    // The proceed button gets a freshly built chain equal to the retake button's,
                    // so both share the 72 and 48 sizes and the 1.0F factor; change them together.
                    AcknowledgementComposables.ProceedAnywayButton(rowScope.a(androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.b(companion, minWidth, 0.0F, 2), 0.0F, minHeight, 1), 1.0F, false), (AcknowledgementBottomBar) this.first, (DocumentQualityAssessment) this.third, (Function0) this.fourth, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                m_2 composer = (m_2) obj;
                r_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    r_2 composerImpl1 = (r_2) composer;
                    // Each cached value sits between W(5004770) and p(false). L reads the stored
                    // slot; a slot equal to l_2.a counts as empty and is filled, and h0 stores
                    // each newly built value.
                    composerImpl1.W(5004770);
                    CameraScreenViewModel viewModel = (CameraScreenViewModel) this.second;
                    boolean viewModelChanged = composerImpl1.h(viewModel);
                    Object remembered = composerImpl1.L();
                    W_2 empty = l_2.a;
                    // The key is the view model, so a new view model gives a new supplier of it.
                    if (viewModelChanged || remembered == empty) {
                        remembered = new SwitchSupplier(1, viewModel);
                        composerImpl1.h0(remembered);
                    }
                    Function0 action = (Function0) remembered;
                    composerImpl1.p(false);
                    composerImpl1.W(5004770);
                    Object supplierSource = this.third;
                    boolean sourceChanged = composerImpl1.h(supplierSource);
                    Object remembered2 = composerImpl1.L();
                    if (sourceChanged || remembered2 == empty) {
                        // The second supplier is keyed on this.third, so replacing that object
                        // rebuilds only this supplier while the first stays cached.
                        remembered2 = new SwitchSupplier(0, supplierSource);
                        composerImpl1.h0(remembered2);
                    }
                    Function0 supplier = (Function0) remembered2;
                    composerImpl1.p(false);
                    a0_2 state = (a0_2) this.fourth;
                    // this.first must be a DocumentPolygonConfiguration and this.fourth an a0_2;
                    // both suppliers are passed ahead of that state.
                    DocumentCameraContent.polygonOverlay((DocumentPolygonConfiguration) this.first, action, supplier, state, composerImpl1, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                m_2 composer = (m_2) obj;
                r_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    // The current value of the a0_2 in this.first is passed first to
                    // animatedContentWithDefaults, with the next five optional arguments left
                    // null.
                    Object value = ((a0_2) this.first).getValue();
                    SingleScanningUseCaseViewModel viewModel = (SingleScanningUseCaseViewModel) this.fourth;
                    SingleScanningMode mode = (SingleScanningMode) this.second;
                    BarcodeScannerScreenConfiguration configuration = (BarcodeScannerScreenConfiguration) this.third;
                    // SingleScanningContent receives the mode, configuration and view model, which
                    // are fields second, third and fourth in that order, wrapped by j1.i_2.d with
                    // a fixed key.
                    AnimatedContentHelpers.animatedContentWithDefaults(value, null, null, null, null, null, j1.i_2.d(-2055447879, new io.gallero.sdk.ui_v2.barcode.common.SingleScanningContent(mode, configuration, viewModel), composer), composer, 1572864, 62);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                m_2 composer = (m_2) obj;
                r_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    TextPatternScannerScreenConfiguration textPatternScannerScreenConfiguration = (TextPatternScannerScreenConfiguration) this.first;
                    GalleroColor wordBoxesFillColor = textPatternScannerScreenConfiguration.getWordBoxesFillColor();
                    // Both colors are resolved from the configuration on every render; the
                    // resolved longs then serve as cache keys below.
                    long fillColor = wordBoxesFillColor.colorOrPalette_WaAFU9c(composer, 0);
                    long lineColor = textPatternScannerScreenConfiguration.getWordBoxesLineColor().colorOrPalette_WaAFU9c(composer, 0);
                    TextPatternScannerViewModel viewModel = (TextPatternScannerViewModel) this.second;
                    kotlinx.coroutines.flow.Flow successFlow = viewModel.getSuccessFlow();
                    // The success flow is wrapped in a WordBoxesFlow with the int 0, while the
                    // presentation flow goes to the overlay as is.
                    WordBoxesFlow wordBoxesFlow = new WordBoxesFlow(successFlow, 0);
                    kotlinx.coroutines.flow.Flow presentationFlow = viewModel.getPresentationFlow();
                    boolean shouldShowWordBoxes = textPatternScannerScreenConfiguration.getShouldShowWordBoxes();
                    r_2 composerImpl1 = (r_2) composer;
                    composerImpl1.W(-1224400529);
                    // The non-short-circuit | makes all three checks run on every pass, even when
                    // an earlier one already reports a change; with || the later checks could be
                    // skipped.
                    boolean inputsChanged = composerImpl1.f((j2.c_2) this.third) | composerImpl1.e(lineColor) | composerImpl1.e(fillColor);
                    Object remembered = composerImpl1.L();
                    if (inputsChanged || remembered == l_2.a) {
                        j2.c_2 density = (j2.c_2) this.third;
                        // The configuration is captured but not part of the key, so a new
                        // configuration with the same density and colors keeps the older mapper.
                        remembered = new StyleMapper(textPatternScannerScreenConfiguration, density, lineColor, fillColor, 0);
                        composerImpl1.h0(remembered);
                    }
                    Function1 styleMapper = (Function1) remembered;
                    composerImpl1.p(false);
                    WordBoxOverlayKt.WordBoxOverlay(wordBoxesFlow, presentationFlow, shouldShowWordBoxes, styleMapper, composerImpl1, 0);
                    // A null bitmap in this.fourth makes visible false and hides the preview; any
                    // non-null bitmap is shown through ImagePreviewLambda with the int 4.
                    Bitmap bitmap = (Bitmap) ((a0_2) this.fourth).getValue();
                    boolean visible = bitmap != null;
                    androidx.compose.animation.a_2.c(visible, androidx.compose.foundation.layout.c_2.c, E0.L_2.a(null, 3), E0.L_2.b(null, 3), null, j1.i_2.d(-299838137, new ImagePreviewLambda(bitmap, 4), composerImpl1), composerImpl1, 200112, 16);
                }
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) obj;
                r_2 composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (r_2) composer).A()) {
                    composerImpl.R();
                } else {
                    VinScannerScreenConfiguration vinScannerScreenConfiguration = (VinScannerScreenConfiguration) this.first;
                    GalleroColor wordBoxesFillColor = vinScannerScreenConfiguration.getWordBoxesFillColor();
                    long fillColor = wordBoxesFillColor.colorOrPalette_WaAFU9c(composer, 0);
                    long lineColor = vinScannerScreenConfiguration.getWordBoxesLineColor().colorOrPalette_WaAFU9c(composer, 0);
                    VinScannerViewModel viewModel = (VinScannerViewModel) this.second;
                    kotlinx.coroutines.flow.Flow errorEvents = viewModel.getErrorEvents();
                    // Here the error events are wrapped in WordBoxesFlow with the int 1, and the
                    // navigation events go to WordBoxesOverlay, in the same positions variant 4
                    // uses for its two flows.
                    WordBoxesFlow errorEventsFlow = new WordBoxesFlow(errorEvents, 1);
                    kotlinx.coroutines.flow.Flow navigationEventsFlow = viewModel.getNavigationEvents();
                    boolean shouldShowWordBoxes = vinScannerScreenConfiguration.getShouldShowWordBoxes();
                    r_2 composerImpl1 = (r_2) composer;
                    // Uses the same group key as variant 4 and the same three cache keys, but
                    // builds StyleMapper with the int 1 for the VIN configuration.
                    composerImpl1.W(-1224400529);
                    boolean inputsChanged = composerImpl1.f((j2.c_2) this.third) | composerImpl1.e(lineColor) | composerImpl1.e(fillColor);
                    Object remembered = composerImpl1.L();
                    if (inputsChanged || remembered == l_2.a) {
                        j2.c_2 density = (j2.c_2) this.third;
                        remembered = new StyleMapper(vinScannerScreenConfiguration, density, lineColor, fillColor, 1);
                        composerImpl1.h0(remembered);
                    }
                    Function1 styleMapper = (Function1) remembered;
                    composerImpl1.p(false);
                    WordBoxesOverlayKt.WordBoxesOverlay(errorEventsFlow, navigationEventsFlow, shouldShowWordBoxes, styleMapper, composerImpl1, 0);
                    Bitmap bitmap = (Bitmap) ((a0_2) this.fourth).getValue();
                    boolean visible = bitmap != null;
                    // The preview follows variant 4 but uses ImagePreviewLambda with the int 5 and
                    // its own j1.i_2.d key.
                    androidx.compose.animation.a_2.c(visible, androidx.compose.foundation.layout.c_2.c, E0.L_2.a(null, 3), E0.L_2.b(null, 3), null, j1.i_2.d(1129843751, new ImagePreviewLambda(bitmap, 5), composerImpl1), composerImpl1, 200112, 16);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
