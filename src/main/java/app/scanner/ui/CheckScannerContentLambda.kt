/*
 * Provides two composable bodies for the check scanner, chosen by kind. Kind 0 draws the top bar
 * button that opens the intro screen. Kind 1 draws a scanning progress indicator over the finder
 * rectangle. Both share one view model and configuration, and the public constructors differ only
 * in argument order, which picks the kind. Each body may skip on its change flags. Otherwise it
 * builds slot values only when the slot reads Composer.Empty or an input is reported changed.
 */
package app.scanner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.unit.DpRect
import app.ui.LocalizationUtils
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle

// Top bar intro button (kind 0) and finder progress overlay (kind 1) of the check scanner.
class CheckScannerContentLambda private constructor(
  val kind: Int,
  val _viewModel: CheckScannerViewModel,
  val _configuration: CheckScannerScreenConfiguration,
) : Function3<Any?, Any?, Any?, Any?> {

  /**
   * The view model first selects kind 1, the progress overlay.
   */
  constructor(_viewModel: CheckScannerViewModel, _configuration: CheckScannerScreenConfiguration) :
      this(1, _viewModel, _configuration)

  /**
   * The configuration first selects kind 0, the intro button.
   */
  constructor(_configuration: CheckScannerScreenConfiguration, _viewModel: CheckScannerViewModel) :
      this(0, _viewModel, _configuration)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (this.kind) {
      0 -> {
        p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Mask 0x11 keeps bits 0 and 4. A result of 16 means bit 4 is set and bit 0 is clear, and
        // only then, if the composer check also passes, is the body skipped.
        if ((changed and 0x11) == 16 && (composer as r_2).A()) {
          composer.R()
        } else {
          val configuration = this._configuration
          // When the intro button is configured as not visible, this branch draws nothing and
          // returns Unit.
          if (configuration.topBarOpenIntroScreenButton.visible) {
            val openLabel = LocalizationUtils.localizedButtonText(
                configuration.topBarOpenIntroScreenButton.accessibilityDescription, composer)
            val modifier = n1.n_2.a
            val composerImpl = composer as r_2
            composerImpl.W(5004770)
            val labelChanged = composerImpl.f(openLabel)
            var semanticsBlock = composerImpl.L()
            // The semantics block is rebuilt only when the label changed or the slot is still
            // Composer.Empty, so an unchanged label reuses the same block across passes.
            if (labelChanged || semanticsBlock === Composer.Empty) {
              semanticsBlock = SemanticsConfigurator(openLabel, 0)
              composerImpl.h0(semanticsBlock)
            }
            val semantics = semanticsBlock as Function1<Any?, Unit>
            composerImpl.p(false)
            val accessibilityModifier = U1.m_2.a(modifier, false, semantics)
            composerImpl.W(5004770)
            val viewModel = this._viewModel
            val viewModelChanged = composerImpl.h(viewModel)
            var onIntroClicked = composerImpl.L()
            // A new click reference is stored only when the view model is reported changed, so the
            // button stays bound to the current view model.
            if (viewModelChanged || onIntroClicked === Composer.Empty) {
              val reference = viewModel::onIntroClicked
              composerImpl.h0(reference)
              onIntroClicked = reference
            }
            composerImpl.p(false)
            // introButtonEnabled is read as state on every pass, so the button's enabled flag
            // follows its value.
            val enabled = y_2.k(this._viewModel.introButtonEnabled, composerImpl).value as Boolean
            // The icon content is kind 0 of ScannerComposableLambda, which tints the icon from
            // this same configuration.
            val icon = j1.i_2.d(-1128000003, ScannerComposableLambda(0, configuration), composerImpl)
            (@Composable {
              IconButton(onIntroClicked as Function0<Unit>, accessibilityModifier, enabled, content = icon as @Composable () -> Unit)
            } as (Composer, Int) -> Unit)(composerImpl, 0)
          }
        }
        return Unit
      }

      else -> {
        val finder = p1 as DpRect
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // When bits 1 and 2 are both clear, the finder's change is folded in: 4 if the finder is
        // reported changed, 2 if not.
        if ((changed and 6) == 0) {
          changed = changed or (if ((composer as r_2).f(finder)) 4 else 2)
        }

        // Mask 0x13 keeps bits 0, 1 and 4. For example, flags 16 with 2 folded in give 18, which
        // may skip, while 4 folded in gives 20, which always draws.
        if ((changed and 0x13) == 18 && (composer as r_2).A()) {
          composer.R()
        } else {
          val scanning = y_2.k(this._viewModel.scanningState, composer)
          val composerImpl = composer as r_2
          composerImpl.W(1849434622)
          var cached = composerImpl.L()
          val configuration = this._configuration
          // The radius is read from the configuration only while the slot is empty, and later
          // passes reuse the stored value.
          if (cached === Composer.Empty) {
            val style: FinderStyle = configuration.viewFinder.style
            // Each of the two finder style types carries its own cornerRadius, so the value is
            // taken from whichever style is configured.
            val cornerRadius: Double = when (style) {
              is FinderCorneredStyle -> style.cornerRadius
              is FinderStrokedStyle -> style.cornerRadius
            }
            cached = cornerRadius
            composerImpl.h0(cached)
          }
          val radius = (cached as Number).toDouble()
          composerImpl.p(false)
          // The indicator radius is the finder corner radius scaled by 1.2; for example, 10.0
          // gives 12.0f.
          (@Composable {
            ProgressIndicator(configuration.scanningProgress, scanning.value as Boolean, finder, 4f, radius.toFloat() * 1.2f)
          } as (Composer, Int) -> Unit)(composerImpl, 0)
        }
        return Unit
      }
    }
  }
}
