/*
 * Implements the content lambda of a BoxWithConstraints directly against the Composer. It emits
 * one Box layout node, padded using the constraints' max width, whose child carries a graphics
 * layer and a draw block. The kind field, fixed by whichever constructor ran, picks between two
 * branches. They differ only in aspect ratio, the tag given to GraphicsLayerUpdater and the
 * argument order for PreviewCropOverlay. Each branch decides whether to skip, creates or reuses
 * the node and sets it up, remembers a layer block and a draw block, hands both to M2_2.a and
 * closes the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scanner.preview

import Q5.M2_2
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e1_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

/**
 * Content block of a BoxWithConstraints.
 *
 * Emits a Box padded by 15% of the available width plus a third of [padding].
 * Inside it a layer with a fixed aspect ratio is drawn by [PreviewCropOverlay].
 * The first constructor uses a 1.6:1 ratio, the second one 1:1.
 */
class BoxWithConstraintsContent : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    /**
     * 0 from the first constructor and 1 from the second; invoke sends any nonzero value down the
     * 1:1 path.
     */
    val kind: Int
    val padding: Float
    val state: e1_2
    val color: Long
    val density: j2.c_2
    val strokeWidth: Float
    /**
     * Holds fullSpan in the first constructor and shadowColor in the second; either way it is
     * passed unchanged to PreviewCropOverlay.
     */
    val padX: Long
    /**
     * Holds the shape argument; it is compared by identity through changedInstance rather than by
     * equality.
     */
    val padY: u1.k
    val background: Long

    // ── Variant 0: 1.6:1 aspect ratio ──
    constructor(
        padding: Float,
        state: e1_2,
        color: Long,
        density: j2.c_2,
        strokeWidth: Float,
        fullSpan: Long,
        shape: u1.k,
        background: Long,
    ) {
        this.kind = 0
        this.padding = padding
        this.state = state
        this.color = color
        this.density = density
        this.strokeWidth = strokeWidth
        this.padX = fullSpan
        this.padY = shape
        this.background = background
    }

    // ── Variant 1: 1:1 aspect ratio ──
    constructor(
        padding: Float,
        state: e1_2,
        density: j2.c_2,
        color: Long,
        strokeWidth: Float,
        shadowColor: Long,
        shape: u1.k,
        background: Long,
    ) {
        this.kind = 1
        this.padding = padding
        this.state = state
        this.density = density
        this.color = color
        this.strokeWidth = strokeWidth
        this.padX = shadowColor
        this.padY = shape
        this.background = background
    }


    /**
     * Opt-in needed for the node and group APIs called directly on the Composer below.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, param: Int) {
        // Nonzero kind takes the 1:1 branch; the else branch below is the 1.6:1 one.
        if (this.kind != 0) {
            // If bits 1 and 2 of param are both clear, the scope's change status is first asked of
            // the composer, and 4 (changed) or 2 (same) is or-ed in. For example, param 16 with an
            // unchanged scope gives 18, and 18 and 19 is 18, so the body is skipped when the
            // composer is skipping.
            val shouldSkip = ((if ((param and 6) == 0) param or (if (composer.changed(scope)) 4 else 2) else param) and 19) == 18 && composer.skipping
            if (shouldSkip) {
                composer.skipToGroupEnd()
            } else {
                val screenWidth = scope.maxWidth.value
                scope.maxHeight
                // Example: maxWidth 360 dp and padding 30 give 0.15 * 360 + 10 = 64 dp on every
                // side.
                val rememberedValue = 0.15f * screenWidth + (padding / 3)
                val currentModifier = Modifier
                val paddingModifier = currentModifier.padding(all = rememberedValue.dp)
                // Places the child at top-start without forcing the incoming minimum constraints
                // onto it.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = composer.compoundKeyHash
                val compositionLocalMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(paddingModifier)
                val factory = ComposeUiNode.Constructor
                // Creates the node on first insertion and reuses the existing one on
                // recomposition; it must be paired with the endNode call at the end of the branch.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                // Apply all setters to the new LayoutNode
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                // Each Updater.set applies its value only when inserting or when the value differs
                // from the one already stored, so unchanged inputs cost no node updates.
                Updater<ComposeUiNode>(composer).set(compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setter = ComposeUiNode.SetCompositeKeyHash
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, setter)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // Ratio 1 with width matched first gives a square whose side follows the padded
                // width.
                val aspectRatioModifier = currentModifier.aspectRatio(ratio = 1.0f, matchHeightConstraintsFirst = false)
                // Both branches use the same group keys; the remembered slots inside are read back
                // in call order, so these steps must keep their order.
                composer.startReplaceGroup(key = 5004770)
                val sheetState = state
                val sheetContentChanged = composer.changed(value = sheetState)
                var graphicsLayer = composer.rememberedValue()
                // Rebuilds the layer block only on the first composition or when state changes.
                // Otherwise the same instance is reused, so graphicsLayer sees a stable block.
                if (sheetContentChanged || graphicsLayer === Composer.Empty) {
                    graphicsLayer = GraphicsLayerUpdater(sheetState, 1)
                    composer.updateRememberedValue(value = graphicsLayer)
                }
                composer.endReplaceGroup()
                // The remembered object is cast to a GraphicsLayerScope lambda, so
                // GraphicsLayerUpdater must be usable as one.
                val animatedModifier = aspectRatioModifier.graphicsLayer(block = graphicsLayer as GraphicsLayerScope.() -> Unit)
                composer.startReplaceGroup(key = -1224400529)
                // Boolean or does not short-circuit, so every changed call runs on each pass; each
                // one records its value in a slot, and dropping or reordering any would misalign
                // the slots.
                val invalid = composer.changed(value = density)
                val invalid3 = invalid or composer.changed(value = padding)
                val invalid5 = invalid3 or composer.changed(value = color)
                val invalid7 = invalid5 or composer.changed(value = screenWidth)
                val invalid9 = invalid7 or composer.changed(value = strokeWidth)
                val invalid11 = invalid9 or composer.changed(value = padX)
                val invalid13 = invalid11 or composer.changedInstance(padY) or composer.changed(value = sheetState)
                val invalid15 = invalid13 or composer.changed(value = background)
                var rememberedValue3 = composer.rememberedValue()
                // Any changed input, or an empty slot on first composition, rebuilds the draw
                // block; otherwise the remembered one is reused.
                if (invalid15 || rememberedValue3 === Composer.Empty) {
                    // Receives density before color here, the reverse of the 1.6:1 branch; each
                    // branch's order is kept as is.
                    rememberedValue3 = PreviewCropOverlay(
                        density,
                        color,
                        padX,
                        padY,
                        sheetState,
                        background,
                        padding,
                        screenWidth,
                        strokeWidth,
                    )
                    composer.updateRememberedValue(value = rememberedValue3)
                }
                composer.endReplaceGroup()
                // Passes the layered, aspect-ratio modifier and the remembered draw lambda to
                // M2_2.a with a changed mask of 0.
                M2_2.a(animatedModifier, rememberedValue3 as DrawScope.() -> Unit, composer, 0)
                // Closes the node opened by startReusableNode above.
                composer.endNode()
            }
        } else {
            // Same skip test as the 1:1 branch; the rest of this branch mirrors it step for step.
            val shouldSkip2 = ((if ((param and 6) == 0) param or (if (composer.changed(scope)) 4 else 2) else param) and 19) == 18 && composer.skipping
            if (shouldSkip2) {
                composer.skipToGroupEnd()
            } else {
                val maxWidth = scope.maxWidth.value
                scope.maxHeight
                // Uses the same padding formula as the 1:1 branch, so both variants are inset
                // identically for equal inputs.
                val paddedSize = 0.15f * maxWidth + (padding / 3)
                val baseModifier = Modifier
                val contentModifier = baseModifier.padding(all = paddedSize.dp)
                val layoutPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val identityHash = composer.compoundKeyHash
                val currentLocals = composer.currentCompositionLocalMap
                val resolved = composer.materialize(contentModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(layoutPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(currentLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val hashSetter = ComposeUiNode.SetCompositeKeyHash
                Updater<ComposeUiNode>(composer).set(identityHash, hashSetter)
                Updater<ComposeUiNode>(composer).set(resolved, ComposeUiNode.SetModifier)
                // Ratio 1.6 with width matched first: a 200 dp wide area yields a height of 125
                // dp.
                val aspectMod = baseModifier.aspectRatio(ratio = 1.6f, matchHeightConstraintsFirst = false)
                composer.startReplaceGroup(key = 5004770)
                val barcodeState = state
                val barcodeChanged = composer.changed(value = barcodeState)
                var barcodeLayer = composer.rememberedValue()
                if (barcodeChanged || barcodeLayer === Composer.Empty) {
                    // Tag 0 here against 1 in the other branch is the only difference in how the
                    // layer block is built.
                    barcodeLayer = GraphicsLayerUpdater(barcodeState, 0)
                    composer.updateRememberedValue(value = barcodeLayer)
                }
                composer.endReplaceGroup()
                val layeredMod = aspectMod.graphicsLayer(block = barcodeLayer as GraphicsLayerScope.() -> Unit)
                composer.startReplaceGroup(key = -1224400529)
                // Checks color before density, the reverse of the 1:1 branch; slot order only has
                // to stay consistent within this branch.
                val b0 = composer.changed(value = color)
                val b1 = b0 or composer.changed(value = density)
                val b2 = b1 or composer.changed(value = padding)
                val b3 = b2 or composer.changed(value = maxWidth)
                val b4 = b3 or composer.changed(value = strokeWidth)
                val b5 = b4 or composer.changed(value = padX)
                val b6 = b5 or composer.changedInstance(padY) or composer.changed(value = barcodeState)
                val b7 = b6 or composer.changed(value = background)
                var drawBlock = composer.rememberedValue()
                if (b7 || drawBlock === Composer.Empty) {
                    // Takes color then density, matching this branch's change checks above.
                    drawBlock = PreviewCropOverlay(
                        color,
                        density,
                        padX,
                        padY,
                        barcodeState,
                        background,
                        padding,
                        maxWidth,
                        strokeWidth,
                    )
                    composer.updateRememberedValue(value = drawBlock)
                }
                composer.endReplaceGroup()
                M2_2.a(layeredMod, drawBlock as DrawScope.() -> Unit, composer, 0)
                // Ends the node started by startReusableNode in this branch.
                composer.endNode()
            }
        }
    }
}
