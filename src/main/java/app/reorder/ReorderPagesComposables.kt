/*
 * Shows a grid of document pages that the user reorders by dragging, with an optional guidance
 * banner above it and a top bar. ReorderPagesScreen builds the top bar, collects the view model's
 * pages and hands them with the move callback to ReorderPagesContent, which adds the guidance and
 * the grid. ReorderPagesGrid links a lazy grid to a ReorderableGridState that tracks the dragged
 * item, and draws a floating copy of that page while it is held. Moves reach the view model
 * through onPagePositionChanged, and the new page list comes back through the pages flow.
 */
package app.reorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.document.configuration.ReorderPagesScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import io.gallero.sdk.ui_v2.document.configuration.TopBar
import reorderable.ReorderableGridState
import app.theme.withShadow
import app.ui.localizedText
import app.ui.StyledTextView
import app.pages.FetchData
import app.providers.PreviewFetcherLocals
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import scaffold.ScaffoldSlot

/**
 * The same minimum sets both the adaptive column width and the lower bound of each cell's width.
 */
val minSize = 150.dp
val maxSize = 250.dp
/**
 * Half-transparent white drawn behind a cell while it is being dragged.
 */
val highlightColor = Color.White.copy(alpha = 0.5f)

@Composable
fun ReorderPagesGrid(
    modifier: Modifier,
    onMove: (Int, Int) -> Unit,
    contentPadding: PaddingValues,
    text: StyledText,
    pages: List<ReorderPage>,
) {
    Box(modifier) {
        val gridState = rememberLazyGridState()
        val scope = rememberCoroutineScope()
        // Created once with no keys, so it keeps the onMove from the first composition.
        val reorderState = remember { ReorderableGridState(gridState, scope, onMove) }
        Box(Modifier.padding(contentPadding).fillMaxSize()) {
            // Gives the reorder state the grid's coordinates for mapping pointer positions, and
            // starts its gesture detector once, since pointerInput is keyed on Unit.
            val gridModifier = Modifier.fillMaxSize()
                .onGloballyPositioned { coordinates -> reorderState.onGridPositioned(coordinates) }
                .pointerInput(Unit) { reorderState.detectReorderGestures(this) }
            // Adaptive columns are each at least 150dp wide, so a 400dp-wide grid gets two columns
            // of 200dp. Navigation bar insets are the content padding, so the last row can scroll
            // above the bar.
            LazyVerticalGrid(
                GridCells.Adaptive(minSize),
                gridModifier,
                reorderState.gridState,
                WindowInsets.navigationBars.asPaddingValues(),
            ) {
                // The cell at the dragged index is highlighted in place while its floating copy
                // follows the pointer.
                itemsIndexed(pages) { index, page ->
                    ReorderPageCell(
                        Modifier,
                        text,
                        page,
                        index,
                        reorderState.draggingItem.value?.index == index
                    )
                }
            }
            // Floating copy of the page that is currently dragged
            val draggingItem = reorderState.draggingItem.value
            // Shown only while a drag is active. pages[draggingItem.index] needs that index to lie
            // inside the current list.
            if (draggingItem != null) {
                val page = pages[draggingItem.index]
                val density = LocalDensity.current
                // Converts the measured pixel size to dp, so the floating copy matches the size of
                // the grid cell.
                val width = with(density) { draggingItem.size.width.toDp() }
                val height = with(density) { draggingItem.size.height.toDp() }
                // Remembered inside the if, so it holds the drag-start offset for the length of
                // one drag. draggingItemOffset adds the current movement to it.
                val initialOffset = remember { draggingItem.offset }
                // zIndex 1 draws the copy above the grid's cells.
                ReorderPageCell(
                    Modifier.zIndex(1f)
                        .size(width, height)
                        .offset { reorderState.draggingItemOffset(initialOffset) },
                    text,
                    page,
                    draggingItem.index,
                    true
                )
            }
        }
    }
}

@Composable
fun UserGuidance(modifier: Modifier = Modifier, configuration: UserGuidanceConfiguration) {
    // Guidance banner at least 40dp high. Its visibility, background and title come straight from
    // the configuration.
    StyledTextView(
        modifier.fillMaxWidth().defaultMinSize(minHeight = 40.dp).clip(RectangleShape),
        configuration.visible,
        configuration.background,
        configuration.title,
    )
}

