/*
 * Composes the scanning guidance: a full-size box padded from the top by topPadding and at the
 * bottom by the window-inset bottom padding, with a guidance title centered inside it. The box
 * layout node is built by hand in a fixed order: capture the key hash, locals and modifier; open
 * the node and create or reuse it; set the measure policy, locals, key hash and modifier; emit the
 * title; close the node. The title text is the explicit title when one is given. Otherwise it is
 * picked from the configured guidance texts according to the detection status, and the rest of the
 * style comes from configuration.
 */
package app.camera5

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.StyledTextView
import app.ui.rememberWindowInsets
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration

/**
 * The user guidance shown while scanning: a title keyed by the live document status, rendered
 * with the configured background, centered in a full-size box that is padded by its placement
 * settings.
 */
class CameraGuidanceContent(
    private val topPadding: Float,
    private val centered: Boolean,
    private val iconSpacing: Float,
    private val spacing: Float,
    private val title: String?,
    private val readyToCapture: Boolean,
    private val configuration: CameraScreenConfiguration,
    private val enabled: Boolean,
) : (AnimatedContentScope, DocumentDetectionStatus?, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        status: DocumentDetectionStatus?,
        composer: Composer,
        flags: Int,
    ) {
        // Only the bottom value of these insets is used, in the padding just below.
        val insetPadding = rememberWindowInsets(false, true, false, false, composer, 0)
        val guidancePadding = Modifier
            .fillMaxSize()
            .padding(
                top = topPadding.dp,
                bottom = insetPadding.calculateBottomPadding()
            )
        composer.startReplaceGroup(923443793)
        // When centered, iconSpacing becomes extra bottom padding, otherwise nothing is added; for
        // example, centered with iconSpacing 16f adds 16.dp below the inset padding.
        val bottomPadding = if (centered) iconSpacing else 0f
        composer.endReplaceGroup()
        // This padding stacks on top of guidancePadding. The end padding comes from
        // visibleHeight(centered, spacing), and bottomPadding adds to the inset bottom padding
        // that is already applied.
        val boxModifier = guidancePadding
            .padding(
                end = visibleHeight(centered, spacing, composer).dp,
                bottom = bottomPadding.dp
            )

        // Box(boxModifier) layout node
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        // The key hash, composition locals and materialized modifier are captured before the node
        // is opened, so they belong to this call site.
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(boxModifier)
        composer.startReusableNode()
        // On first composition a new layout node is created; on recomposition the existing node is
        // reused.
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash is written to the node only when inserting or when it differs from the
        // remembered hash, which skips a redundant apply on unchanged recompositions.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

        // A non-null title overrides every status; only a null title lets the status choose the
        // text.
        val guidanceTitle = if (title != null) {
            title
        } else {
            when (status) {
                // A null status and NOT_ACQUIRED both fall back to the general guidance title
                // text.
                null -> configuration.userGuidance.title.text
                // OK is the only status that depends on readyToCapture: true gives the
                // readyToCapture text, false gives captureManual.
                DocumentDetectionStatus.OK -> if (readyToCapture) {
                    configuration.userGuidance.statesTitles.readyToCapture
                } else {
                    configuration.userGuidance.statesTitles.captureManual
                }

                DocumentDetectionStatus.TOO_SMALL -> configuration.userGuidance.statesTitles.tooSmall
                DocumentDetectionStatus.BAD_ANGLES -> configuration.userGuidance.statesTitles.badAngles
                DocumentDetectionStatus.BAD_ASPECT_RATIO -> configuration.userGuidance.statesTitles.badAspectRatio
                DocumentDetectionStatus.ORIENTATION_MISMATCH -> configuration.userGuidance.statesTitles.orientationMismatch
                DocumentDetectionStatus.NO_DOCUMENT_FOUND -> configuration.userGuidance.statesTitles.noDocumentFound
                DocumentDetectionStatus.TOO_DARK -> configuration.userGuidance.statesTitles.tooDark
                DocumentDetectionStatus.NOT_ACQUIRED -> configuration.userGuidance.title.text
                // OK_BUT_TOO_DARK reuses the tooDark text instead of having one of its own.
                DocumentDetectionStatus.OK_BUT_TOO_DARK -> configuration.userGuidance.statesTitles.tooDark
                DocumentDetectionStatus.TEXT_HINT_OFF_CENTER -> configuration.userGuidance.statesTitles.textHintOffCenter
                // Both PARTIALLY_VISIBLE statuses share the textHintOffCenter text with
                // TEXT_HINT_OFF_CENTER.
                DocumentDetectionStatus.PARTIALLY_VISIBLE -> configuration.userGuidance.statesTitles.textHintOffCenter
                DocumentDetectionStatus.PARTIALLY_VISIBLE_TOO_CLOSE -> configuration.userGuidance.statesTitles.textHintOffCenter
                DocumentDetectionStatus.TOO_NOISY -> configuration.userGuidance.statesTitles.tooNoisy
                DocumentDetectionStatus.ALREADY_CROPPED -> configuration.userGuidance.statesTitles.alreadyCropped
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The title style is the configured one with only its text replaced by guidanceTitle. The
        // modifier fills the width and is centered through BoxScope alignment.
        StyledTextView(
            BoxScopeInstance.run {
                Modifier
                    .fillMaxWidth().align(
                        Alignment.Center
                    )
            },
            enabled,
            configuration.userGuidance.background,
            configuration.userGuidance.title.copy(
                text = guidanceTitle
            ),
            null,
            null,
            composer,
            0,
            48
        )
        // This closes the box node opened by startReusableNode; the text must be emitted before
        // this call to become the box's child.
        composer.endNode()
    }
}
