/*
 * Dispatches a function reference with no arguments to one of several view-model actions chosen by
 * the integer selector, casting the bound receiver to whichever type that selector's branch
 * expects. Selectors 0 to 15 either call one click handler or set one state value to true.
 * Selector 16 sets the states of queued focus event nodes, starting from the focus owner's active
 * target and climbing its ancestors. It then resets the invalidation object. Any other selector
 * sets the VIN scanner intro flag.
 */
package io.gallero.sdk.ui_v2.barcode.common

import J1.a_2
import M1.E0_2
import M1.f_2
import app.documentdata.DocumentDataExtractorViewModel
import app.mrz.ui.MrzScannerViewModelBase
import n1.p_2
import s1.e_2
import s1.g_2
import s1.s_2
import app.textpattern.TextPatternScannerViewModel
import app.vin2.VinScannerViewModel

/**
 * The other constructor arguments go to FunctionReferenceImpl; only selector decides what invoke
 * does, and receiver must be an instance of the type its branch casts to, or ClassCastException is
 * thrown.
 */
internal class ViewModelActionReference(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val selector: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke() {
        // Selectors outside 0 to 16, negatives included, fall to the else branch and set
        // introScreenVisible on a VinScannerViewModel receiver.
        when (selector) {
            // Selectors 0, 1 and 2 all lead to the same onCancelBarcodeCounter call.
            0 -> (receiver as MultipleScanningUseCaseViewModel).onCancelBarcodeCounter()
            1 -> (receiver as MultipleScanningUseCaseViewModel).onCancelBarcodeCounter()
            2 -> (receiver as MultipleScanningUseCaseViewModel).onCancelBarcodeCounter()
            3 -> (receiver as MultipleScanningUseCaseViewModel).onRetryErrorDialogClicked()
            4 -> (receiver as MultipleScanningUseCaseViewModel).onCancelErrorDialogClick()
            5 -> (receiver as SingleScanningUseCaseViewModel).onDiscardResultClick()
            6 -> (receiver as SingleScanningUseCaseViewModel).onSubmitResultClick()
            7 -> (receiver as SingleScanningUseCaseViewModel).onCancelErrorDialogClick()
            8 -> (receiver as SingleScanningUseCaseViewModel).onRetryErrorDialogClicked()
            9 -> (receiver as MultipleScanningUseCaseViewModel).onClearClick()
            10 -> (receiver as MultipleScanningUseCaseViewModel).onSubmitClick()
            11 -> (receiver as FindAndPickUseCaseViewModel).onResetClick()
            12 -> (receiver as FindAndPickUseCaseViewModel).onSubmitClick()
            // Selectors 13 to 15 only set a state value to true and call nothing else.
            13 -> (receiver as DocumentDataExtractorViewModel).previewVisibleState.value = true
            14 -> (receiver as MrzScannerViewModelBase).isLoading.value = true
            15 -> (receiver as TextPatternScannerViewModel).busy.value = true
            16 -> {
                // activeTarget is read once from focusOwner.h; there are three paths: no target, a
                // target whose E is true, and a target whose E is false, which goes straight to
                // the steps at the end.
                val invalidation = receiver as g_2
                val focusOwner = invalidation.a
                val activeTarget = focusOwner.h
                val targetNodes = invalidation.c
                val eventNodes = invalidation.d

                if (activeTarget == null) {
                    // Marks every queued focus event node as inactive.
                    val elements = eventNodes.b
                    val metadata = eventNodes.a
                    // With metadata of size 3, lastGroup is 1 and groups 0 and 1 are scanned; a
                    // size below 2 makes lastGroup negative and skips the scan.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // Each metadata word covers eight one-byte slots; a word that fails
                            // this mask test is skipped whole.
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // Before lastGroup the difference is negative, its inv() is
                                // non-negative and ushr 31 gives 0, so 8 slots; at lastGroup
                                // 0.inv() is -1, ushr 31 gives 1, so 7 slots and the loop then
                                // breaks.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A slot is visited only when its low byte is below 128; its
                                    // element index is group times 8 plus slot, so group 1 slot 3
                                    // is index 11.
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as e_2).e0(
                                            s_2.Inactive
                                        )
                                    }
                                    // Shifting right by 8 moves the next slot's byte into the low
                                    // position.
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group += 1
                        }
                    }
                } else if (activeTarget.E) {
                    // When targetNodes.c(activeTarget) is true, N0 runs first, so focusState is
                    // read from M0 after it.
                    if (targetNodes.c(activeTarget)) {
                        activeTarget.N0()
                    }
                    val focusState = activeTarget.M0()
                    if (!activeTarget.a.E) {
                        a_2.b("visitAncestors called on an unattached node")
                    }
                    var node: p_2? = activeTarget.a
                    var layoutNode = f_2.v(activeTarget)
                    // focusTargetCount counts the nodes with the 0x400 bit met so far on the
                    // climb.
                    var focusTargetCount = 0
                    // Walks up the ancestors and updates the queued focus event nodes on the way.
                    while (layoutNode != null) {
                        // Layout nodes whose V.g has none of the 0x1400 bits in d are skipped
                        // without walking their node chain.
                        if (((layoutNode.V.g as p_2).d and 0x1400) != 0) {
                            while (node != null) {
                                val kindSet = node.c
                                if ((kindSet and 0x1400) != 0) {
                                    if ((kindSet and 0x400) != 0) {
                                        focusTargetCount += 1
                                    }
                                    if (node is e_2 && eventNodes.c(node)) {
                                        // While focusTargetCount is 0 or 1 a matching event node
                                        // gets focusState; once a second node with the 0x400 bit
                                        // has been passed, every later matching event node gets
                                        // ActiveParent.
                                        if (focusTargetCount <= 1) {
                                            (node as e_2).e0(focusState)
                                        } else {
                                            (node as e_2).e0(s_2.ActiveParent)
                                        }
                                        eventNodes.k(node)
                                    }
                                }
                                node = node.e
                            }
                        }
                        // The climb moves to the parent from u(), restarting node at the parent's
                        // V.f, and ends when u() returns null.
                        layoutNode = layoutNode.u()
                        node = layoutNode?.V?.f as E0_2?
                    }
                    // Marks the remaining queued focus event nodes as inactive.
                    val elements = eventNodes.b
                    val metadata = eventNodes.a
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // This is the same group and slot scan as in the no-target path, run
                            // over eventNodes after the climb.
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as e_2).e0(
                                            s_2.Inactive
                                        )
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group += 1
                        }
                    }
                }
                // This runs on all three paths: focusOwner.c() is called when there is no active
                // target or when M0 on focusOwner.c returns Inactive.
                if (focusOwner.h == null || focusOwner.c.M0() == s_2.Inactive) {
                    focusOwner.c()
                }
                // The two b() calls and resetting invalidation.e come last, after every event node
                // state has been set.
                targetNodes.b()
                eventNodes.b()
                invalidation.e = false
            }
            else -> (receiver as VinScannerViewModel).introScreenVisible.value = true
        }
    }
}
