/*
 * Gathers composable bodies for several scanner and page-editing screens in one class. kind picks
 * the body, and _ctx carries its single input, cast differently per kind. Most kinds draw an icon
 * tinted from a screen configuration or view model. Others draw the check-card hint, the finder,
 * an alert dialog, a credit card preview, or a box around a painter. Nearly every kind first tests
 * the low two bits of the change flags before drawing. Content is run through the private compose
 * helper at the end.
 */
package app.scanner.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.c_2
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.camera.ui.FinderConfiguration
import app.camera.ui.FinderView
import app.camera.ui.ScannerDialogState
import app.camera.ui.alertDialog
import app.creditcard.scan.CreditCardIconContent
import app.creditcard.scan.CreditCardScanViewModelBase
import app.cropping.CroppingViewModel
import app.reorder.ReorderPagesViewModel
import app.review.ReviewViewModel
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration

// Composable content lambdas for the scanner screens, selected by [kind].
class ScannerComposableLambda(val kind: Int, val _ctx: Any?) : Function2<Any?, Any?, Any?> {
  /**
   * A _ctx of the wrong type for the kind throws ClassCastException. Kinds 2 and 4 accept a null
   * _ctx and then draw nothing.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (this.kind) {
      0 -> { val composer = p1 as Composer
        // (p2 and 3) == 2 means bit 1 is set and bit 0 is clear. For example, p2 = 6 gives 2 and
        // may skip, while p2 = 3 gives 3 and always draws.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Kinds 5, 13, 14 and the default draw this same icon with an empty description. They
          // take the tint from the credit card, document data, text pattern and VIN configurations
          // in turn.
          composer.compose { Icon(painterResource(2131230914), "",
              tint = (this._ctx as CheckScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette()) }
        }
        return Unit
      }

      // The hint appears only while the example-overlay flag reads true. The state is read through
      // y_2.k on every pass, so a change in it is picked up on a later pass.
      1 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else if (y_2.k((this._ctx as CheckScannerViewModel).continuousScanState, composer).value as Boolean) {
          composer.compose { CheckCardContent() }
        }
        return Unit
      }

      2 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // A null finder configuration draws nothing in this pass.
          val finder = this._ctx as FinderConfiguration?
          if (finder != null) {
            composer.compose { FinderView(c_2.c, finder) }
          }
        }
        return Unit
      }

      // Kind 3 runs no skip test and draws nothing. It returns _ctx cast to L0.E_2 instead of
      // Unit.
      3 -> { val composer = p1 as Composer
        (p2 as Number).toInt()
        val composerImpl = composer as r_2
        composerImpl.W(-638377021)
        composerImpl.p(false)
        return this._ctx as L0.E_2
      }

      4 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          val dialog = this._ctx as ScannerDialogState?
          if (dialog != null) {
            // onConfirm becomes the dialog's okClick and onDismiss its cancelClick.
            val onConfirm = dialog.onConfirm
            val onDismiss = dialog.onDismiss
            composer.compose { alertDialog(config = dialog.alertDialog,
                okClick = onConfirm, cancelClick = onDismiss) }
          }
        }
        return Unit
      }

      5 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          composer.compose { Icon(painterResource(2131230914), "",
              tint = (this._ctx as CreditCardScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette()) }
        }
        return Unit
      }

      // Kind 6 shows the credit card preview icon only while previewEnabledState reads true, and
      // that state is read on every pass.
      6 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else if (y_2.k((this._ctx as CreditCardScanViewModelBase).previewEnabledState, composer).value as Boolean) {
          composer.compose { BoxWithConstraints(content = CreditCardIconContent as @Composable BoxWithConstraintsScope.() -> Unit) }
        }
        return Unit
      }

      7 -> { val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        val shouldCompose = (changed and 3) != 2
        val skipFlag = changed and 1
        val composerImpl = composer as r_2
        if (composerImpl.O(skipFlag, shouldCompose)) {
          throw NullPointerException()
        }
        composerImpl.R()
        return Unit
      }

      8 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Kind 8 passes a null content description and reads topBarIntroButton, where the other
          // intro icons use an empty string and topBarOpenIntroScreenButton.
          composer.compose { Icon(painterResource(2131230914), null,
              tint = (this._ctx as CameraScreenConfiguration).topBarIntroButton.color.colorOrPalette()) }
        }
        return Unit
      }

      9 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Kinds 9 and 10 draw the built-in check icon tinted from the confirm button's
          // foreground color of the cropping and reorder screens. Kind 9 gives a null description
          // and kind 10 an empty one.
          composer.compose { Icon(Icons.Filled.Check, null,
              tint = (this._ctx as CroppingViewModel).configuration.topBarConfirmButton.foreground.color.colorOrPalette()) }
        }
        return Unit
      }

      10 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          composer.compose { Icon(Icons.Filled.Check, "",
              tint = (this._ctx as ReorderPagesViewModel).configuration.topBarConfirmButton.foreground.color.colorOrPalette()) }
        }
        return Unit
      }

      11 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Kind 11 draws the review screen's more-button icon, which uses a different drawable
          // resource from the intro icons.
          composer.compose { Icon(painterResource(2131230977), "",
              tint = (this._ctx as ReviewViewModel).config.topBarMoreButton.color.colorOrPalette()) }
        }
        return Unit
      }

      12 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Box layout node wrapping the icon
          val alignment = n1.c_2.a
          val modifier = n1.n_2.a
          val measurePolicy = L0.p_2.e(alignment, false)
          val compositeKeyHash = y_2.p(composer)
          val composerImpl = composer as r_2
          val localMap = composerImpl.l()
          val materialized = n1.a_2.c(composer, modifier)
          val nodeFactory = M1.i_2.b
          composerImpl.a0()
          if (composerImpl.S) {
            composerImpl.k(nodeFactory)
          } else {
            composerImpl.k0()
          }

          y_2.C(composer, measurePolicy, M1.i_2.f)
          y_2.C(composer, localMap, M1.i_2.e)
          val setCompositeKeyHash = M1.i_2.i
          // The key hash is written only when S is true or the stored slot differs from the
          // current hash.
          if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
            A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash,
                setCompositeKeyHash)
          }

          y_2.C(composer, materialized, M1.i_2.c)
          // The icon uses _ctx as its painter with an empty description, and is placed after the
          // node setup above and before the closing call below.
          composer.compose { Icon(this._ctx as Painter, "") }
          composerImpl.p(true)
        }
        return Unit
      }

      13 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          composer.compose { Icon(painterResource(2131230914), "",
              tint = (this._ctx as DocumentDataExtractorScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette()) }
        }
        return Unit
      }

      14 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          composer.compose { Icon(painterResource(2131230914), "",
              tint = (this._ctx as TextPatternScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette()) }
        }
        return Unit
      }

      else -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          composer.compose { Icon(painterResource(2131230914), "",
              tint = (this._ctx as VinScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette()) }
        }
        return Unit
      }
    }
  }
}

@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
