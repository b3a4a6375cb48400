/*
 * Deferred composable content that draws the camera bottom bar. The constructor captures every
 * display flag, callback, title resource, image Uri and the layout mode, and invoke later hands
 * all of them unchanged to CameraBottomBarKt. Mode 0 selects LandscapeBottomBar and any other mode
 * selects PortraitBottomBar, so both layouts get identical arguments. Each call passes the given
 * Composer and a changed-flags value computed from y_2.F(1).
 */
package app.camera5;

import app.scan.ui.CameraBottomBarKt;

import android.net.Uri;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.document.configuration.CameraBottomBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CameraBottomBarContent implements Function2 {
    /**
     * Layout selector read on every invoke; only 0 means landscape, e.g. 1 or -1 both give the
     * portrait bar.
     */
    public final int mode;

    public final n1.q_2 modifier;
    public final CameraBottomBar bottomBar;
    public final boolean showFlash;
    public final boolean showGallery;
    public final boolean showImport;
    public final boolean showCapture;
    public final boolean showSettings;
    public final boolean showClose;
    public final boolean showHelp;
    /**
     * The five callbacks are passed through untouched; this class never calls them itself.
     */
    public final Function0 onGallery;
    public final Function0 onImport;
    public final Function0 onFlash;
    public final Function0 onCapture;
    public final Function0 onClose;
    public final int titleRes;
    public final Uri uri;
    public final boolean flag;

    public CameraBottomBarContent(n1.q_2 modifier, CameraBottomBar bottomBar, boolean showFlash,
                                  boolean showGallery, boolean showImport, boolean showCapture,
                                  boolean showSettings, boolean showClose, boolean showHelp,
                                  Function0 onGallery, Function0 onImport, Function0 onFlash,
                                  Function0 onCapture, Function0 onClose, int titleRes,
                                  Uri uri, boolean flag, int updateFlag, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.bottomBar = bottomBar;
        this.showFlash = showFlash;
        this.showGallery = showGallery;
        this.showImport = showImport;
        this.showCapture = showCapture;
        this.showSettings = showSettings;
        this.showClose = showClose;
        this.showHelp = showHelp;
        this.onGallery = onGallery;
        this.onImport = onImport;
        this.onFlash = onFlash;
        this.onCapture = onCapture;
        this.onClose = onClose;
        this.titleRes = titleRes;
        this.uri = uri;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                int i = androidx.compose.runtime.y_2.F(1);
                // Argument order mirrors the constructor, so adding or reordering a field means
                // changing the constructor and both calls.
                CameraBottomBarKt.LandscapeBottomBar(
                        this.modifier, this.bottomBar,
                        this.showFlash, this.showGallery, this.showImport,
                        this.showCapture, this.showSettings, this.showClose,
                        this.showHelp, this.onGallery, this.onImport,
                        this.onFlash, this.onCapture, this.onClose,
                        this.titleRes, this.uri, this.flag, composer2, i);
                // The Unit result only satisfies Function2; the drawing is the side effect.
                return Unit.INSTANCE;
            }
            // Takes exactly the same arguments as case 0; only the target composable differs.
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                int i = androidx.compose.runtime.y_2.F(1);
                CameraBottomBarKt.PortraitBottomBar(
                        this.modifier, this.bottomBar,
                        this.showFlash, this.showGallery, this.showImport,
                        this.showCapture, this.showSettings, this.showClose,
                        this.showHelp, this.onGallery, this.onImport,
                        this.onFlash, this.onCapture, this.onClose,
                        this.titleRes, this.uri, this.flag, composer2, i);
                return Unit.INSTANCE;
            }
        }
    }
}
