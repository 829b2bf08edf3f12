package app.layout

import app.layout.k_2
import android.view.View
import e1.t_2
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import r3.x_2
import v1.d0_2
import v1.f0_2
import v1.h0_2
import v1.k0_2
import v1.o0_2
import v1.z0_2
import x.s1

/**
 * One lambda class serves several unrelated actions, chosen by switchId. The three fields hold
 * whatever each branch casts them to, so a value of the wrong type fails with ClassCastException
 * when the lambda runs.
 */
class MultiTaskLambda(
    val super_id: Any?,
    val payload: Any?,
    val extra: Any?,
    val switchId: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Selects branch 0 with super_id holding the node, payload the coordinator and extra the rect
     * provider.
     */
    constructor(node: k_2, coordinator: z0_2, rectProvider: () -> Any?) : this(node, coordinator, rectProvider, 0)

    /**
     * Selects branch 4. The canvas goes into super_id and the coordinator into payload, the
     * reverse of the parameter order.
     */
    constructor(coordinator: z0_2, canvas: t_2, layer: h1.b_2) : this(canvas, coordinator, layer, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                val node = super_id as k_2
                val focusedNodeRect = k_2.o0(node, payload as z0_2, extra as () -> d1.d_2?)
                // A null rect from the provider means there is nothing to bring into view, so null
                // is returned rather than an exception.
                if (focusedNodeRect == null) {
                    return null
                }
                val requester = node.q
                // An x_3 of 0L means the requester has no placed size yet, and the rect cannot be
                // computed from it.
                if (q2.j.a(requester.x_3, 0L)) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // flips the sign of both packed float components
                return focusedNodeRect.h(requester.s0(focusedNodeRect, requester.x_3) xor -0x7fffffff80000000L)
            }
            1 -> {
                var certList = payload as List<Certificate>
                val cleaner = (super_id as r7.d_2).b
                // With no cleaner the list passes through unchanged. Any entry that is not an
                // X509Certificate then fails the cast below.
                if (cleaner != null) {
                    certList = cleaner.u(certList, extra as String)
                }
                return certList.map { certificate ->
                    certificate as X509Certificate
                }
            }
            2 -> {
                val resultRef = super_id as Ref.ObjectRef<Any?>
                val shape = (payload as v.i_2).r
                val drawScope = extra as f0_2
                // The shape's result is delivered through resultRef, and the branch itself returns
                // Unit.
                resultRef.element = shape.d(
                    drawScope.d.e.r(),
                    drawScope.layoutDirection,
                    drawScope
                )
                return Unit
            }
            3 -> {
                val nodeDelegate = extra as k0_2
                val passDelegate = super_id as h0_2
                val layoutDelegate = passDelegate.z
                // Each child's k is saved into j_2 and then set to Int.MAX_VALUE as a marker. Any
                // child still holding the marker after measurables run was not reassigned.
                layoutDelegate.j_2 = 0
                val children = layoutDelegate.a.u()
                val childCount = children.f
                if (childCount > 0) {
                    val content = children.d
                    var index = 0
                    do {
                        // The `!!` throws if a child has no lookahead delegate, which this branch
                        // assumes every child has.
                        val lookaheadDelegate = (content[index] as d0_2).z.s!!
                        lookaheadDelegate.j_2 = lookaheadDelegate.k
                        lookaheadDelegate.k = Int.MAX_VALUE
                        if (lookaheadDelegate.l == 2) {
                            lookaheadDelegate.l = 3
                        }
                    } while (++index < childCount)
                }
                val layoutNode = layoutDelegate.a
                val secondChildren = layoutNode.u()
                val secondCount = secondChildren.f
                if (secondCount > 0) {
                    val content = secondChildren.d
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as d0_2).z.s!!
                        lookaheadDelegate.s
                    } while (++index < secondCount)
                }

                val relayoutNode = passDelegate.k().N
                if (relayoutNode != null) {
                    // The layer flag is set only for the duration of measurables.k0().n() and
                    // cleared afterwards.
                    val placingFlag = relayoutNode.k
                    val nodes = nodeDelegate.a.m() as n0.a_2
                    val nodeCount = nodes.d.f
                    for (i in 0 until nodeCount) {
                        val layer = ((nodes.get(i) as d0_2).y.d as z0_2).z0()
                        if (layer != null) {
                            layer.k = placingFlag
                        }
                    }
                }
                val measurables = payload as o0_2
                measurables.k0().n()
                // N is read again here instead of reusing relayoutNode, so the clearing depends on
                // state after the call above.
                if (passDelegate.k().N != null) {
                    val nodes = nodeDelegate.a.m() as n0.a_2
                    val nodeCount = nodes.d.f
                    for (i in 0 until nodeCount) {
                        val layer = ((nodes.get(i) as d0_2).y.d as z0_2).z0()
                        if (layer != null) {
                            layer.k = false
                        }
                    }
                }
                val thirdChildren = layoutNode.u()
                val thirdCount = thirdChildren.f
                if (thirdCount > 0) {
                    val content = thirdChildren.d
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as d0_2).z.s!!
                        val previous = lookaheadDelegate.j_2
                        val current = lookaheadDelegate.k
                        // For example, j_2 = 3 and k = Int.MAX_VALUE means the child had a value
                        // and was not given a new one, so e0() runs. A child whose earlier value
                        // was also MAX_VALUE is skipped.
                        if (previous != current && current == Int.MAX_VALUE) {
                            lookaheadDelegate.e0()
                        }
                    } while (++index < thirdCount)
                }
                val fourthChildren = layoutNode.u()
                val fourthCount = fourthChildren.f
                if (fourthCount > 0) {
                    val content = fourthChildren.d
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as d0_2).z.s!!
                        lookaheadDelegate.s.c = false
                    } while (++index < fourthCount)
                }
                return Unit
            }
            4 -> {
                val coordinator = payload as z0_2
                val canvas = super_id as t_2
                val layer = extra as h1.b_2
                coordinator.v0(canvas, layer)
                return Unit
            }
            5 -> {
                // Unlike branch 1, this branch needs a cleaner and throws NullPointerException
                // without one.
                val cleaner = (super_id as r7.d_2).b!!
                return cleaner.u((payload as r7.i_2).a(), (extra as r7.a_2).h.d)
            }
            6 -> {
                val view: View = super_id as w1.a_2
                view.removeOnAttachStateChangeListener(payload as n.e_2)
                val listener = extra as x_2
                y4.e_2.B(view).a.remove(listener)
                return Unit
            }
            else -> {
                val requesterNode = super_id as x.i_2
                val requests = requesterNode.t
                // Requests are resumed from the end of the vector while each is satisfied. A null
                // rect counts as satisfied. The loop stops at the first unsatisfied request or
                // when none remain.
                while (true) {
                    val vector = requests.a
                    if (!vector.m()) {
                        break
                    }
                    if (vector.l()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val lastIndex = vector.f - 1
                    val rect = (vector.d[lastIndex] as x.h_2).a.invoke() as d1.d_2?
                    if (rect != null && !requesterNode.q0(rect, requesterNode.x_3)) {
                        break
                    }
                    (vector.o(vector.f - 1) as x.h_2).b.resumeWith(Result.success(Unit))
                }

                // The w flag stays set until the focused rect passes q0 against the current x_3.
                if (requesterNode.w) {
                    val focusedRect = requesterNode.p0()
                    if (focusedRect != null && requesterNode.q0(focusedRect, requesterNode.x_3)) {
                        requesterNode.w = false
                    }
                }
                (payload as s1).e = x.i_2.o0(requesterNode, extra as x.d_2)
                return Unit
            }
        }
    }
}
