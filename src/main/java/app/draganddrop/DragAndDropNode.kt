/*
 * Models one drag-and-drop target that links to two other nodes, sibling and child, and passes
 * each drag event along those links. Moves decide which node is under the pointer and keep it in
 * child, so later drop, exit and end calls follow the node that was last hit. Detaching the node,
 * or ending a drag, drops those links so stale targets are no longer reached.
 */
package app.draganddrop

import com.google.android.gms.internal.location.k
import kotlin.jvm.internal.I_2
import modifier.NodeBase
import node.NodeTraversal
import node.TimestampReceiver
import node.Traversable
import search.NodeSearch
import shared.DragPositions
import shared.HitTest

class DragAndDropNode :
    NodeBase(),
    Traversable,
    TimestampReceiver {
    
    var timestamp: Long = 0L
    
    var sibling: DragAndDropNode? = null
    var child: DragAndDropNode? = null

    override fun onDetach() {
        sibling = null
        child = null
    }

    /**
     * Prefers child over sibling, and a node with neither link returns false.
     */
    fun dispatchDrop(dragEvent: k): Boolean {
        return if (child == null) {
            sibling?.dispatchDrop(dragEvent) ?: false
        } else {
            child?.dispatchDrop(dragEvent) ?: false
        }
    }

    /**
     * Unlike drop, this prefers sibling and falls back to child.
     */
    fun dispatchDragExited(dragEvent: k) {
        if (sibling == null) {
            child?.dispatchDragExited(dragEvent)
        } else {
            sibling?.dispatchDragExited(dragEvent)
        }
    }

    /**
     * Ends the drag on both links, then forgets the child so that the next move searches again for
     * a target.
     */
    fun dispatchDragEnded(dragEvent: k) {
        sibling?.dispatchDragEnded(dragEvent)
        child?.dispatchDragEnded(dragEvent)
        child = null
    }

    fun dispatchDragMoved(dragEvent: k) {
        val childNode = child

        // If the previous child still contains the event position, keep it;
        // otherwise search the attached descendants for the node under the event.
        val hit = when {
            childNode != null && HitTest.contains(childNode, DragPositions.positionOf(dragEvent)) -> childNode
            !node.isAttached -> null
            else -> {
                val found = I_2(0)
                NodeTraversal.traverseDescendants(this, NodeSearch(15, found, this, dragEvent))
                found.a
            }
        } as DragAndDropNode?

        when {
            // Example: with no previous child and a new hit, the hit gets an exit and then a move,
            // and the sibling is ended. If the same node is hit both times, it is only moved. If
            // neither is present, the sibling is moved instead.
            hit != null && childNode == null -> {
                hit.dispatchDragExited(dragEvent)
                hit.dispatchDragMoved(dragEvent)
                sibling?.dispatchDragEnded(dragEvent)
            }
            hit == null && childNode != null -> {
                sibling?.let {
                    it.dispatchDragExited(dragEvent)
                    it.dispatchDragMoved(dragEvent)
                }
                childNode.dispatchDragEnded(dragEvent)
            }
            hit != childNode -> {
                hit?.let {
                    it.dispatchDragExited(dragEvent)
                    it.dispatchDragMoved(dragEvent)
                }
                childNode?.dispatchDragEnded(dragEvent)
            }
            hit != null -> {
                hit.dispatchDragMoved(dragEvent)
            }
            else -> sibling?.dispatchDragMoved(dragEvent)
        }
        // Records the new target, or null when nothing was hit, for the next move.
        child = hit
    }

    fun notifyDragStarted(dragEvent: k) {
        // If sibling is non-null, its call yields Unit and the elvis stops there, so child is told
        // only when there is no sibling.
        sibling?.notifyDragStarted(dragEvent) ?: child?.notifyDragStarted(dragEvent)
    }

    override fun traverseKey(): Any = DragAndDropTraverseKey.instance

    override fun receiveTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }
}
