@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.review

import callbacks.ControllerAction
import dialogs.AlertDialogState
import workflow.CropPageTask
import workflow.DeletePageCallback
import workflow.RotatePageTask
import workflow.SubmitTask
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class ReviewActionCoroutine(@JvmField val viewModel: ReviewViewModel, completion: Continuation<*>?) :
    SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var action: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ReviewActionCoroutine(viewModel, completion)
        coroutine.action = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a fresh instance, so every action starts its state machine at label 0.
        return (create(p1 as PageKey, p2 as Continuation<*>) as ReviewActionCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                val action = this.action as PageKey
                if (action == RotatePage.INSTANCE) {
                    // The label is set before each suspending call. On resume the call lands in
                    // the label 1–9 branch, which only checks the result.
                    this.label = 1
                    val uuid = viewModel.currentPage().uuid
                    val controller = viewModel.controller
                    val task = RotatePageTask(controller, uuid, null)
                    if (zb.E_2.F(controller.dispatcher, task, this) === suspended) {
                        return suspended
                    }
                } else if (action == RetakePage.INSTANCE) {
                    this.label = 2
                    val uuid = viewModel.currentPage().uuid
                    if (viewModel.controller.retakePage(uuid, this) === suspended) {
                        return suspended
                    }
                } else if (action == CropPage.INSTANCE) {
                    this.label = 3
                    val uuid = viewModel.currentPage().uuid
                    val controller = viewModel.controller
                    val task = CropPageTask(controller, uuid, null)
                    if (zb.E_2.F(controller.dispatcher, task, this) === suspended) {
                        return suspended
                    }
                } else if (action == ReorderPages.INSTANCE) {
                    this.label = 4
                    if (ReviewViewModel.reorderPages(viewModel, this) === suspended) {
                        return suspended
                    }
                } else if (action == DeletePage.INSTANCE) {
                    this.label = 5
                    val uuid = viewModel.currentPage().uuid
                    val controller = viewModel.controller
                    val deletePageAlertDialog = controller.configuration.screens.review.deletePageAlertDialog
                    val onConfirm = DeletePageCallback(controller, uuid, 0)
                    val onDismiss = DeletePageCallback(controller, uuid, 1)
                    controller.showDialog(
                        AlertDialogState(
                            deletePageAlertDialog,
                            true,
                            onConfirm,
                            onDismiss,
                            null,
                            34
                        )
                    )
                } else if (action == AddPage.INSTANCE) {
                    this.label = 6
                    if (viewModel.controller.addPage(this) === suspended) {
                        return suspended
                    }
                } else if (action == PreviousPage.INSTANCE) {
                    val selected = viewModel.selectedIndex
                    // Moving back clamps at 0. For example, selected 0 gives -1, which is stored
                    // as 0.
                    val previous = (selected.getValue() as Number).toInt() - 1
                    selected.j(null, if (previous >= 0) previous else 0)
                } else if (action == NextPage.INSTANCE) {
                    val selected = viewModel.selectedIndex
                    val next = (selected.getValue() as Number).toInt() + 1
                    val lastIndex = kotlin.collections.x_2.f(viewModel.pages.getValue() as List<*>)
                    // Moving forward clamps at the last index. With three pages, selected 2 gives
                    // 3, which is stored as 2.
                    selected.j(null, if (next > lastIndex) lastIndex else next)
                } else if (action == OpenPage.INSTANCE) {
                    viewModel.openedPage.i(viewModel.currentPage())
                } else if (action == ClosePage.INSTANCE) {
                    viewModel.openedPage.i(null)
                } else if (action == DeleteAllPages.INSTANCE) {
                    val controller = viewModel.controller
                    this.label = 7
                    val deleteAllPagesAlertDialog = controller.configuration.screens.review.deleteAllPagesAlertDialog
                    // The confirm button stays, and the action button is hidden on this dialog
                    // configuration before it is shown.
                    deleteAllPagesAlertDialog.actionButton.visible = false
                    val onConfirm = ControllerAction(controller, 6)
                    controller.showDialog(
                        AlertDialogState(
                            deleteAllPagesAlertDialog,
                            true,
                            onConfirm,
                            null,
                            null,
                            50
                        )
                    )
                } else if (action == SubmitPages.INSTANCE) {
                    val controller = viewModel.controller
                    this.label = 8
                    val task = SubmitTask(controller, null)
                    if (zb.E_2.F(controller.dispatcher, task, this) === suspended) {
                        return suspended
                    }
                } else if (action is SelectPage) {
                    viewModel.selectedIndex.j(null, Integer(action.index))
                } else {
                    // Any key that matches none of the branches above, and is not BackPressed,
                    // throws Za.p_2(0).
                    if (action != BackPressed.INSTANCE) {
                        throw Za.p_2(0)
                    }
                    this.label = 9
                    val opened = viewModel.openedPage
                    val outcome: Any?
                    if (opened.getValue() != null) {
                        opened.i(null)
                        outcome = Unit
                    } else {
                        val limit = viewModel.pageLimit
                        val controller = viewModel.controller
                        // With a page limit of 1 and at least one page stored, back retakes the
                        // current page instead of closing. Any other limit, or an empty document,
                        // closes the controller.
                        if (limit == 1 && controller.document().pages.size >= limit) {
                            outcome = controller.retakePage(viewModel.currentPage().uuid, this)
                        } else {
                            controller.close()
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
        return Unit
    }
}
