/*
 * Composes the cropping screen. It keeps one Android layout, with its polygon edit view and
 * magnifier, across passes, and runs four effects that tie those views to the CroppingState flows
 * and the image arguments. Once an image is present it shows the layout through CroppingLambda;
 * otherwise it shows a placeholder. Argument changes are tracked in a bit field with three bits
 * per argument, which decides both whether the body may be skipped and which effects are rebuilt.
 * Each effect object is rebuilt only when one of its own inputs differs; otherwise the stored
 * instance is read back.
 */
package app.cropping

import N1.D0_2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.W_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.LocalContext
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.MagnifierView
import androidx.compose.foundation.layout.fillMaxSize
import placeholder.ImagePlaceholder

fun drawCroppingScreen(
    modifier: n1.q_2,
    croppingState: CroppingState,
    imageState: e1_2<*>,
    imageWidth: Long,
    imageHeight: Long,
    lastImagePixel: Long,
    composer: m_2,
    signature: Int
) {
    val composeEnvironment = composer as r_2
    composeEnvironment.Y(1636393700)
    // When the caller left modifier's bits (mask 6) at zero, they are set to 4 if f(modifier)
    // reports a difference and to 2 otherwise; bits the caller already set are kept as given.
    var updatedSignature = if ((signature and 6) == 0) {
        (if (composeEnvironment.f(modifier)) 4 else 2) or signature
    } else {
        signature
    }
    // The same pattern repeats for each argument in its own three-bit field: croppingState at
    // 16/32, imageState at 128/256, imageWidth at 1024/2048, imageHeight at 8192/16384 and
    // lastImagePixel at 65536/131072, where the higher value marks a difference.
    if ((signature and 48) == 0) {
        updatedSignature = updatedSignature or (if (composeEnvironment.h(croppingState)) 32 else 16)
    }
    if ((signature and 384) == 0) {
        updatedSignature = updatedSignature or (if (composeEnvironment.f(imageState)) 256 else 128)
    }
    if ((signature and 3072) == 0) {
        updatedSignature = updatedSignature or (if (composeEnvironment.e(imageWidth)) 2048 else 1024)
    }
    if ((signature and 24576) == 0) {
        updatedSignature = updatedSignature or (if (composeEnvironment.e(imageHeight)) 16384 else 8192)
    }
    if ((signature and 196608) == 0) {
        updatedSignature = updatedSignature or (if (composeEnvironment.e(lastImagePixel)) 131072 else 65536)
    }
    // Skips the body when no argument changed and the composer allows skipping
    if ((updatedSignature and 74899) != 74898 || !composeEnvironment.A()) {
        // galleroActivation picks the layout kind and is also an input to two of the effects and
        // to the view factory.
        val galleroActivation = composeEnvironment.j(D0_2.a) as Boolean
        val androidContext = composeEnvironment.j(LocalContext) as Context
        composeEnvironment.W(1849434622)
        var rememberedLayout = composeEnvironment.L()
        val l_2Emitter: W_2 = l_2.a
        // A read-back value equal to the l_2.a marker means nothing is stored yet; the same marker
        // check guards every stored value below.
        if (rememberedLayout === l_2Emitter) {
            // The layout is built only the first time, so a later change of galleroActivation does
            // not swap it.
            rememberedLayout = if (galleroActivation) {
                FrameLayout(androidContext)
            } else {
                LayoutInflater.from(androidContext).inflate(R.layout.fragment_cropping, null, false)
            }
            composeEnvironment.h0(rememberedLayout)
        }
        val layoutView = rememberedLayout as View
        var rememberedEditView = A7.d_2.m(composeEnvironment, false, 1849434622)
        if (rememberedEditView === l_2Emitter) {
            // findViewById returns null when the layout has no view with that id, so the edit view
            // and the magnifier are treated as nullable from here on.
            rememberedEditView = layoutView.findViewById<EditPolygonImageView>(R.id.draw_view)
            composeEnvironment.h0(rememberedEditView)
        }
        val editView = rememberedEditView as EditPolygonImageView?
        var rememberedMagnifier = A7.d_2.m(composeEnvironment, false, 1849434622)
        if (rememberedMagnifier === l_2Emitter) {
            rememberedMagnifier = layoutView.findViewById<MagnifierView>(R.id.magnifier)
            composeEnvironment.h0(rememberedMagnifier)
        }
        val magnifierView = rememberedMagnifier as MagnifierView?
        composeEnvironment.p(false)

        // The rotation flow's current value is read here and passed to y_2.e with the rotation
        // effect below.
        val rotationValue = y_2.k(croppingState.rotation, composeEnvironment).value
        composeEnvironment.W(-1746271574)
        // The rotation effect is rebuilt when the layout, the edit view or the CroppingState
        // differ; unlike the other effects, it takes the layout view rather than
        // galleroActivation.
        val rotationChanged = composeEnvironment.h(layoutView) or composeEnvironment.h(editView) or
                composeEnvironment.h(croppingState)
        var rotationRemembered = composeEnvironment.L()
        if (rotationChanged || rotationRemembered === l_2Emitter) {
            rotationRemembered = ObserveCropAction(layoutView, editView, croppingState, null)
            composeEnvironment.h0(rotationRemembered)
        }
        val rotationEffect = rotationRemembered as Function2<Any?, Any?, Any?>
        composeEnvironment.p(false)
        y_2.e(composeEnvironment, rotationValue, rotationEffect)

        val polygonValue = y_2.k(croppingState.polygonState, composeEnvironment).value
        composeEnvironment.W(-1746271574)
        // Rebuilt when galleroActivation, the edit view or the CroppingState differ.
        val polygonChanged = composeEnvironment.g(galleroActivation) or composeEnvironment.h(editView) or
                composeEnvironment.h(croppingState)
        var polygonRemembered = composeEnvironment.L()
        if (polygonChanged || polygonRemembered === l_2Emitter) {
            polygonRemembered = ObserveStatusAction(galleroActivation, editView, croppingState, null)
            composeEnvironment.h0(polygonRemembered)
        }
        val polygonEffect = polygonRemembered as Function2<Any?, Any?, Any?>
        composeEnvironment.p(false)
        y_2.e(composeEnvironment, polygonValue, polygonEffect)

        // The horizontal and vertical lines are joined into one list, so a change to either re-runs
        // the same effect.
        val combinedList = (y_2.k(croppingState.horizontalLines, composeEnvironment).value as Collection<Any?>) +
                (y_2.k(croppingState.verticalLines, composeEnvironment).value as Iterable<Any?>)
        composeEnvironment.W(-1746271574)
        val listChanged = composeEnvironment.g(galleroActivation) or composeEnvironment.h(editView) or
                composeEnvironment.h(croppingState)
        var listRemembered = composeEnvironment.L()
        if (listChanged || listRemembered === l_2Emitter) {
            // Has the same inputs as the polygon effect and is paired with the combined line list.
            listRemembered = ObserveResultAction(galleroActivation, editView, croppingState, null)
            composeEnvironment.h0(listRemembered)
        }
        val linesEffect = listRemembered as Function2<Any?, Any?, Any?>
        composeEnvironment.p(false)
        y_2.e(composeEnvironment, combinedList, linesEffect)

        val imageValueState = imageState.value
        composeEnvironment.W(-1224400529)
        // Worked check: each masked comparison is true only when that argument's field holds its
        // higher value. The image effect is therefore rebuilt when imageHeight (16384), imageWidth
        // (2048), lastImagePixel (131072) or imageState (256) changed, or when the edit view or
        // magnifier differ; croppingState is not an input.
        val imageChanged = ((0xe000 and updatedSignature) == 16384) or
                (composeEnvironment.h(editView) or ((updatedSignature and 0x1c00) == 2048)) or
                ((0x70000 and updatedSignature) == 131072) or
                ((updatedSignature and 0x380) == 256) or
                composeEnvironment.h(magnifierView)
        var finalRemembered = composeEnvironment.L()
        if (imageChanged || finalRemembered === l_2Emitter) {
            // The effect receives the imageState itself rather than its current value, along with
            // the sizes and both views.
            finalRemembered = ObserveImageAction(
                editView,
                imageWidth,
                imageHeight,
                lastImagePixel,
                imageState,
                magnifierView,
                null
            )
            composeEnvironment.h0(finalRemembered)
        }
        val imageEffect = finalRemembered as Function2<Any?, Any?, Any?>
        composeEnvironment.p(false)
        y_2.e(composeEnvironment, imageValueState, imageEffect)

        val imageRef = imageState.value as ImageRef?
        composeEnvironment.W(616383702)
        // viewAdapter only marks whether the view branch ran; null sends control to the
        // placeholder below.
        val viewAdapter: Unit?
        if (imageRef == null) {
            viewAdapter = null
        } else {
            val modifiedModifier = (modifier as androidx.compose.ui.Modifier).fillMaxSize()
            composeEnvironment.W(-1224400529)
            val adapterChanged = composeEnvironment.g(galleroActivation) or composeEnvironment.h(editView) or
                    composeEnvironment.h(croppingState) or composeEnvironment.h(layoutView)
            var adapterRemembered = composeEnvironment.L()
            if (adapterChanged || adapterRemembered === l_2Emitter) {
                // A CroppingLambda built with this constructor takes its view-factory branch: it
                // returns the stored layout and, when galleroActivation is false, attaches the
                // drag listener.
                adapterRemembered = CroppingLambda(galleroActivation, editView, layoutView, croppingState)
                composeEnvironment.h0(adapterRemembered)
            }
            val viewFactory = adapterRemembered as Function1<Any?, Any?>
            composeEnvironment.p(false)
            androidx.compose.ui.viewinterop.a_2.b(viewFactory, modifiedModifier, null, composeEnvironment, 0, 4)
            viewAdapter = Unit
        }
        composeEnvironment.p(false)
        if (viewAdapter == null) {
            ImagePlaceholder.render((modifier as androidx.compose.ui.Modifier).fillMaxSize(), composeEnvironment, 0)
        }
    } else {
        // Taken only when the skip test passed; none of the effects or views are touched on this
        // path.
        composeEnvironment.R()
    }
    val endRestartGroup = composeEnvironment.r()
    if (endRestartGroup != null) {
        // The updater gets the caller's original signature rather than updatedSignature, so the
        // bits computed above are not carried over.
        endRestartGroup.d = CroppingScreenUpdater(
            modifier,
            croppingState,
            imageState,
            imageWidth,
            imageHeight,
            lastImagePixel,
            signature
        )
    }
}
