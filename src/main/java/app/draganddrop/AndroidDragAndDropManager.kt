/*
 * Receives platform drag events as a View drag listener and passes each one into a tree of
 * DragAndDropNode objects rooted at rootDragAndDropNode. Each action first builds one value from
 * the event with k(19, event), and every node call receives that value. Drag start and drag end
 * visit the root first and then its descendants through NodeTraversal. The other actions go
 * through the root node's own dispatch methods. The interestedNodes set is walked when a drag
 * starts and emptied when it ends.
 */
package app.draganddrop

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import collection.ItemSet
import collection.ItemSetIterator
import com.google.android.gms.internal.location.k
import dispatch.NodeDispatch
import dragcheck.DragStartCheck
import kotlin.jvm.internal.E_2
import node.NodeTraversal
import node.TraversalAction

class AndroidDragAndDropManager : DragAndDropManager, View.OnDragListener {
    val rootDragAndDropNode: DragAndDropNode = DragAndDropNode().apply { timestamp = 0L }
    val interestedNodes = ItemSet(0)
    val modifier = `AndroidDragAndDropManager$modifier$1`(this)

    /**
     * Only a drop or a drag start can return true; every other action, including unknown ones,
     * returns false.
     */
    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragEvent = k(19, event)

        return when (event.action) {
            DragEvent.ACTION_DRAG_EXITED -> {
                rootDragAndDropNode.dispatchDragEnded(dragEvent)
                false
            }
            DragEvent.ACTION_DROP -> {
                rootDragAndDropNode.dispatchDrop(dragEvent)
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                rootDragAndDropNode.dispatchDragMoved(dragEvent)
                false
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                // Visit the root first, then its descendants while the visitor asks to go on.
                val endDispatch = NodeDispatch(20, dragEvent)
                if (endDispatch.invoke(rootDragAndDropNode) == TraversalAction.ContinueTraversal) {
                    NodeTraversal.traverseDescendants(rootDragAndDropNode, endDispatch)
                }
                // Clearing the set here makes the next drag start with it empty, so nodes from
                // this drag are not notified again.
                interestedNodes.clear()
                false
            }
            DragEvent.ACTION_DRAG_STARTED -> {
                val hasInterest = E_2(0)
                val startCheck = DragStartCheck(dragEvent, rootDragAndDropNode, hasInterest)
                if (startCheck.invoke(rootDragAndDropNode) == TraversalAction.ContinueTraversal) {
                    NodeTraversal.traverseDescendants(rootDragAndDropNode, startCheck)
                }
                val result = hasInterest.a
                // Each node held in interestedNodes at this point gets notifyDragStarted, after
                // the start check has run over the whole tree.
                val iterator = ItemSetIterator(interestedNodes)
                while (iterator.hasNext()) {
                    (iterator.next() as DragAndDropNode).notifyDragStarted(dragEvent)
                }
                result
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                rootDragAndDropNode.dispatchDragExited(dragEvent)
                false
            }
            else -> false
        }
    }
}
