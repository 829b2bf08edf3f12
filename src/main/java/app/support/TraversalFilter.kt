/*
 * Acts as a single-argument traversal callback that reports its outcome through a Ref.BooleanRef
 * shared with the caller, which reads it after the walk. Type 0 marks that some attached
 * drag-and-drop node exists and prunes detached subtrees. Type 1 stops at the first hover-icon
 * node under the cursor and clears the flag. Any other type returns a Boolean for each scrollable
 * container, latching the flag on the first enabled one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.support

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import androidx.compose.ui.draganddrop.DragAndDropNode as AttachableNode
import androidx.compose.ui.input.pointer.PointerHoverIconModifierNode as GestureNode

import androidx.compose.ui.node.TraversableNode as Traversable
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraverseAction

import androidx.compose.foundation.gestures.ScrollableContainerNode as ScrollContainerNode

class TraversalFilter : Lambda<Any?>, (Any?) -> Any? {
    val type: Int
    /**
     * Shared with the creating code, which reads element once traversal ends; every branch may
     * write it.
     */
    val flag: Ref.BooleanRef

    /**
     * delegate and node are ignored; this form always selects type 0.
     */
    constructor(delegate: ViewDelegate?, node: AttachableNode?, flag: Ref.BooleanRef) : super(1) {
        type = 0
        this.flag = flag
    }

    constructor(flag: Ref.BooleanRef, type: Int) : super(1) {
        this.type = type
        this.flag = flag
    }

    override fun invoke(x: Any?): Any? {
        return when (type) {
            0 ->  {
                val node = x as AttachableNode
                // Detached nodes skip their whole subtree; an attached one sets flag.
                if (!node.isAttached) {
                    TraverseAction.SkipSubtreeAndContinueTraversal
                } else {
                    flag.element = true
                    TraverseAction.ContinueTraversal
                }
            }
            1 -> {
                val node = x as GestureNode
                // The first node with the cursor inside it clears the flag and cancels the
                // traversal, so later nodes are never visited.
                if (node.cursorInBoundsOfNode) {
                    flag.element = false
                    TraverseAction.CancelTraversal
                } else {
                    TraverseAction.ContinueTraversal
                }
            }
            else -> {
                val node = x as Traversable
                // Once the flag is true, every later node returns false without the
                // ScrollContainerNode cast.
                if (flag.element) false
                else {
                    // Otherwise enabled is stored in the flag and its negation returned, so the
                    // first enabled container yields false and latches the flag; a disabled one
                    // yields true and leaves the flag false.
                    val canScrollForward = (node as ScrollContainerNode).enabled
                    flag.element = canScrollForward
                    !canScrollForward
                }
            }
        }
    }
}
