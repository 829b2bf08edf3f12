/*
 * Wraps one single-argument function whose behaviour depends on flag, which is fixed at
 * construction. Flag 0 treats the argument as a drag-and-drop node during a descendant traversal:
 * a detached node skips its subtree, while an attached one gets onDetach and traversal continues.
 * Flag 2 casts to the hover-icon node and answers true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import kotlin.jvm.internal.Lambda

import androidx.compose.ui.input.pointer.PointerHoverIconModifierNode as GestureNode
import androidx.compose.ui.draganddrop.DragAndDropNode as AttachableNode

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraverseAction

import java.util.concurrent.ThreadLocalRandom

class LambdaDispatcher : Lambda<Any?>, (Any?) -> Any? {
    val flag: Int

    /**
     * Forwards arity to Lambda but sets flag to 3, so invoke always reaches the random-number
     * branch.
     */
    constructor(arity: Int) : super(arity) {
        flag = 3
    }

    /**
     * The value argument is ignored and the arity is fixed at 1.
     */
    constructor(flag: Int, value: Any?) : super(1) {
        this.flag = flag
    }

    override fun invoke(x: Any?): Any? {
        // Any flag other than 0, 1 or 2 returns a random Int: nextInt yields 0..0x7ffeffff, and
        // adding 0x10000 gives a value from 0x10000 to 0x7fffffff.
        return when (flag) {
            0 -> {
                val node = x as AttachableNode
                if (!node.node.isAttached) {
                    TraverseAction.SkipSubtreeAndContinueTraversal
                } else {
                    node.onDetach()
                    TraverseAction.ContinueTraversal
                }
            }
            1 -> {
                // Always throws.
                throw NullPointerException()
            }
            2 -> {
                x as GestureNode
                true
            }
            else -> ((ThreadLocalRandom.current().nextInt(0x7fff0000))).toInt() + 0x00010000
        }
    }
}
