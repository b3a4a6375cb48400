/*
 * Runs one review-screen action as a coroutine. create stores the PageKey, and invokeSuspend
 * matches it against the known keys. Each match acts on the ReviewViewModel's scan session,
 * current page index or selected page state. Rotate and reorder hand their work to zb.E_2.F with a
 * dispatcher and may suspend there; every other key acts directly. The delete dialogs are built as
 * ScannerDialogState values whose callbacks dismiss the dialog before doing anything else.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.review

import androidx.lifecycle.viewModelScope
import app.camera.ui.ScannerDialogState
import app.zalrorel.ReorderPagesLambda
import app.zalrorel.clearPagesCoroutine
import app.zalrorel.openCroppingCoroutine
import app.zalrorel.removePageJob
import app.zalrorel.reviewStepCheckJob
import kotlinx.coroutines.launch
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class ReviewActionCoroutine(@JvmField val viewModel: ReviewViewModel, completion: Continuation<*>?) :
    SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * State-machine position: 0 for a fresh run, and 1 to 9 for the branch taken. A later resume
     * reads it to skip straight to the result check.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the PageKey given to create; invokeSuspend casts it back before matching.
     */
    @JvmField
    var action: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ReviewActionCoroutine(viewModel, completion)
        coroutine.action = value
        return coroutine
    }

    /**
     * Each call builds a fresh instance, so every action has its own label and action, and starts
     * it with a success result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as PageKey, p2 as Continuation<*>) as ReviewActionCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                // A failed start result is rethrown before any key is read.
                result.throwOnFailure()
                val action = this.action as PageKey
                // Keys are compared with ==, so singleton keys match directly. IndexHolder is the
                // only key matched by type, and it carries its own index.
                if (action == RotatePage) {
                    this.label = 1
                    val uuid = viewModel.page.uuid
                    val controller = viewModel.scanSession
                    val task = ReviewActionFlowCollector(viewModel, action, null)
                    // label is set to 1 before F. If F suspends, the resume then only checks the
                    // result rather than re-running the rotate branch.
                    if (zb.E_2.F(controller.dispatcher, task, this) === suspended) {
                        return suspended
                    }
                } else if (action == RetakePage) {
                    // Labels 2 to 9 are set even where the branch does not suspend; they matter
                    // only if a resume arrives.
                    this.label = 2
                    val uuid = viewModel.page.uuid
                    viewModel.scanSession.retakePage(uuid)
                } else if (action == CropPage) {
                    this.label = 3
                    val uuid = viewModel.page.uuid
                    val controller = viewModel.scanSession
                    controller.openCroppingCoroutine(uuid)
                } else if (action == ReorderPages) {
                    this.label = 4
                    // Reordering runs ReorderPagesLambda on the session's mainDispatcher, with
                    // label 4 set first for the same resume reason as rotate.
                    if (zb.E_2.F(viewModel.scanSession.mainDispatcher, ReorderPagesLambda(viewModel.scanSession, null), this) === suspended) {
                        return suspended
                    }
                } else if (action == DeletePage) {
                    this.label = 5
                    val uuid = viewModel.page.uuid
                    val controller = viewModel.scanSession
                    val deletePageAlertDialog = controller.configuration.screens.review.deletePageAlertDialog
                    // Confirming dismisses the dialog, then launches removePageJob for this page's
                    // uuid in the session's viewModelScope, as its own job rather than inside this
                    // coroutine.
                    val onConfirm = { controller.dismissAlertDialog(); controller.viewModelScope.launch { removePageJob(controller, uuid) }; Unit }
                    val onDismiss = { controller.dismissAlertDialog() }
                    // The fourth argument dismisses the dialog and retakes the same page.
                    controller.showDialog(
                        ScannerDialogState(
                            deletePageAlertDialog,
                            true,
                            onConfirm,
                            { controller.dismissAlertDialog(); controller.retakePage(uuid) },
                            onDismiss,
                        )
                    )
                } else if (action == AddPage) {
                    this.label = 6
                    viewModel.scanSession.addPage()
                } else if (action == PreviousPage) {
                    // Clamped at 0: from index 0, previous is -1 and the value stays 0.
                    val selected = viewModel.currentPageIndex
                    val previous = selected.value - 1
                    selected.value = if (previous >= 0) previous else 0
                } else if (action == NextPage) {
                    // Clamped to lastIndex: with 3 pages at index 2, next is 3 and the value stays
                    // 2. With no pages, lastIndex is -1, so the value becomes -1.
                    val selected = viewModel.currentPageIndex
                    val next = selected.value + 1
                    val lastIndex = viewModel.pages.value.lastIndex
                    selected.value = if (next > lastIndex) lastIndex else next
                } else if (action == OpenPage) {
                    // Opening stores the current page's uuid as selected; ClosePage, and
                    // BackPressed with a page open, clear it.
                    viewModel.selectedPageUuid.value = viewModel.page.uuid
                } else if (action == ClosePage) {
                    viewModel.selectedPageUuid.value = null
                } else if (action == DeleteAllPages) {
                    val controller = viewModel.scanSession
                    this.label = 7
                    val deleteAllPagesAlertDialog = controller.configuration.screens.review.deleteAllPagesAlertDialog
                    // The actionButton is hidden on the configuration object itself before the
                    // dialog is shown, and the dialog gets null as its fourth callback.
                    deleteAllPagesAlertDialog.actionButton.visible = false
                    // Confirming dismisses the dialog, then launches clearPagesCoroutine in the
                    // session's viewModelScope.
                    val onConfirm = { controller.dismissAlertDialog(); controller.viewModelScope.launch { controller.clearPagesCoroutine() }; Unit }
                    controller.showDialog(
                        ScannerDialogState(
                            deleteAllPagesAlertDialog,
                            true,
                            onConfirm,
                            null,
                            { controller.dismissAlertDialog() },
                        )
                    )
                } else if (action == SubmitPages) {
                    val controller = viewModel.scanSession
                    this.label = 8
                    controller.submitCurrentResult()
                } else if (action is IndexHolder) {
                    // The index is stored as given, without the clamping that PreviousPage and
                    // NextPage apply.
                    viewModel.currentPageIndex.value = action.index
                } else {
                    // Any key not matched above other than BackPressed throws Za.p_2(0).
                    if (action != BackPressed) {
                        throw Za.p_2(0)
                    }
                    this.label = 9
                    val opened = viewModel.selectedPageUuid
                    val outcome: Any?
                    if (opened.value != null) {
                        opened.value = null
                        outcome = Unit
                    } else {
                        val limit = viewModel.scanSession.configuration.outputSettings.pagesScanLimit
                        val controller = viewModel.scanSession
                        // With a page limit of 1 and at least one page stored, back retakes the
                        // current page instead of closing. Any other limit, or an empty document,
                        // leaves the review for the screen before it.
                        if (limit == 1 && controller.document.pages.size >= limit) {
                            controller.retakePage(viewModel.page.uuid)
                            outcome = Unit
                        } else {
                            // Leaving the review is handed to reviewStepCheckJob, launched in the
                            // session's viewModelScope.
                            controller.viewModelScope.launch { reviewStepCheckJob(controller) }
                            outcome = Unit
                        }
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
            }
            // Resumed after one of the suspending branches above.
            1, 2, 3, 4, 5, 6, 7, 8, 9 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Every branch that neither throws nor suspends ends here with Unit.
        return Unit
    }
}
