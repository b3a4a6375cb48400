/*
 * A composable body with two kinds that share the same captured top bar settings. Kind 1 applies
 * system bar effects based on the status bar mode and nests a new kind-0 instance, built from the
 * same fields, as its content. Kind 0 draws the top bar through TopBarComposables unless the fill
 * mode is HIDDEN. Both kinds skip when the composer reports skipping and the low two flag bits
 * equal 2.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.camera.state.CameraState;
import app.layout.TopBarStyle;
import app.ui.SystemBarEffects;

import io.gallero.sdk.ui_v2.common.TopBarConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.style.FillMode;
import app.ui.style.ThemeMode;
import app.camera2.Color2;

public final class TopBarContent implements Function2 {
	public final int kind;
	public final TopBarConfiguration topBar;
	public final boolean flagEnabled;
	public final TopBarStyle style;
	public final Function0 onCancel;
	public final CameraState cameraState;
	public final androidx.compose.runtime.internal.ComposableLambda content;

	public TopBarContent(TopBarConfiguration topBarConfiguration, boolean flagEnabled, TopBarStyle style, Function0 onCancel, CameraState cameraState, androidx.compose.runtime.internal.ComposableLambda content, int kind) {
		this.kind = kind;
		// Both branches assign the same fields, so kind only affects which body invoke runs.
		switch (kind){
			case 1:
				topBar = topBarConfiguration;
				this.flagEnabled = flagEnabled;
				this.style = style;
				this.onCancel = onCancel;
				this.cameraState = cameraState;
				this.content = content;
				break;
			default:
				this.topBar = topBarConfiguration;
				this.flagEnabled = flagEnabled;
				this.style = style;
				this.onCancel = onCancel;
				this.cameraState = cameraState;
				this.content = content;
				break;
		}
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		switch (this.kind){
			case 0:
				return invokeTopBar((Composer)o, ((Number)o2).intValue());

			// Any kind other than 0 takes the system-bar path.
			default:
				return invokeSystemBars((Composer)o, ((Number)o2).intValue());
		}
	}

	private Object invokeTopBar(Composer composer, int i) {
		if ((i & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
			((ComposerImpl) composer).skipToGroupEnd();
		} else if (topBar.getMode() != FillMode.HIDDEN) {
			// Every mode other than HIDDEN draws the full top bar, using the configuration's
			// cancel button, background color and title.
			ComposerImpl composerImpl = (ComposerImpl) composer;
			composerImpl.W(-1176024317);
			TopBarComposables.TopBarContent(0, topBar.getMode(), style, composerImpl, topBar.getCancelButton(), topBar.getBackgroundColor(), topBar.getTitle(), onCancel, n1.n_2.a, content, cameraState, flagEnabled);
			composerImpl.p(false);
		} else {
			// hidden top bar only keeps an empty spacer
			ComposerImpl composerImpl = (ComposerImpl) composer;
			composerImpl.W(-1175611645);
			L0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.d(n1.n_2.a, 0));
			composerImpl.p(false);
		}
		return Unit.INSTANCE;
	}

	private Object invokeSystemBars(Composer composer, int i) {
		if ((i & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
			((ComposerImpl) composer).skipToGroupEnd();
		} else {
			// The dark flag is true only for ThemeMode.DARK, and the following boolean is false
			// only for ThemeMode.HIDDEN. A new kind-0 instance is constructed on every call that
			// is not skipped.
			SystemBarEffects.Apply(0L, new Color2(Color2.DEFAULT_COLOR), topBar.getStatusBarMode() == ThemeMode.DARK, null, false, topBar.getStatusBarMode() != ThemeMode.HIDDEN, j1.i_2.d(-702435526, new TopBarContent(topBar, flagEnabled, style, onCancel, cameraState, content, 0), composer), composer, 12582960, 53);
		}
		return Unit.INSTANCE;
	}
}
