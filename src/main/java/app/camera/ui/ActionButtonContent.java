/*
 * Holds the captured values for one of two composable button bodies and draws that body when
 * invoked with a composer and change flags. The kind field is fixed by the constructor used and
 * picks the body. Kind 0 shows a configured button whose click runs the given callback. Kind 1
 * shows a crop button whose click goes to the view model's applyCrop. Both paths skip drawing when
 * the composer reports skipping and the low two flag bits equal 2, and both return Unit.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.camera.state.CameraState;
import app.cropping.CroppingViewModel;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.screen.compose.ComposeScreenLambda;
import app.scanner.ui.DelegatingInvoker;
import app.scanner.ui.ScannerComposableLambda;
import app.scanner.ui.SemanticsConfigurator;
import ui.drawer.TopBarButton;

import io.gallero.sdk.ui_v2.common.ButtonConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
	public final int kind;
	public final Object payload;
	/**
	 * These slots are shared by both kinds. In kind 0, buttonConfig holds the ButtonConfiguration
	 * and cropper holds the CameraState. In kind 1, buttonConfig holds the page-selection state
	 * and cropper holds the CroppingViewModel.
	 */
	public final Object buttonConfig;
	public final Object cropper;
	public final boolean enabled;

	public ActionButtonContent(Function0 onClick, boolean enabled, ButtonConfiguration buttonConfig, CameraState cameraState) {
		this.kind = 0;
		this.payload = onClick;
		this.enabled = enabled;
		this.buttonConfig = buttonConfig;
		this.cropper = cameraState;
	}

	public ActionButtonContent(String imageTitle, androidx.compose.runtime.e1_2 isPageSelected, CroppingViewModel viewModel, boolean isPending) {
		this.kind = 1;
		this.payload = imageTitle;
		this.buttonConfig = isPageSelected;
		this.cropper = viewModel;
		// In kind 1 the enabled field stores the pending flag, and the crop button is enabled only
		// while that flag is false.
		this.enabled = isPending;
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		switch (this.kind){
			case 0:
				return invokeConfiguredButton((Composer)o, ((Number)o2).intValue());

			// Any kind other than 0 takes the crop path.
			default:
				return invokeCropButton((Composer)o, ((Number)o2).intValue());
		}
	}

	private Object invokeConfiguredButton(Composer composer, int i) {
		if ((i & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
			((ComposerImpl) composer).skipToGroupEnd();
		} else {
			TopBarButton.Button((Function0)payload, androidx.compose.foundation.layout.c_2.h(n1.n_2.a, 48), enabled, j1.i_2.d(1037322910, new ComposeScreenLambda(3, (ButtonConfiguration)buttonConfig, (CameraState)cropper), composer), composer, 24624, 8);
		}
		return Unit.INSTANCE;
	}

	private Object invokeCropButton(Composer composer, int i) {
		if ((i & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
			((ComposerImpl) composer).skipToGroupEnd();
		} else {
			ComposerImpl composerImpl = (ComposerImpl) composer;
			composerImpl.W(5004770);
			String str = (String)payload;
			// The semantics lambda is rebuilt only when the title string changes or no value is
			// stored yet; otherwise the remembered instance is reused across recompositions.
			boolean titleChanged = composerImpl.changed(str);
			Object remembered = composerImpl.rememberedValue();
			androidx.compose.runtime.W_2 empty = androidx.compose.runtime.l_2.a;
			if (titleChanged || remembered == empty) {
				remembered = new SemanticsConfigurator(str, 11);
				composerImpl.updateRememberedValue(remembered);
			}
			Function1 semantics = (Function1) remembered;
			composerImpl.p(false);
			composerImpl.W(5004770);
			CroppingViewModel viewModel = (CroppingViewModel) cropper;
			// changedInstance compares by identity, so the applyCrop reference is recreated only
			// when a different view model object arrives.
			boolean viewModelChanged = composerImpl.changedInstance(viewModel);
			Object applyCrop = composerImpl.rememberedValue();
			if (viewModelChanged || applyCrop == empty) {
				DelegatingInvoker invoker = new DelegatingInvoker(0, viewModel, CroppingViewModel.class, "applyCrop", "applyCrop()V", 0, 22);
				composerImpl.updateRememberedValue(invoker);
				applyCrop = invoker;
			}
			FunctionReferenceImpl applyCropRef = (FunctionReferenceImpl) applyCrop;
			composerImpl.p(false);
			// the button fades out as the page selection value goes to 1
			TopBarButton.Button((Function0)applyCropRef, androidx.compose.ui.graphics.a_2.b(U1.m_2.a(n1.n_2.a, false, semantics), 0.0f, 0.0f, 1 - ((Number)((androidx.compose.runtime.e1_2)buttonConfig).getValue()).floatValue(), 0.0f, null, 131067), !enabled, j1.i_2.d(1795111388, new ScannerComposableLambda(9, (CroppingViewModel) cropper), composerImpl), composerImpl, 24576, 8);
		}
		return Unit.INSTANCE;
	}
}
