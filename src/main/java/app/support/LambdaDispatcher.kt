package app.support

import kotlin.jvm.internal.Lambda

import gesture.GestureNode

import host.Fallbacks

import node.TraverseAction

import random.RandomSource

class LambdaDispatcher : Lambda<Any?>, (Any?) -> Any? {
    val flag: Int

    /**
     * Flag 3 selects the random branch.
     */
    constructor(arity: Int) : super(arity) {
        flag = 3
    }

    /**
     * value is not stored.
     */
    constructor(flag: Int, value: Any?) : super(1) {
        this.flag = flag
    }

    override fun invoke(x: Any?): Any? {
        return when (flag) {
            0 -> {
                val node = x as AttachableNode
                if (!node.node.isAttached) {
                    TraverseAction.SkipSubtreeAndContinueTraversal
                } else {
                    // Clears the cache of attached nodes only, and detached subtrees are skipped.
                    node.cached = null
                    TraverseAction.ContinueTraversal
                }
            }
            1 -> {
                Fallbacks.reject(x)
                // Always throws after the fallback runs.
                throw NullPointerException()
            }
            2 -> {
                x as GestureNode
                true
            }
            else -> ((RandomSource.platformRandom.current().nextInt(0x7fff0000))).toInt() + 0x00010000
        }
    }
}
