/*
 * Dispatches one composer call to one of seven screen or container composables, chosen by kind,
 * with four stored objects as that call's main arguments. Kinds 0 to 5 each have a case, and any
 * other kind builds the reorder-pages layout. Each case casts first through fourth to its own
 * types, so the caller must pair each kind with matching objects; a wrong pairing fails only when
 * invoke runs. Every case returns Unit, and the incoming change value is only cast.
 */
package app.camera.ui;

import app.camera5.DocumentCameraContent;
import app.zalrorel.DocScannerHostViewModel;
import app.zalrorel.ScannerScreens;
import app.cropping.CroppingViewModel;
import app.reorder.ReorderPagesComposables;
import app.reorder.ReorderPagesViewModel;
import app.scan.ui.AcknowledgementComposables;
import app.scan.ui.CroppingScreens;
import app.ui.ContentContainers;

import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment;
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementBottomBar;
import io.gallero.sdk.ui_v2.document.configuration.DocumentPolygonConfiguration;
import io.gallero.sdk.ui_v2.document.configuration.ReorderPagesScreenConfiguration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda3 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The fifth int is ignored, and kind comes last in the parameter list.
     */
    public ScreenContentLambda3(Object first, Object second, Object third, Object fourth, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2)composer;
        ((Integer)changed).getClass();
        // Each case passes its own fixed number through F, for example 3457 for kind 0 and 4097
        // for kind 1. None of these numbers depends on the incoming change value.
        switch (kind) {
            case 0: {
                int updatedFlags = androidx.compose.runtime.y_2.F(3457);
                n1.g_2 align = (n1.g_2)this.third;
                j1.d_2 content = (j1.d_2)this.fourth;
                ContentContainers.alignedContainer((n1.q_2)first, (L0.f_2)this.second, align, content, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedFlags = androidx.compose.runtime.y_2.F(4097);
                Function0 onClose = (Function0)this.third;
                DocScannerHostViewModel vm = (DocScannerHostViewModel)this.fourth;
                ScannerScreens.showScannerScreen((n1.q_2)first, (Function1)this.second, onClose, vm, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int updatedFlags = androidx.compose.runtime.y_2.F(1);
                DocumentQualityAssessment assessment = (DocumentQualityAssessment)this.third;
                Function0 proceed = (Function0)this.fourth;
                AcknowledgementComposables.ProceedAnywayButton((n1.q_2)first, (AcknowledgementBottomBar)this.second, assessment, proceed, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int updatedFlags = androidx.compose.runtime.y_2.F(1);
                androidx.compose.runtime.a0_2 overlayDetected = (androidx.compose.runtime.a0_2)this.fourth;
                // Here first is a DocumentPolygonConfiguration rather than a modifier. Second and
                // third are both Function0, so swapping them at construction would compile but
                // change behaviour.
                DocumentCameraContent.polygonOverlay((DocumentPolygonConfiguration)first, (Function0)this.second, (Function0)this.third, overlayDetected, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int updatedFlags = androidx.compose.runtime.y_2.F(1);
                L0.V_2 layout = (L0.V_2)this.third;
                Function0 onClose = (Function0)this.fourth;
                // Kinds 4 and 5 store the same shape of arguments: a modifier, a view model, an
                // L0.V_2 and a close callback. They differ only in their target and in the value
                // given to F.
                CroppingScreens.CroppingScreen((n1.q_2)first, (CroppingViewModel)this.second, layout, onClose, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int updatedFlags = androidx.compose.runtime.y_2.F(385);
                L0.V_2 layout = (L0.V_2)this.third;
                Function0 onClose = (Function0)this.fourth;
                ReorderPagesComposables.ReorderPagesScreen((n1.q_2)first, (ReorderPagesViewModel)this.second, layout, onClose, currentComposer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        // Fallback for kind 6 and any value outside 0 to 5: third must be a List of pages and
        // fourth a Function2.
        int updatedFlags = androidx.compose.runtime.y_2.F(1);
        List pageList = (List)this.third;
        Function2 footerButtons = (Function2)this.fourth;
        ReorderPagesComposables.ReorderPagesLayout((n1.q_2)this.first, (ReorderPagesScreenConfiguration)this.second, pageList, footerButtons, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
