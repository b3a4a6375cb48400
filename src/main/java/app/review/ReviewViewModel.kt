/*
 * Builds the review screen's state on top of the scan session: pages, current index, and
 * navigation flags derived from the selected UUID and page count. Rotation actions are debounced
 * before processPendingPage runs. That step marks progress PROCESSING, runs the rotation lambda on
 * the background dispatcher, and emits a deferred through sideEffects. It waits for that deferred,
 * then commits the session and clears progress.
 */
package app.review

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.ProgressType
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Holds the state of the review screen. */
internal class ReviewViewModel(
  @JvmField internal val config: ReviewScreenConfiguration,
  private val pagesLimit: Int,
  @JvmField internal val scanSession: DocumentScanViewModel,
  internal val bottomBarBackground: GalleroColor,
  internal val topBarBackground: GalleroColor,
  private val backgroundDispatcher: CoroutineDispatcher,
  private val fileIOProcessor: FileIOProcessor,
  arguments: Bundle,
) : ViewModel() {

  /**
   * Rotations (RotatePage, sent by ReviewActionCoroutine); their values are never read, they only
   * trigger processing.
   */
  internal val actions = MutableSharedFlow<PageKey>()

  val selectedPageUuid = MutableStateFlow<String?>(null)
  /**
   * True only while no page is selected. Because sharing is eager, it starts at construction with
   * the initial value true.
   */
  val canNavigateNext =
    selectedPageUuid.map { it == null }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

  internal val pages: StateFlow<List<Page>> = scanSession.document.pagesFlow

  private suspend fun processPendingPage() {
    scanSession.progress.value = ProgressType.PROCESSING
    withContext(backgroundDispatcher, RotatePageSuspendLambda(this, null) as suspend CoroutineScope.() -> Unit)
    // The screen completes this once it has handled the side effect.
    val completion = CompletableDeferred<Boolean>()
    sideEffects.emit(completion)
    // commitChanges and clearing progress run only after the deferred completes, so the session is
    // committed after the screen's handling.
    completion.join()
    scanSession.commitChanges()
    scanSession.progress.value = null
  }

  /**
   * Uses the index of the page whose uuid equals pageIdArg, or 0 when no page matches. Without the
   * argument, it uses the last index when showLastPageWhenAdding is set and there are at least two
   * pages, otherwise 0. For example, five pages, no argument and the flag set give 4.
   */
  @JvmField
  val currentPageIndex =
    MutableStateFlow(
      arguments.getString("pageIdArg")?.let { pageUuid ->
        pages.value.indexOfFirst { it.uuid == pageUuid }.takeIf { it != -1 }
          ?: 0
      }
        ?: if (config.showLastPageWhenAdding && pages.value.size > 1) {
          pages.value.lastIndex
        } else {
          0
        },
    )

  /**
   * Seeded from the document's pages list so the count is correct before the flow first emits.
   */
  private val pageCount: StateFlow<Int> =
    pages
      .map { it.size }
      .stateIn(viewModelScope, SharingStarted.Eagerly, scanSession.document.pages.size)

  fun dispatchAction(action: PageKey) {
    viewModelScope.launch { (ReviewActionCoroutine(this@ReviewViewModel, null) as suspend (PageKey) -> Unit)(action) }
  }

  /**
   * True only while no page is selected and there are at least two pages. The initial value checks
   * only the count, since selection starts null.
   */
  val canNavigatePrevious =
    combine(selectedPageUuid.map { it == null }, pages.map { it.size }) { noPageSelected, count ->
      noPageSelected && count > 1
    }
      .stateIn(viewModelScope, SharingStarted.Eagerly, pageCount.value > 1)

  val sessionState = scanSession.progress

  /**
   * Created without replay, so only collectors active at emit time receive each deferred.
   */
  val sideEffects = MutableSharedFlow<CompletableDeferred<Boolean>>()

  init {
    // Rotations within 300 ms of each other collapse into a single processPendingPage run.
    actions.debounce(300L).onEach { processPendingPage() }.launchIn(viewModelScope)
  }

  /** The current page being displayed. */
  val page
    get() = pages.value[currentPageIndex.value]
}
