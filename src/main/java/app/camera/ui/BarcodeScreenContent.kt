/*
 * Renders one of three composable bodies, chosen by kind: a GalleroAlertDialog button row, a
 * finder layout that splits its box into areas around a scanning rectangle, or a bottom sheet for
 * the current barcode view model. invoke casts its untyped arguments and dispatches. Each body ORs
 * a change bit for its scope argument into changed, then either calls R() or emits content. Stored
 * values follow one pattern: read with L(), compare by identity to the empty sentinel, then
 * rebuild and pass to h0 when empty or when a key check returns true. The finder body passes its
 * derived rectangle to optional contents; the sheet body wires view model method references into a
 * bottom sheet.
 */
package app.camera.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.U_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import io.gallero.sdk.ui.camera.FinderCoreMath
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.s_2
import io.gallero.sdk.ui_v2.barcode.components.FindAndPickBottomSheet
import io.gallero.sdk.ui_v2.barcode.components.MultipleBarcodesBottomSheet
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import lambdas.SemanticsLambdas
import nodes.NodeHelpers
import references.StringCallbackReference
import java.util.Arrays

/**
 * One class holds three bodies, chosen by kind, and the four fields mean something different for
 * each. For kind 0, receiver is a GalleroAlertDialog and the other three fields are optional click
 * actions. For kind 1, receiver is a FinderCoreMath, config a FinderLayoutState, callbacks a
 * j2.n_2 and handler a j2.c_2. For any other kind, receiver is the barcode view model, config the
 * use case, callbacks a B_2 and handler a ScreenController.
 */
