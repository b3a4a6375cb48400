/*
 * Renders one of two composable bodies, fixed at construction: caseIndex 0 from the public
 * constructor, 1 from the internal one. The fields model, owner, payload and container hold
 * different types in each case and are cast back in invoke. Case 0 provides the selected state
 * value as LocalPolygonState around a remembered polygon content lambda. Case 1 builds a Box
 * holding a Column with the top bar and ReviewScreen, then, still inside the Box, a zoom overlay
 * for the page whose uuid matches the selected one. Click callbacks are remembered per reviewModel
 * so recompositions pass the same instances.
 */
package app.camera5

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.y_2
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.locals.LocalPolygonState
import app.ui.insets.ScreenModifiers
import app.review.ReviewScreen
import app.review.ReviewViewModel
import app.review.ZoomablePage
import app.zalrorel.ViewActionSupplier
import app.camera.ui.ScreenContentLambda2
import app.scan.ui.ZoomOverlayKt
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.DocumentPolygonConfiguration
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import io.gallero.sdk.ui_v2.document.configuration.TopBar
import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay

/**
 * Composable content with two variants chosen by [caseIndex]: 0 provides the state value to
 * [LocalPolygonState] around the polygon overlay content; 1 lays out the review screen with its
 * top bar, the page content and the zoom overlay for the current page.
 */