@Composable
fun ReorderPageCell(
    modifier: Modifier,
    text: StyledText,
    page: ReorderPage,
    index: Int,
    isDragging: Boolean,
) {
    val backgroundColor = if (isDragging) highlightColor else Color.Transparent
    // testTag is the position as a string, so tests find a cell by index. aspectRatio 0.75 gives a
    // 200dp-wide cell a height of about 267dp. The 24dp padding sits inside the highlight.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) { testTag = index.toString() }
            .aspectRatio(0.75f)
            .clip(MaterialTheme.shapes.small)
            .background(backgroundColor, RectangleShape)
            .padding(24.dp)
            .widthIn(minSize, maxSize),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The preview is loaded through the fetcher factory from PreviewFetcherLocals for
            // FetchData models, built from the page's previewUri and 0.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(FetchData(page.previewUri, 0))
                    .fetcherFactory(PreviewFetcherLocals.localFetcherFactory.current, FetchData::class.java)
                    .build(),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentScale = ContentScale.Fit
            )
            // The label is formatted with index + 1, so the first page is numbered 1.
            if (text.visible) {
                Spacer(Modifier.height(6.dp))
                Box {
                    Text(
                        text = text.localizedText().format(index + 1),
                        color = text.color.colorOrPalette(),
                        style = MaterialTheme.typography.titleSmall.withShadow(text.useShadow)
                    )
                }
            }
            Spacer(Modifier.height(3.dp))
        }
    }
}

@Composable
fun ReorderPagesScreen(
    modifier: Modifier,
    viewModel: ReorderPagesViewModel,
    paddingValues: PaddingValues,
    onClose: () -> Unit,
) {
    // Built once. Title and back button are passed as lambdas, so they read
    // viewModel.configuration each time they are invoked, while topBarColor is read only at
    // creation.
    val topBar = remember {
        val confirmButton: @Composable (Any?) -> Unit = { ReorderTopBarTitle(viewModel) }
        GalleroLocalTopBar(
            { viewModel.configuration.topBarTitle },
            { viewModel.configuration.topBarBackButton },
            { ScaffoldSlot.CANCEL_ICON },
            viewModel.topBarColor,
            confirmButton as Function3<Any?, Any?, Any?, Any?>
        )
    }
    Column(modifier.background(viewModel.configuration.backgroundColor.colorOrPalette(), RectangleShape)) {
        TopBar(topBar, goBack = onClose)
        // weight(1f) gives the content all the height left under the top bar.
        val contentModifier = Modifier.weight(1f).fillMaxWidth().padding(paddingValues)
        // Recomposes whenever the pages flow emits, which is how a completed move shows up in the
        // grid.
        val pages = viewModel.pages.collectAsState().value
        // Keeps one function reference for each view model, so recomposition does not create a new
        // callback.
        val onMove = remember(viewModel) { viewModel::onPagePositionChanged }
        ReorderPagesContent(contentModifier, viewModel.configuration, pages, onMove)
    }
}

@Composable
fun ReorderPagesContent(
    modifier: Modifier,
    configuration: ReorderPagesScreenConfiguration,
    pages: List<ReorderPage>,
    onMove: (Int, Int) -> Unit,
) {
    // The configured background is painted here as well as on the screen's outer column.
    Column(modifier.fillMaxSize().background(configuration.backgroundColor.colorOrPalette(), RectangleShape)) {
        UserGuidance(configuration = configuration.guidance)
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // Zero padding here, because the screen has already applied paddingValues to this
            // content.
            ReorderPagesGrid(
                Modifier.fillMaxSize(),
                onMove,
                PaddingValues(0.dp),
                configuration.pageTextStyle,
                pages
            )
        }
    }
}

/** The reorder screen as the flow's screen lambda calls it, with the composer passed in. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object ReorderPagesComposables {
    @JvmStatic
    fun ReorderPagesScreen(
        modifier: n1.q_2, viewModel: ReorderPagesViewModel, paddingValues: Any, onClose: Function0<*>,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        // Wraps the top-level ReorderPagesScreen in a composable lambda and invokes it with the
        // given composer, passing 0 for the changed flags.
        val call: @Composable () -> Unit = {
            app.reorder.ReorderPagesScreen(modifier as Modifier, viewModel, paddingValues as PaddingValues, onClose as () -> Unit)
        }
        (call as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
    }
}
