/*
 * Restart lambda that re-runs one of three composables with captured arguments, chosen by the kind
 * each constructor fixes: 0 calls AlertDialogKt.alertDialog, 1 calls ReviewScreenKt.PageOverlay
 * and 2 calls BarcodeInfoDialogKt.BarcodeInfoDialog. The fields are shared across kinds with loose
 * types, and invoke casts them back per kind, so the constructor used decides which casts succeed.
 * Kind 1 expects the composer as an m_2 rather than a Composer. The second invoke argument is
 * never read, and each branch returns Unit.
 */
package app.camera.ui;

import android.os.Parcelable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData;
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogKt;
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode;
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog;
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration;

import app.zalrorel.ProgressType;
import app.review.ReviewScreenKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReviewScreenLambda implements Function2 {

    /**
     * Kind 0 constructor: the dialog goes in config, and the three Function0 callbacks fill
     * onDismiss, onAction and data in that order. changed is the flag word invoke updates, while
     * changedSecond is passed through raw.
     */
    public ReviewScreenLambda(Modifier modifier, GalleroAlertDialog dialog,
                              kotlin.jvm.functions.Function0 onDismiss,
                              kotlin.jvm.functions.Function0 onAction,
                              kotlin.jvm.functions.Function0 data,
                              int changed, int changedSecond) {
        this.kind = 0;
        this.modifier = modifier;
        this.config = dialog;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.data = data;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    /**
     * Parameter order differs from the other constructors: changed (the page count) sits between actions and
     * the pager state, and the pager state is stored in data.
     */
    public ReviewScreenLambda(n1.q_2 modifier, ReviewScreenConfiguration configuration,
                              kotlin.jvm.functions.Function1 onDismiss, ProgressType actions,
                              int changed, O0.e_2 pagerState, int changedSecond) {
        this.kind = 1;
        this.modifier = modifier;
        this.config = configuration;
        // For kind 1, onDismiss holds a Function1 rather than a Function0, and onAction holds a
        // ProgressType.
        this.onDismiss = onDismiss;
        this.onAction = actions;
        this.changed = changed;
        this.data = pagerState;
        this.changedSecond = changedSecond;
    }

    /**
     * Kind 2 constructor: data holds the formatted barcode data and config the scanning mode,
     * unlike kind 0, where data holds a callback.
     */
    public ReviewScreenLambda(Modifier modifier, SingleScanningMode scanningMode, BarcodeFormattedData formattedData,
                              kotlin.jvm.functions.Function0 onDismiss,
                              kotlin.jvm.functions.Function0 onAction,
                              int changed, int changedSecond) {
        this.kind = 2;
        this.modifier = modifier;
        this.config = scanningMode;
        this.data = formattedData;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    public final int kind;
    /**
     * Typed Object because kinds 0 and 2 store a Modifier while kind 1 stores an n1.q_2.
     */
    public final Object modifier;
    /**
     * All three config types are assigned to this Parcelable field, which compiles only because
     * each of them is Parcelable.
     */
    public final Parcelable config;
    public final Object onDismiss;
    public final Object onAction;
    /**
     * Holds a Function0 for kind 0, the O0.e_2 for kind 1 and the BarcodeFormattedData for kind 2.
     */
    public final Object data;
    public final int changed;
    public final int changedSecond;

    public final Object invoke(Object composerObject, Object changedObject) {
        // Any kind other than 0 or 1 goes to the default branch. kind is final and set only by the
        // three constructors, which use 0, 1 and 2.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;

                Modifier dialogModifier = (Modifier) this.modifier;
                GalleroAlertDialog dialog = (GalleroAlertDialog) this.config;
                kotlin.jvm.functions.Function0 dismissAction = (kotlin.jvm.functions.Function0) this.onDismiss;
                kotlin.jvm.functions.Function0 confirmAction = (kotlin.jvm.functions.Function0) this.onAction;
                kotlin.jvm.functions.Function0 extraAction = (kotlin.jvm.functions.Function0) this.data;
                int changedFlags = this.changed;
                int defaultFlags = this.changedSecond;
                // Example: changed 8 becomes 9 before updateChangedFlags, while changedSecond
                // reaches alertDialog unchanged as the last argument.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                AlertDialogKt.alertDialog(dialogModifier, dialog, dismissAction, confirmAction, extraAction, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                // The composer is cast to m_2 rather than Composer, the type the PageOverlay call
                // below passes.
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;

                n1.q_2 screenModifier = (n1.q_2) this.modifier;
                ReviewScreenConfiguration configuration = (ReviewScreenConfiguration) this.config;
                kotlin.jvm.functions.Function1 dismissAction = (kotlin.jvm.functions.Function1) this.onDismiss;
                ProgressType actions = (ProgressType) this.onAction;
                // Roles are swapped relative to kind 0: changed goes in raw as the page count, and
                // changedSecond is the one updated with bit 0.
                int pageCount = this.changed;
                O0.e_2 pagerState = (O0.e_2) this.data;
                int changedFlags = this.changedSecond;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                ReviewScreenKt.PageOverlay(screenModifier, configuration, dismissAction, actions, pageCount, pagerState, (androidx.compose.runtime.m_2) composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                // Kind 2, the barcode info dialog, updates changed with bit 0 set and passes
                // changedSecond raw as the default mask, like kind 0.

                Modifier dialogModifier = (Modifier) this.modifier;
                SingleScanningMode scanningMode = (SingleScanningMode) this.config;
                BarcodeFormattedData formattedData = (BarcodeFormattedData) this.data;
                Function0 dismissAction = (Function0) this.onDismiss;
                Function0 confirmAction = (Function0) this.onAction;
                int firstFlags = this.changed;
                int secondFlags = this.changedSecond;

                BarcodeInfoDialogKt.BarcodeInfoDialog(dialogModifier, scanningMode, formattedData, dismissAction, confirmAction, composer, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
