package app.scanner.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import app.camera.layout.LayoutInsets
import app.camera.ui.AlertDialogKt
import app.camera.ui.FinderComposables
import app.camera.ui.FinderConfiguration
import app.camera.ui.ScannerDialogState
import app.confirm.ConfirmScreenViewModel
import app.creditcard.scan.CreditCardScanViewModelBase
import app.creditcard.scan.CreditCardScannerComposables
import app.cropping.CroppingViewModel
import app.review.ReviewViewModel
import app.scan.ui.ConfirmIcons
import app.scan.ui.PainterResources
import ui.drawer.IconButtonHost
import ui.drawer.TopBarButton
import ui.icon.IconImages
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration

// Composable content lambdas for the scanner screens, selected by [kind].
class ScannerComposableLambda(val kind: Int, val _ctx: Any?) : Function2<Any?, Any?, Any?> {
  /**
   * Each kind casts p1 to Composer, p2 to the changed-flags Int and _ctx to one fixed type. A _ctx
   * of any other type throws ClassCastException, so the kind and the context must be paired
   * correctly at construction.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (this.kind) {
      0 -> { val composer = p1 as Composer
        // Content is emitted unless the low two bits of the flags equal 2 (binary 10) and A() also
        // returns true; only then does R() run in its place. Example: flags 6 gives 6 and 3 = 2,
        // so A() is consulted; flags 1 gives 1, so content is always emitted.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Kinds 0, 5, 13, 14 and the fallback draw the same painter resource. They differ only
          // in which screen configuration supplies topBarOpenIntroScreenButton.color.
          IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230914), "", null,
              (this._ctx as CheckScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      // The hint appears only while previewState reads true. The state is read through y_2.k on
      // every pass, so a change in previewState is picked up on a later pass.
      1 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else if (y_2.k((this._ctx as CheckScannerViewModel).previewState, composer).value as Boolean) {
          CheckScannerComposables.previewHint(composer, 0)
        }
        return Unit
      }

      2 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // A null finder configuration draws nothing, and this lambda still returns Unit.
          val finder = this._ctx as FinderConfiguration?
          if (finder != null) {
            FinderComposables.finderView(c_2.c, finder, composer, 6)
          }
        }
        return Unit
      }

      // Unlike the other kinds, this returns the captured LayoutInsets, not Unit. The flags are
      // cast but never tested.
      3 -> { val composer = p1 as Composer
        (p2 as Number).toInt()
        val composerImpl = composer as r_2
        composerImpl.W(-638377021)
        composerImpl.p(false)
        return this._ctx as LayoutInsets
      }

      4 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // With no dialog state nothing is shown. The confirm and dismiss callbacks are passed
          // through exactly as the state holds them.
          val dialog = this._ctx as ScannerDialogState?
          if (dialog != null) {
            val onConfirm = dialog.onConfirm
            val onDismiss = dialog.onDismiss
            AlertDialogKt.alertDialog(null, dialog.title, dialog.text,
                onConfirm, onDismiss, composer, 0, 1)
          }
        }
        return Unit
      }

      5 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230914), "", null,
              (this._ctx as CreditCardScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      6 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else if (y_2.k((this._ctx as CreditCardScanViewModelBase).previewState, composer).value as Boolean) {
          CreditCardScannerComposables.previewHint(composer, 0)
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
          IconImages.icon(PainterResources.painterResource(composer, 2131230914), null,
              (this._ctx as CameraScreenConfiguration).topBarIntroButton.color.colorOrPalette(composer,
              0), composer, 48)
        }
        return Unit
      }

      9 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.vectorIcon(ConfirmIcons.confirmIcon(), null, null,
              (this._ctx as CroppingViewModel).configuration.topBarConfirmButton.foreground.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      10 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.vectorIcon(ConfirmIcons.confirmIcon(), "", null,
              (this._ctx as ConfirmScreenViewModel).configuration.topBarConfirmButton.foreground.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      11 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230977), "", null,
              (this._ctx as ReviewViewModel).configuration.topBarMoreButton.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      12 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          // Box layout node wrapping the icon
          val alignment = n1.c_2.a
          // Box node built by hand. Its measure policy, composition locals, key hash and modifier
          // must all be set before the icon is emitted as its child.
          val modifier = n1.n_2.a
          val measurePolicy = L0.p_2.e(alignment, false)
          val compositeKeyHash = y_2.p(composer)
          val composerImpl = composer as r_2
          val localMap = composerImpl.l()
          val materialized = n1.a_2.c(composer, modifier)
          val nodeFactory = M1.i_2.b
          composerImpl.a0()
          // A new node comes from nodeFactory only when S is set; otherwise k0() runs and no node
          // is created.
          if (composerImpl.S) {
            composerImpl.k(nodeFactory)
          } else {
            composerImpl.k0()
          }

          y_2.C(composer, measurePolicy, M1.i_2.f)
          y_2.C(composer, localMap, M1.i_2.e)
          val setCompositeKeyHash = M1.i_2.i
          // The composite key hash is written when S is set or when L() differs from it, so an
          // equal hash is not written again.
          if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
            A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash,
                setCompositeKeyHash)
          }

          y_2.C(composer, materialized, M1.i_2.c)
          IconButtonHost.painterIcon(this._ctx as TopBarButton, "", null, 0L, composer, 48, 12)
          // p(true) follows the icon, so it comes after everything emitted inside the box.
          composerImpl.p(true)
        }
        return Unit
      }

      13 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230914), "", null,
              (this._ctx as DocumentDataExtractorScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      14 -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230914), "", null,
              (this._ctx as TextPatternScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }

      else -> { val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
          composer.R()
        } else {
          IconButtonHost.painterIcon(PainterResources.painterResource(composer, 2131230914), "", null,
              (this._ctx as VinScannerScreenConfiguration).topBarOpenIntroScreenButton.color.colorOrPalette(composer,
              0), composer, 48, 4)
        }
        return Unit
      }
    }
  }
}
