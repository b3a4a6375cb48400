/*
 * Provides two composable slots of the credit card scanner, chosen by mode, which only the
 * constructor sets. Mode 0 emits an IconButton calling viewModel.onIntroClicked, and only while
 * the configured button is visible. Other modes take the finder rectangle as their first argument
 * and emit ScanProgressIndicator with the frozen flag and a stored corner radius.
 */
package app.creditcard.scan

import app.scanner.ui.SemanticsConfigurator
import app.scanner.ui.DelegatingInvoker
import app.scanner.ui.ScannerComposableLambda
import L0.c0_2
import app.ui.LocalizationUtils
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.W_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration

// Mode 0 renders the top bar intro button, any other mode the scanning progress around the finder.
class CreditCardScreenSlot : nb.c_2<Any?, Any?, Any?, Any?> {
    /**
     * The (viewModel, configuration) order gives 1 and the (configuration, viewModel) order gives
     * 0; the two constructors differ only in this.
     */
    val mode: Int
    val viewModel: CreditCardScanViewModelBase
    val configuration: CreditCardScannerScreenConfiguration

    constructor(viewModel: CreditCardScanViewModelBase, configuration: CreditCardScannerScreenConfiguration) {
        mode = 1
        this.viewModel = viewModel
        this.configuration = configuration
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p1 as c0_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                // 0x11 tests the bits worth 1 and 16. Changed 16 gives 16, so A() decides whether
                // R() replaces the button, while 17 gives 17 and always composes.
                if ((changed and 0x11) == 16 && (composer as r_2).A()) {
                    (composer as r_2).R()
                } else {
                    if (configuration.topBarOpenIntroScreenButton.visible) {
                        val description = LocalizationUtils.resolveString(configuration.topBarOpenIntroScreenButton.accessibilityDescription, composer)
                        val modifierCompanion = n1.n_2.a
                        val composerImpl = composer as r_2
                        composerImpl.W(5004770)
                        val descriptionChanged = composerImpl.f(description)
                        var semanticsBlock = composerImpl.L()
                        val empty: W_2 = androidx.compose.runtime.l_2.a
                        // SemanticsConfigurator(description, 5) is rebuilt only when the resolved
                        // description differs or the slot is empty, and U1.m_2.a then adds it to
                        // the modifier with false.
                        if (descriptionChanged || semanticsBlock === empty) {
                            semanticsBlock = SemanticsConfigurator(description, 5)
                            composerImpl.h0(semanticsBlock)
                        }
                        val semantics = semanticsBlock as Function1<Any?, Unit>
                        composerImpl.p(false)
                        val buttonModifier = U1.m_2.a(modifierCompanion, false, semantics)
                        composerImpl.W(5004770)
                        val viewModel = this.viewModel
                        val viewModelChanged = composerImpl.h(viewModel)
                        var introClick = composerImpl.L()
                        // The DelegatingInvoker names onIntroClicked on this viewModel and is
                        // rebuilt only for another viewModel; after the casts below, IconButton
                        // uses it as its click handler.
                        if (viewModelChanged || introClick === empty) {
                            val reference = DelegatingInvoker(
                                0,
                                viewModel,
                                CreditCardScanViewModelBase::class.java,
                                "onIntroClicked",
                                "onIntroClicked()V",
                                0,
                                2,
                            )
                            composerImpl.h0(reference)
                            introClick = reference
                        }
                        val onIntroClicked = introClick as ub.e_2
                        composerImpl.p(false)
                        // enabled is read from introButtonEnabled on every composition.
                        val enabled = androidx.compose.runtime.y_2.k(this.viewModel.introButtonEnabled, composerImpl).value as Boolean
                        val content = j1.i_2.d(-408119863, ScannerComposableLambda(5, configuration), composerImpl)
                        (@Composable {
                            IconButton(
                            onIntroClicked as () -> Unit,
                            buttonModifier as Modifier,
                            enabled,
                            content = content as @Composable () -> Unit,
                            )
                        } as (m_2, Int) -> Unit)(composerImpl, 24576)
                    }
                }
            }
            else -> {
                val finder = p1 as j2.h_2
                val composer = p2 as m_2
                var changed = (p3 as Number).toInt()
                // When the bits worth 6 are clear, f(finder) adds 4 or 2, so changed 16 with f
                // false becomes 18 and lets A() decide. Changed 20 stays 20, gives 16 against
                // 0x13, and always composes.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as r_2).f(finder)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && (composer as r_2).A()) {
                    (composer as r_2).R()
                } else {
                    val frozen = androidx.compose.runtime.y_2.k(viewModel.isFrozen, composer)
                    val composerImpl = composer as r_2
                    composerImpl.W(1849434622)
                    var cornerRadiusValue = composerImpl.L()
                    val empty: W_2 = androidx.compose.runtime.l_2.a
                    // The radius is taken from whichever finder style is configured, and only
                    // while the slot is empty; later calls reuse the stored Double.
                    if (cornerRadiusValue === empty) {
                        val style: FinderStyle = configuration.viewFinder.style
                        val cornerRadius: Double = when (style) {
                            is FinderCorneredStyle -> style.cornerRadius
                            is FinderStrokedStyle -> style.cornerRadius
                        }
                        cornerRadiusValue = cornerRadius
                        composerImpl.h0(cornerRadiusValue)
                    }
                    val radius = (cornerRadiusValue as Number).toDouble()
                    composerImpl.p(false)
                    (@Composable {
                        // The finder edges a, b, c and d become a DpRect in dp, and the radius is
                        // scaled by 1.2, so 10.0 becomes 12f. The flags shift the bits of changed
                        // worth 2, 4 and 8 up by six and add 0x6c00, so changed 4 gives 0x6d00.
                        ScanProgressIndicator(
                        configuration.scanningProgress,
                        frozen.value as Boolean,
                        DpRect(finder.a.dp, finder.b.dp, finder.c.dp, finder.d.dp),
                        4f,
                        radius.toFloat() * 1.2f,
                        )
                    } as (m_2, Int) -> Unit)(composerImpl, ((changed shl 6) and 0x380) or 0x6c00)
                }
            }
        }
        return Unit
    }

    constructor(configuration: CreditCardScannerScreenConfiguration, viewModel: CreditCardScanViewModelBase) {
        mode = 0
        this.configuration = configuration
        this.viewModel = viewModel
    }
}