class ReviewScreenContent private constructor(
    private val caseIndex: Int,
    private val selectedPageState: State<*>,
    private val model: Any,
    private val owner: Any,
    private val payload: Any?,
    private val container: Any,
) : (Composer, Int) -> Unit {

    /**
     * Polygon variant: configuration is stored in model, scanViewModel in owner and stateHolder in
     * container, so case 0 casts them back in that arrangement.
     */
    constructor(
        selectedPageState: MutableState<*>,
        configuration: DocumentPolygonConfiguration,
        scanViewModel: CameraScreenViewModel,
        payload: Any?,
        stateHolder: MutableState<*>,
    ) : this(0, selectedPageState, configuration, scanViewModel, payload, stateHolder)

    /**
     * Review variant: reviewModel goes to model, topBar to owner, contentPadding to payload and
     * modifier to container; case 1 depends on this mapping for its casts.
     */
    internal constructor(
        modifier: Modifier,
        reviewModel: ReviewViewModel,
        topBar: GalleroLocalTopBar,
        contentPadding: PaddingValues,
        selectedPageState: State<*>,
    ) : this(1, selectedPageState, reviewModel, topBar, contentPadding, modifier)

    /**
     * Any caseIndex other than 0 takes the review branch, but the two constructors only produce 0
     * or 1.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (caseIndex) {
            0 -> {
                // When the low two bits of flags equal 2 and the composer allows skipping, the
                // group is skipped and the earlier output stays as it was.
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val scanViewModel = owner as CameraScreenViewModel
                val stateHolder = container as MutableState<*>
                val configuration = model as DocumentPolygonConfiguration
                // The current selectedPageState value is read here and provided to the content
                // lambda, so the lambda sees it through LocalPolygonState rather than as a
                // parameter.
                y_2.a(
                    LocalPolygonState provides selectedPageState.value,
                    rememberComposableLambda(
                        588121401,
                        true,
                        ScreenContentLambda2(configuration, scanViewModel, payload, stateHolder, 2),
                        composer
                    ),
                    composer,
                    56
                )
            }
            else -> {
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // These casts succeed only for instances built by the internal constructor, which
                // places the review model and top bar in these fields.
                val reviewModel = model as ReviewViewModel
                val topBar = owner as GalleroLocalTopBar

                // Box(Modifier) layout node
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // Same hand-built node sequence as the Column below: capture key hash, locals and
                // modifier, open, create or reuse, set properties, and close with a matching
                // endNode.
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifier = composer.materializeModifier(Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    composer.updateRememberedValue(boxKeyHash)
                    composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)

                val screenConfiguration: ReviewScreenConfiguration = reviewModel.config
                // The configured background is resolved to a color value through the composer and
                // wrapped as a Compose Color.
                val backgroundColor = Color(screenConfiguration.backgroundColor.colorOrPalette_WaAFU9c(composer as androidx.compose.runtime.m_2, 0).toULong())
                // The background is applied to the caller's modifier first, and screenInsets is
                // applied to the result.
                val columnModifier = ScreenModifiers.screenInsets((container as Modifier)
                    .background(backgroundColor, RectangleShape))

                // Column(columnModifier) layout node
                val columnPolicyCall: @Composable () -> MeasurePolicy = { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                // The column measure policy (top arrangement, start alignment) is obtained by
                // calling the composable lambda directly with this composer.
                val columnPolicy = (columnPolicyCall as (Composer, Int) -> MeasurePolicy)(composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materializeModifier(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)

                val dialogState = reviewModel.sessionState
                // noDialog is true only while sessionState holds null, and it is passed to the top
                // bar.
                val noDialog = dialogState.collectAsState(composer).value == null
                composer.startReplaceGroup(5004770)
                val closeChanged = composer.changed(reviewModel)
                var closeAction = composer.rememberedValue()
                // The close action is rebuilt only when reviewModel changes or nothing is
                // remembered yet; otherwise the same instance is reused.
                if (closeChanged || closeAction === Composer.Empty) {
                    closeAction = ViewActionSupplier(reviewModel, 3)
                    composer.updateRememberedValue(closeAction)
                }
                val onClose = closeAction as () -> Unit
                composer.endReplaceGroup()
                // The top bar is emitted first, so it sits above the weighted content in the
                // column.
                val topBarCall: @Composable () -> Unit = { TopBar(topBar, noDialog, goBack = onClose) }
                (topBarCall as (Composer, Int) -> Unit)(composer, 6)

                // Weight 1 with fill makes the review content take the column height left after
                // the top bar, and contentPadding is applied inside that area.
                val weight = LayoutWeightElement(1.0f, true)
                val contentModifier = weight
                    .fillMaxWidth(1.0f)
                    .padding(payload as PaddingValues)
                // The selected state must hold a Number; for example, a value of 2 gives
                // selectedIndex 2. Any other type makes the cast throw.
                val selectedIndex = (selectedPageState.value as Number).toInt()
                val pages = reviewModel.scanSession.document.pagesFlow.collectAsState(composer).value
                val pageCounter = pages.size
                // isLoading holds the current value of canNavigatePrevious and is passed to
                // ReviewScreen in that position.
                val isLoading = reviewModel.canNavigatePrevious.collectAsState(composer).value
                composer.startReplaceGroup(5004770)
                val actionChanged = composer.changed(reviewModel)
                var uiAction = composer.rememberedValue()
                if (actionChanged || uiAction === Composer.Empty) {
                    // A bound reference to dispatchAction is remembered per reviewModel, so
                    // ReviewScreen receives a stable callback.
                    uiAction = reviewModel::dispatchAction
                    composer.updateRememberedValue(uiAction)
                }
                val onUiAction = uiAction as (Any?) -> Unit
                composer.endReplaceGroup()
                val dialog = dialogState.collectAsState(composer).value
                val color: GalleroColor = reviewModel.bottomBarBackground
                ReviewScreen(
                    contentModifier,
                    reviewModel.config,
                    reviewModel.scanSession.configuration.outputSettings.pagesScanLimit,
                    pageCounter,
                    color,
                    pages,
                    isLoading,
                    selectedIndex,
                    onUiAction,
                    dialog,
                    reviewModel.sideEffects,
                    composer as androidx.compose.runtime.m_2,
                    0
                )
                // This closes the Column. The zoom overlay emitted after it is a later child of
                // the Box and is placed over the column.
                composer.endNode()

                val selectedUuid = reviewModel.selectedPageUuid.collectAsState(composer).value
                // pageValue is null when no page uuid matches the selected uuid, including when
                // pages is empty; in that case no overlay is emitted.
                val pageValue: Page? = pages.firstOrNull { it.uuid == selectedUuid }
                // This group wraps the conditional overlay, so adding or removing the overlay does
                // not shift the groups that follow.
                composer.startReplaceGroup(503662299)
                // Full-screen zoom overlay for the current page.
                if (pageValue != null) {
                    val uuid = pageValue.uuid
                    val documentFileUri: Uri = pageValue.documentFileUri
                    // The zoomable page is built from the matched page's uuid and document file
                    // uri.
                    val zoomable = ZoomablePage(uuid, documentFileUri)
                    val zoomOverlay: ZoomOverlay = screenConfiguration.zoomOverlay
                    composer.startReplaceGroup(5004770)
                    val dismissChanged = composer.changed(reviewModel)
                    var dismissAction = composer.rememberedValue()
                    if (dismissChanged || dismissAction === Composer.Empty) {
                        // The dismiss action is remembered per reviewModel in the same way as the
                        // close action.
                        dismissAction = ViewActionSupplier(reviewModel, 4)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val onDismiss = dismissAction as () -> Unit
                    composer.endReplaceGroup()
                    ZoomOverlayKt.ZoomOverlay(null, zoomOverlay, zoomable, 18.0f, 0.0f, 0.0f, 0.0f, null, onDismiss, composer, 3072)
                }
                composer.endReplaceGroup()
                // This closes the outer Box opened at the start of this branch.
                composer.endNode()
            }
        }
    }
}