class BarcodeScreenContent(
    @JvmField val receiver: Any?,
    @JvmField val config: Any?,
    @JvmField val callbacks: Any?,
    @JvmField val handler: Any?,
    @JvmField val kind: Int
) : nb.c_2 {
    /**
     * Dispatches on kind alone, while the casts of p1 and p2 differ per kind, so arguments meant
     * for another kind fail with a ClassCastException. p3 arrives boxed and is narrowed through
     * Number to the Int changed bits. The result is Unit on every branch.
     */
    @Suppress("LongMethod", "LongParameterList")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any {
        when (kind) {
            0 -> invoke0(p1 as n1.q_2, p2 as m_2, (p3 as Number).toInt())
            // Every kind other than 0 and 1, negatives included, lands here, so an unexpected kind
            // is treated as the barcode sheet body.
            1 -> invoke1(p1 as L0.v_2, p2 as m_2, (p3 as Number).toInt())
            else -> invoke2(p1 as L0.A_2, p2 as m_2, (p3 as Number).toInt())
        }
        return Unit
    }

/**
 * Draws the button row of the dialog held in receiver, using config, callbacks and handler as its
 * three optional click actions.
 */
private fun invoke0(
    buttonsModifier: n1.q_2,
    composer: m_2,
    changed: Int
) {

    var changed = changed

    // When neither 0x2 nor 0x4 is set, f() is asked about buttonsModifier and 0x4 is ORed in if it
    // returns true, else 0x2. Example: changed 0x1 becomes 0x5 or 0x3.
    if (changed and 0x6 == 0) {
        changed = changed or if ((composer as r_2).f(buttonsModifier)) 0x4 else 0x2
    }
    // The content runs unless the bits under 0x13 equal 0x12 and A() returns true. Example:
    // changed 0x12 with A() true goes to R() and emits nothing, while 0x14 always emits because
    // 0x14 and 0x13 is 0x10.
    if (changed and 0x13 == 0x12 && (composer as r_2).A()) {


        (composer as r_2).R()
    } else {

        // Only bits 0x2, 0x4 and 0x8 are forwarded, so 0x15 becomes 0x4. The three actions are
        // cast to nullable function types, so any of them may be null without failing here.
        AlertDialogContent.buttons(
            buttonsModifier, receiver as GalleroAlertDialog, config as (() -> Unit)?, callbacks as (() -> Unit)?, handler as (() -> Unit)?, composer, changed and 0xe
        )

    }
}

/**
 * Builds the finder screen in this order: a stored margin rectangle, five keyed Finder*Effect
 * blocks plus a U_2 for padding, and a full-size box. It then emits the top, finder and bottom
 * areas and a full-size overlay box after it.
 */
private fun invoke1(
    boxScope: L0.v_2,
    composer: m_2,
    changed: Int
) {

    var changed = changed
    // Every L() result in this method is compared with this sentinel by identity; a slot equal to
    // it is treated as unfilled, so its value is built and passed to h0.
    val empty = l_2.a
    // Base value for the three area modifiers below.
    val modifierCompanion = n1.n_2.a

    if (changed and 0x6 == 0) {
        changed = changed or if ((composer as r_2).f(boxScope)) 0x4 else 0x2
    }
    if (changed and 0x13 == 0x12 && (composer as r_2).A()) {


        (composer as r_2).R()
    } else {
        val composerImpl = composer as r_2
        composerImpl.W(1849434622)
        // Built only when the slot holds empty, so later calls reuse the same stored object even
        // if boxScope's b has changed since.
        var boundsValue = composerImpl.L()
        if (boundsValue === empty) {
            val initialScope = boxScope as L0.w_2
            // The first two arguments are 0 and the last two are the h and g measures of b, the
            // same measures later converted into maxWidth and maxHeight.
            boundsValue = y_2.x(I2.c_2.c(0, 0, j2.a_2.h(initialScope.b), j2.a_2.g(initialScope.b)))
            composerImpl.h0(boundsValue)
        }
        val boundaries = boundsValue as a0_2
        composerImpl.p(false)

        // Each effect block is remembered and only recreated when its keys change.
        composerImpl.W(-1633490746)
        val math = receiver as FinderCoreMath
        val mathChanged = composerImpl.h(math)
        var boundsEffect = composerImpl.L()
        // Rebuilt when h(math) returns true or the slot is empty, so a new FinderCoreMath gets a
        // block that captures it. boundaries is not checked, since it is the one stored object
        // across calls.
        if (mathChanged || boundsEffect === empty) {
            boundsEffect = FinderBoundsEffect(math, boundaries, null)
            composerImpl.h0(boundsEffect)
        }
        val boundsBlock = boundsEffect as Function2<*, *, *>
        composerImpl.p(false)
        y_2.e(composerImpl, math, boundsBlock)

        val sizedScope = boxScope as L0.w_2
        val constraints = j2.a_2(sizedScope.b)
        composerImpl.W(-1633490746)
        // changed and 0xe == 4 holds when the first parameter's bits equal 0x4, the value ORed in
        // when f(boxScope) returned true. A new boxScope therefore rebuilds this block, which
        // captures boxScope, as a new math does.
        val constraintsChanged = (changed and 0xe == 4) or composerImpl.h(math)
        var constraintsEffect = composerImpl.L()
        if (constraintsChanged || constraintsEffect === empty) {
            constraintsEffect = FinderConstraintsEffect(math, boxScope, null)
            composerImpl.h0(constraintsEffect)
        }
        val constraintsBlock = constraintsEffect as Function2<*, *, *>
        composerImpl.p(false)
        y_2.e(composerImpl, constraints, constraintsBlock)

        val layoutState = config as FinderLayoutState
        val sizeKey = layoutState.finderSize
        composerImpl.W(-1746271574)
        val layoutChanged = composerImpl.h(math) or composerImpl.h(layoutState)
        val direction = callbacks as j2.n_2
        // direction is compared by its ordinal through d(), so two values with equal ordinals
        // count as unchanged. This cast of callbacks is reused by every later step.
        val directionChanged = layoutChanged or composerImpl.d(direction.ordinal)
        var layoutEffect = composerImpl.L()
        if (directionChanged || layoutEffect === empty) {
            layoutEffect = FinderLayoutEffect(math, layoutState, direction, null)
            composerImpl.h0(layoutEffect)
        }
        val layoutBlock = layoutEffect as Function2<*, *, *>
        composerImpl.p(false)
        // Unlike the other effect calls, this one takes two values, finderSize and finderPosition,
        // ahead of the block, and takes the composer last.
        y_2.f(sizeKey, layoutState.finderPosition, layoutBlock, composerImpl)

        // Four entries with a leading null. Each goes through f() below, and any true result, or
        // an empty slot, builds a new U_2 around paddingBlock.
        val keys = arrayOf<Any?>(null, layoutState.finderStyle, layoutState.finderPadding, layoutState.finderAlignment)
        composerImpl.W(-1224400529)
        val density = handler as j2.c_2
        val paddingChanged = composerImpl.h(math) or composerImpl.f(density) or composerImpl.h(layoutState)
        val paddingKeysChanged = composerImpl.d(direction.ordinal) or paddingChanged
        var paddingEffect = composerImpl.L()
        // This block is rebuilt from math, density, layoutState and direction, but the U_2 that
        // wraps it is rebuilt only from the four keys or an empty slot. If only math changes,
        // paddingEffect is replaced while an existing U_2 is kept.
        if (paddingKeysChanged || paddingEffect === empty) {
            paddingEffect = FinderPaddingEffect(math, density, layoutState, direction, null)
            composerImpl.h0(paddingEffect)
        }
        val paddingBlock = paddingEffect as Function2<*, *, *>
        composerImpl.p(false)
        // Arrays.copyOf with length 4 gives a same-sized copy, so the loop visits all four
        // entries. Because or does not short-circuit, f() is called for every entry even after one
        // returns true.
        val keysCopy = Arrays.copyOf(keys, 4)
        var keysChanged = false
        for (key in keysCopy) {
            keysChanged = keysChanged or composerImpl.f(key)
        }
        val launched = composerImpl.L()
        if (keysChanged || launched === empty) {
            val context = composerImpl.R
            composerImpl.h0(U_2(context, paddingBlock))
        }

        composerImpl.W(-1224400529)
        // Same checks as the padding block. Combining them with or evaluates every call whatever
        // the earlier results.
        val insetsChanged = composerImpl.h(math) or composerImpl.f(density) or composerImpl.h(layoutState) or
            composerImpl.d(direction.ordinal)
        var insetsEffect = composerImpl.L()
        if (insetsChanged || insetsEffect === empty) {
            insetsEffect = FinderInsetsEffect(math, density, layoutState, direction, null)
            composerImpl.h0(insetsEffect)
        }
        val insetsBlock = insetsEffect as Function2<*, *, *>
        composerImpl.p(false)
        // Read once and reused as this block's argument and for the top and bottom area values
        // below.
        val safeArea = layoutState.safeAreaPadding
        y_2.e(composerImpl, safeArea, insetsBlock)

        // Convert the finder margins to dp and derive the finder rectangle.
        val maxConstraints = sizedScope.b
        val maxHeight = density.M(j2.a_2.g(maxConstraints))
        val maxWidth = density.M(j2.a_2.h(maxConstraints))
        val top = density.M((boundaries.value as I2.c_2).b)
        val bottom = density.M((boundaries.value as I2.c_2).d)
        val left = density.M((boundaries.value as I2.c_2).a)
        // The rectangle's c and d are taken as distances from the right and bottom edges, not as
        // coordinates. Example: maxWidth 400, maxHeight 800 and converted a, b, c, d of 20, 100,
        // 30, 200 give left 20, top 100, right 370, finderWidth 350, bottomEdge 600 and
        // finderHeight 500.
        val right = maxWidth - density.M((boundaries.value as I2.c_2).c)
        // No clamping is done, so a c inset larger than maxWidth minus the a inset makes
        // finderWidth negative, and the same holds for the height.
        val finderWidth = right - left
        val bottomEdge = maxHeight - bottom
        val finderHeight = bottomEdge - top
        // The same value is used for this box, for the draw call and for the overlay box.
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val topStart = n1.c_2.a

        val measurePolicy = L0.p_2.e(topStart, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val boxModifier = n1.a_2.c(composerImpl, fillMaxSize)
        val constructor = M1.i_2.b
        // a0() opens this node and the p(true) after the background content closes it. The top,
        // finder, bottom and overlay nodes that follow are therefore siblings of this box, not its
        // children.
        composerImpl.a0()
        // k(constructor) runs when S is set and k0() otherwise; each node below repeats this
        // branch.
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        val setMeasurePolicy = M1.i_2.f
        y_2.C(composerImpl, measurePolicy, setMeasurePolicy)
        val setLocalMap = M1.i_2.e
        y_2.C(composerImpl, localMap, setLocalMap)
        val setKeyHash = M1.i_2.i
        // updateCompositeHash runs when S is set or the stored value differs from keyHash. With S
        // false and an equal stored hash it is skipped.
        if (composerImpl.S || composerImpl.L() != keyHash) {
            NodeHelpers.updateCompositeHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = M1.i_2.c
        y_2.C(composerImpl, boxModifier, setModifier)
        composerImpl.W(-1224400529)
        // FinderDrawBlock receives left, top, finderWidth, finderHeight and density when it is
        // built, so each one is checked. Without these checks, a moved or resized finder would
        // keep drawing with the old numbers.
        val drawChanged = composerImpl.h(layoutState) or composerImpl.c(left) or composerImpl.c(top) or
            composerImpl.c(finderWidth) or composerImpl.c(finderHeight)
        val drawKeysChanged = drawChanged or composerImpl.f(density)
        var drawBlock = composerImpl.L()
        if (drawKeysChanged || drawBlock === empty) {
            drawBlock = FinderDrawBlock(layoutState, left, top, finderWidth, finderHeight, density)
            composerImpl.h0(drawBlock)
        }
        val onDraw = drawBlock as Function1<*, *>
        composerImpl.p(false)
        Q5.M2_2.a(fillMaxSize, onDraw, composerImpl, 6)
        val backgroundContent: nb.c_2? = layoutState.backgroundContent
        composerImpl.W(-1367496063)
        // The rectangle is given as left, top, right and bottomEdge, which is 20, 100, 370 and 600
        // in the example, not as width and height. When backgroundContent is null, the W and
        // p(false) pair still runs with nothing between.
        if (backgroundContent != null) {
            backgroundContent.invoke(j2.h_2(left, top, right, bottomEdge), composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // Area above the finder.
        val noOffset = 0f
        // The arguments are noOffset with safeArea.d(), then top minus safeArea.d(). With top 100
        // and d() 24 the second value is 76, and if d() exceeds top it goes negative.
        val topAreaModifier = androidx.compose.foundation.layout.c_2.c(
            androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.layout.a_2.h(modifierCompanion, noOffset, safeArea.d()),
                top - safeArea.d()
            ), 1.0f
        )
        composerImpl.W(1849434622)
        var topSemantics = composerImpl.L()
        // No key is checked, so one SemanticsLambdas(18) instance is reused across all later
        // calls. The finder and bottom areas do the same with 19 and 20.
        if (topSemantics === empty) {
            topSemantics = SemanticsLambdas(18)
            composerImpl.h0(topSemantics)
        }
        val topSemanticsBlock = topSemantics as Function1<*, *>
        composerImpl.p(false)
        val topArea = U1.m_2.a(topAreaModifier, false, topSemanticsBlock)
        val topPolicy = L0.p_2.e(topStart, false)
        val topHash = composerImpl.T.hashCode()
        val topMap = composerImpl.l()
        val topModifier = n1.a_2.c(composerImpl, topArea)
        // Opens the top area node; the p(true) after topContent closes it.
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        y_2.C(composerImpl, topPolicy, setMeasurePolicy)
        y_2.C(composerImpl, topMap, setLocalMap)
        if (composerImpl.S || composerImpl.L() != topHash) {
            NodeHelpers.updateCompositeHash(topHash, composerImpl, topHash, setKeyHash)
        }
        y_2.C(composerImpl, topModifier, setModifier)
        composerImpl.W(1421214105)
        val topContent = layoutState.topContent
        // topContent gets only the composer, unlike the background and overlay contents, which
        // also receive the rectangle. A null topContent leaves an empty area node.
        if (topContent != null) {
            topContent.invoke(composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // The finder itself.
        val finderAreaModifier = androidx.compose.foundation.layout.c_2.i(
            androidx.compose.foundation.layout.a_2.h(modifierCompanion, left, top), finderWidth, finderHeight
        )
        composerImpl.W(1849434622)
        var finderSemantics = composerImpl.L()
        if (finderSemantics === empty) {
            finderSemantics = SemanticsLambdas(19)
            composerImpl.h0(finderSemantics)
        }
        val finderSemanticsBlock = finderSemantics as Function1<*, *>
        composerImpl.p(false)
        val finderArea = U1.m_2.a(finderAreaModifier, false, finderSemanticsBlock)
        val finderPolicy = L0.p_2.e(topStart, false)
        val finderHash = composerImpl.T.hashCode()
        val finderMap = composerImpl.l()
        val finderModifier = n1.a_2.c(composerImpl, finderArea)
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        y_2.C(composerImpl, finderPolicy, setMeasurePolicy)
        y_2.C(composerImpl, finderMap, setLocalMap)
        if (composerImpl.S || composerImpl.L() != finderHash) {
            NodeHelpers.updateCompositeHash(finderHash, composerImpl, finderHash, setKeyHash)
        }
        y_2.C(composerImpl, finderModifier, setModifier)
        composerImpl.W(-661336198)
        val finderContent = layoutState.finderContent
        if (finderContent != null) {
            finderContent.invoke(composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // Area below the finder.
        val bottomAreaModifier = androidx.compose.foundation.layout.c_2.d(
            androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.a_2.h(modifierCompanion, noOffset, top + finderHeight),
                1.0f
            ), bottom - safeArea.a()
        )
        composerImpl.W(1849434622)
        var bottomSemantics = composerImpl.L()
        if (bottomSemantics === empty) {
            bottomSemantics = SemanticsLambdas(20)
            composerImpl.h0(bottomSemantics)
        }
        val bottomSemanticsBlock = bottomSemantics as Function1<*, *>
        composerImpl.p(false)
        val bottomArea = U1.m_2.a(bottomAreaModifier, false, bottomSemanticsBlock)
        val bottomPolicy = L0.p_2.e(topStart, false)
        val bottomHash = composerImpl.T.hashCode()
        val bottomMap = composerImpl.l()
        val bottomModifier = n1.a_2.c(composerImpl, bottomArea)
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        y_2.C(composerImpl, bottomPolicy, setMeasurePolicy)
        y_2.C(composerImpl, bottomMap, setLocalMap)
        if (composerImpl.S || composerImpl.L() != bottomHash) {
            NodeHelpers.updateCompositeHash(bottomHash, composerImpl, bottomHash, setKeyHash)
        }
        y_2.C(composerImpl, bottomModifier, setModifier)
        composerImpl.W(1551078395)
        val bottomContent = layoutState.bottomContent
        if (bottomContent != null) {
            bottomContent.invoke(composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // Full-size overlay on top of everything.
        val overlayPolicy = L0.p_2.e(topStart, false)
        val overlayHash = composerImpl.T.hashCode()
        val overlayMap = composerImpl.l()
        val overlayModifier = n1.a_2.c(composerImpl, fillMaxSize)
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        y_2.C(composerImpl, overlayPolicy, setMeasurePolicy)
        y_2.C(composerImpl, overlayMap, setLocalMap)
        if (composerImpl.S || composerImpl.L() != overlayHash) {
            NodeHelpers.updateCompositeHash(overlayHash, composerImpl, overlayHash, setKeyHash)
        }
        y_2.C(composerImpl, overlayModifier, setModifier)
        composerImpl.W(-531472517)
        val overlayContent: nb.c_2? = layoutState.overlayContent
        if (overlayContent != null) {
            // Receives the same four values as backgroundContent in a newly built j2.h_2.
            overlayContent.invoke(j2.h_2(left, top, right, bottomEdge), composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
}

/**
 * Sheet body for every kind other than 0 and 1. Its casts go by the code: receiver to
 * BaseBarcodeViewModel?, handler to ScreenController?, callbacks to CoroutineScope? and config to
 * BarcodeUseCase?. All four are nullable, so a null field passes these casts.
 */
private fun invoke2(
    p1: L0.A_2,
    composer: m_2,
    changed: Int
) {

    val scaffoldScope: L0.A_2 = p1
    val empty = l_2.a

    var changed: Int = changed
    if (changed and 0x6 == 0) {
        changed = changed or if ((composer as r_2).f(scaffoldScope)) 4 else 2
    }
    // compareTo(18) == 0 is the same test as the == 0x12 used in the other bodies.
    if ((changed and 0x13).compareTo(18) == 0 && (composer as r_2).A()) {
        (composer as r_2).R()
    } else {
        val vm: BaseBarcodeViewModel? = receiver as BaseBarcodeViewModel?
        val controller = handler as ScreenController?
        val scope = callbacks as kotlinx.coroutines.CoroutineScope?
        val useCase = config as BarcodeUseCase?
        when (vm) {
            is MultipleScanningUseCaseViewModel -> {
                val composerImpl = composer as r_2
                composerImpl.W(-573047193)
                // Both sheet branches build this modifier the same way from scaffoldScope.
                val modifier = L0.A_2.b(
                    scaffoldScope, androidx.compose.foundation.layout.c_2.c(n1.n_2.a, 1.0f), 1.0f
                )
                // config must be a MultipleScanningMode here. Another BarcodeUseCase, or null,
                // fails the cast because the target type is not nullable.
                val mode = useCase as MultipleScanningMode
                val model: MultipleScanningUseCaseViewModel = vm
                // All four states are unwrapped to plain values here: barcodes is cast to List<*>,
                // count goes through Number to Int, and the two flags are cast to Boolean.
                val barcodes = y_2.k(model.barcodes, composerImpl).value as List<*>
                val totalCount = (y_2.k(model.count, composerImpl).value as Number).toInt()
                val isLoading = y_2.k(model.isLoading, composerImpl).value as Boolean
                val submitEnabled = y_2.k(model.submitEnabled, composerImpl).value as Boolean

                composerImpl.W(5004770)
                val clearChanged = composerImpl.h(model)
                var onClear = composerImpl.L()
                if (clearChanged || onClear === empty) {
                    // s_2 wraps a zero-argument reference to a model method; its leading 0 matches
                    // the ()V descriptor. StringCallbackReference below takes 1, matching one
                    // String parameter. Each reference is rebuilt only when h(model) returns true
                    // or the slot is empty, so a new view model gets fresh references.
                    onClear = s_2(
                        0, model, MultipleScanningUseCaseViewModel::class.java, "onClearClick", "onClearClick()V", 0, 9
                    )
                    composerImpl.h0(onClear)
                }
                val onClearRef = onClear as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val submitChanged = composerImpl.h(model)
                var onSubmit = composerImpl.L()
                if (submitChanged || onSubmit === empty) {
                    onSubmit = s_2(
                        0, model, MultipleScanningUseCaseViewModel::class.java, "onSubmitClick", "onSubmitClick()V", 0, 10
                    )
                    composerImpl.h0(onSubmit)
                }
                val onSubmitRef = onSubmit as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val deleteChanged = composerImpl.h(model)
                var onDelete = composerImpl.L()
                if (deleteChanged || onDelete === empty) {
                    onDelete = StringCallbackReference(
                        1, model, MultipleScanningUseCaseViewModel::class.java, "onItemDelete",
                        "onItemDelete(Ljava/lang/String;)V", 0, 12
                    )
                    composerImpl.h0(onDelete)
                }
                val onDeleteRef = onDelete as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val minusChanged = composerImpl.h(model)
                var onMinus = composerImpl.L()
                if (minusChanged || onMinus === empty) {
                    onMinus = StringCallbackReference(
                        1, model, MultipleScanningUseCaseViewModel::class.java, "onCounterMinus",
                        "onCounterMinus(Ljava/lang/String;)V", 0, 13
                    )
                    composerImpl.h0(onMinus)
                }
                val onMinusRef = onMinus as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val plusChanged = composerImpl.h(model)
                var onPlus = composerImpl.L()
                if (plusChanged || onPlus === empty) {
                    onPlus = StringCallbackReference(
                        1, model, MultipleScanningUseCaseViewModel::class.java, "onCounterPlus",
                        "onCounterPlus(Ljava/lang/String;)V", 0, 14
                    )
                    composerImpl.h0(onPlus)
                }
                val onPlusRef = onPlus as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val manualChanged = composerImpl.h(model)
                var onManual = composerImpl.L()
                if (manualChanged || onManual === empty) {
                    onManual = StringCallbackReference(
                        1, model, MultipleScanningUseCaseViewModel::class.java, "onCounterManual",
                        "onCounterManual(Ljava/lang/String;)V", 0, 15
                    )
                    composerImpl.h0(onManual)
                }
                val onManualRef = onManual as ub.e_2
                composerImpl.p(false)

                composerImpl.W(-1633490746)
                // onClose depends on scope and controller, not on model. ScreenActions gets 2 here
                // and 3 in the find-and-pick branch.
                val closeChanged = composerImpl.h(scope) or composerImpl.f(controller)
                var onClose = composerImpl.L()
                if (closeChanged || onClose === empty) {
                    onClose = ScreenActions(scope, controller, 2)
                    composerImpl.h0(onClose)
                }
                val onCloseAction = onClose as Function0<Unit>
                composerImpl.p(false)
                // The stored references are cast to Function0<Unit> or Function1<String, Unit>
                // only at this call. The trailing zeros are passed as they stand.
                MultipleBarcodesBottomSheet(
                    modifier,
                    mode,
                    barcodes,
                    totalCount,
                    isLoading,
                    submitEnabled,
                    onCloseAction,
                    onClearRef as Function0<Unit>,
                    onSubmitRef as Function0<Unit>,
                    onDeleteRef as Function1<String, Unit>,
                    onPlusRef as Function1<String, Unit>,
                    onMinusRef as Function1<String, Unit>,
                    onManualRef as Function1<String, Unit>,
                    composerImpl,
                    0,
                    0,
                    0
                )

                composerImpl.p(false)
            }
            is FindAndPickUseCaseViewModel -> {
                val composerImpl = composer as r_2
                composerImpl.W(-571760011)
                val modifier = L0.A_2.b(
                    scaffoldScope, androidx.compose.foundation.layout.c_2.c(n1.n_2.a, 1.0f), 1.0f
                )
                val mode = useCase as FindAndPickScanningMode
                val model: FindAndPickUseCaseViewModel = vm
                // Unlike the multiple-scanning branch, these states reach the sheet as a0_2
                // holders rather than unwrapped values, and no loading state is read.
                val barcodes: a0_2 = y_2.k(model.barcodes, composerImpl)
                val totalCount: a0_2 = y_2.k(model.count, composerImpl)
                val submitEnabled: a0_2 = y_2.k(model.submitButtonEnabled, composerImpl)

                composerImpl.W(5004770)
                val resetChanged = composerImpl.h(model)
                var onReset = composerImpl.L()
                if (resetChanged || onReset === empty) {
                    onReset = s_2(
                        0, model, FindAndPickUseCaseViewModel::class.java, "onResetClick", "onResetClick()V", 0, 11
                    )
                    composerImpl.h0(onReset)
                }
                val onResetRef = onReset as ub.e_2
                composerImpl.p(false)
                // Read between the reset and submit references and passed to the sheet after
                // submitEnabled.
                val requestedCount: a0_2 = y_2.k(model.requestedCount, composerImpl)

                composerImpl.W(5004770)
                val submitChanged = composerImpl.h(model)
                var onSubmit = composerImpl.L()
                if (submitChanged || onSubmit === empty) {
                    onSubmit = s_2(
                        0, model, FindAndPickUseCaseViewModel::class.java, "onSubmitClick", "onSubmitClick()V", 0, 12
                    )
                    composerImpl.h0(onSubmit)
                }
                val onSubmitRef = onSubmit as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val itemResetChanged = composerImpl.h(model)
                var onBarcodeReset = composerImpl.L()
                if (itemResetChanged || onBarcodeReset === empty) {
                    onBarcodeReset = StringCallbackReference(
                        1, model, FindAndPickUseCaseViewModel::class.java, "onItemReset",
                        "onItemReset(Ljava/lang/String;)V", 0, 8
                    )
                    composerImpl.h0(onBarcodeReset)
                }
                val onBarcodeResetRef = onBarcodeReset as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val minusChanged = composerImpl.h(model)
                var onMinus = composerImpl.L()
                if (minusChanged || onMinus === empty) {
                    onMinus = StringCallbackReference(
                        1, model, FindAndPickUseCaseViewModel::class.java, "onCounterMinus",
                        "onCounterMinus(Ljava/lang/String;)V", 0, 9
                    )
                    composerImpl.h0(onMinus)
                }
                val onMinusRef = onMinus as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val plusChanged = composerImpl.h(model)
                var onPlus = composerImpl.L()
                if (plusChanged || onPlus === empty) {
                    onPlus = StringCallbackReference(
                        1, model, FindAndPickUseCaseViewModel::class.java, "onCounterPlus",
                        "onCounterPlus(Ljava/lang/String;)V", 0, 10
                    )
                    composerImpl.h0(onPlus)
                }
                val onPlusRef = onPlus as ub.e_2
                composerImpl.p(false)

                composerImpl.W(5004770)
                val manualChanged = composerImpl.h(model)
                var onManualInput = composerImpl.L()
                if (manualChanged || onManualInput === empty) {
                    onManualInput = StringCallbackReference(
                        1, model, FindAndPickUseCaseViewModel::class.java, "onCounterManual",
                        "onCounterManual(Ljava/lang/String;)V", 0, 11
                    )
                    composerImpl.h0(onManualInput)
                }
                val onManualInputRef = onManualInput as ub.e_2
                composerImpl.p(false)
                // These casts only change the static type. They happen before onClose is built and
                // do not alter the stored objects.
                val onResetAction = onResetRef as Function0<Unit>
                val onSubmitAction = onSubmitRef as Function0<Unit>

                composerImpl.W(-1633490746)
                val closeChanged = composerImpl.h(scope) or composerImpl.f(controller)
                var onClose = composerImpl.L()
                if (closeChanged || onClose === empty) {
                    onClose = ScreenActions(scope, controller, 3)
                    composerImpl.h0(onClose)
                }
                val onCloseAction = onClose as Function0<Unit>
                composerImpl.p(false)
                FindAndPickBottomSheet(
                    modifier,
                    mode,
                    barcodes,
                    totalCount,
                    submitEnabled,
                    requestedCount,
                    onResetAction,
                    onSubmitAction,
                    onCloseAction,
                    onBarcodeResetRef as Function1<String, Unit>,
                    onPlusRef as Function1<String, Unit>,
                    onMinusRef as Function1<String, Unit>,
                    onManualInputRef as Function1<String, Unit>,
                    composerImpl,
                    0,
                    0,
                    0
                )

                composerImpl.p(false)
            }
            else -> {
                // A null view model or any other subtype takes this path: the W and p(false) pair
                // runs with nothing between, so no sheet is emitted.
                val composerImpl = composer as r_2
                composerImpl.W(-570548934)
                composerImpl.p(false)
            }
        }
    }
}
}
