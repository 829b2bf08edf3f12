package app.layout

import android.content.Context
import android.view.KeyEvent
import app.redirector.sync.b1_2
import app.redirector.sync.q0_2
import c1.o_2
import c1.s_2
import g0.n0_2
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import l0.y0_2
import p4.x_2
import q4.r_2
import r.c0_2
import t1.l0_2
import t1.m0_2
import v1.d0_2
import v1.i0_2
import v1.j1
import v1.k0_2
import v1.m1_2
import v1.z0_2
import w1.e2_2
import w1.g1_2
import w1.g2_2
import app.ui.k7

/**
 * Unlike MultiTaskLambda, the constructor order here is super_id, switchId, payload.
 */
class DispatchLambda(
    val super_id: Any?,
    val switchId: Int,
    val payload: Any?,
) : Lambda<Any?>(0), () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                // An explicit rect takes precedence. Otherwise a rect is built from the
                // coordinator, or null is returned when B0().p is false.
                val rect = super_id as d1.d_2?
                if (rect != null) {
                    return rect
                }
                val coordinator = payload as z0_2
                if (!coordinator.B0().p) {
                    return null
                }
                return n1.c_2.e(0L, z7.d_2.P(coordinator.f))
            }
            1 -> {
                (super_id as b1.b_2).s.invoke(payload as b1.c_2)
                return Unit
            }
            2 -> {
                val action = (super_id as b1_2).u
                action.invoke(k2.l_2((payload as k2.m_2).e))
                // Returning true reports the event as handled.
                return true
            }
            3 -> {
                val state = super_id as b1_2
                val focusRequester = payload as o_2
                // When state.b() is false, focus is requested. Otherwise only the controller, if
                // any, is called.
                if (!state.b()) {
                    focusRequester.a(c1.h_2.h)
                } else {
                    val controller = state.c
                    if (controller != null) {
                        (controller as g1_2).b()
                    }
                }
                return true
            }
            4 -> {
                (super_id as Ref.ObjectRef<Any?>).element = (payload as s_2).o0()
                return Unit
            }
            5 -> {
                val manager = super_id as n0_2
                // The magnifier size is packed, and its upper 32 bits are used below as the width.
                val magnifierSize = ((payload as y0_2).value as q2.j).a
                val position = manager.g()
                // unspecified offset unless a line center is found below
                var center = 9205357640488583168L
                if (position != null) {
                    val positionValue = position.a_3
                    val layoutState = manager.d
                    val text = if (layoutState != null) layoutState.a.a else null
                    if (text != null && text.d.length != 0) {
                        val handle = manager.p.value as q0_2?
                        if (handle != null) {
                            val packedOffset = when (handle) {
                                // Handles h and i read the upper 32 bits of j().b, while handle j
                                // reads the lower 32 bits.
                                q0_2.h, q0_2.i -> manager.j().b shr 32
                                q0_2.j -> manager.j().b and 0xffffffffL
                            }
                            val offset = packedOffset.toInt()
                            val layoutResult = manager.d?.d()
                            if (layoutResult != null) {
                                val currentText = manager.d?.a?.a
                                if (currentText != null) {
                                    // The mapped offset is clamped to [0, text length], so an
                                    // offset past the end still resolves to a line.
                                    val charOffset = z7.l_2.q(manager.b.c(offset), 0, currentText.d.length)
                                    val touchX = d1.c_2.d(layoutResult.d(positionValue))
                                    val textLayout = layoutResult.a_3
                                    val line = textLayout.e(charOffset)
                                    val paragraph = textLayout.b
                                    val lineStart = textLayout.f(line)
                                    val lineEnd = textLayout.g(line)
                                    // min and max are used because the line's start and end x can
                                    // come in either order.
                                    val clampedX = z7.l_2.p(touchX, min(lineStart, lineEnd), max(lineStart, lineEnd))
                                    // The center is set only if the magnifier size is 0L or the
                                    // touch lies within half the width of the clamped x. For
                                    // example, with width 200 the limit is 100, so touchX 350 on a
                                    // line ending at 240 is 110 away and the center stays
                                    // unspecified.
                                    if (q2.j.a(magnifierSize, 0L) || !(abs(touchX - clampedX) > (magnifierSize shr 32).toInt() / 2)) {
                                        // vertical center of the line
                                        val top = paragraph.d(line)
                                        center = a.a_2.b(clampedX, (paragraph.b(line) - top) / 2 + top)
                                    }
                                }
                            }
                        }
                    }
                }
                return d1.c_2(center)
            }
            6 -> {
                val state = super_id as j0.o_2
                val anchoredState = state.l
                val target = payload
                val offset = state.d().c(target)
                // A NaN offset means the target has no position. The stored offsets are then left
                // untouched, but the target is still recorded below.
                if (!offset.isNaN()) {
                    val owner = anchoredState.a
                    owner.h.i(offset)
                    owner.i.i(0f)
                    state.f(null)
                }
                state.e(target)
                return Unit
            }
            7 -> {
                val set = super_id as c0_2
                val action = payload as l0.u_2
                val b = set.b
                val metadata = set.a
                // i is the last group index. Every group before it scans 8 slots, and the last
                // scans 7 because the inverted sign bit of i2 - i is 1 only when i2 == i.
                val i: Int = metadata.size - 2
                if (i >= 0) {
                    var i2 = 0
                    while (true) {
                        var j = metadata[i2]
                        // skip groups whose slots are all empty or deleted
                        if (((j.inv() shl 7) and j and -9187201950435737472L) != -9187201950435737472L) {
                            val i3 = 8 - (((i2 - i).inv()) ushr 31)
                            var i4 = 0
                            while (i4 < i3) {
                                // A control byte below 128 marks an occupied slot. Its element
                                // sits at group * 8 + slot, for example group 2, slot 5 gives
                                // index 21.
                                if ((j and 255L) < 128L) {
                                    action.x(b[(i2 shl 3) + i4])
                                }
                                j = j shr 8
                                i4++
                            }
                            if (i3 != 8) {
                                break
                            }
                        }
                        if (i2 == i) {
                            break
                        }
                        i2++
                    }
                }
                return Unit
            }
            8 -> {
                val context = super_id as Context
                val name = (payload as p3.b_2).a_3
                // The resulting path is filesDir/datastore/<name>.preferences_pb under the
                // application context.
                val fileName = "$name.preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            9 -> {
                (super_id as c7.i_2).j(payload as q2.e_2)
                return Unit
            }
            10 -> {
                x_2.d().a(u4.i_2.a_3, "NetworkRequestConstraintController unregister callback")
                (super_id as u4.e_2).a.unregisterNetworkCallback(payload as u4.d_2)
                return Unit
            }
            11 -> {
                (super_id as Ref.ObjectRef<Any?>).element = v1.f_2.h(payload as v.z_2, l0_2.a)
                return Unit
            }
            12 -> {
                val nodes = (super_id as d0_2).y
                val config = payload as Ref.ObjectRef<Any?>
                // Bit 8 on the aggregate flags allows the whole walk to be skipped when no node
                // carries it.
                if ((nodes.f.g and 8) != 0) {
                    var modCur: x0.n_2? = nodes.e
                    while (modCur != null) {
                        if ((modCur.f and 8) != 0) {
                            var headModNode: x0.n_2? = modCur
                            var mUnwrappedScopes: n0.d_2<x0.n_2>? = null
                            while (headModNode != null) {
                                if (headModNode is m1_2) {
                                    // P() replaces the shared config with a fresh one. Every later
                                    // node in the walk then writes into that new object.
                                    if (headModNode.P()) {
                                        val newConfig = c2.h_2()
                                        config.element = newConfig
                                        newConfig.f = true
                                    }
                                    if (headModNode.S()) {
                                        (config.element as c2.h_2).e = true
                                    }
                                    headModNode.D(config.element as c2.h_2)
                                } else if ((headModNode.f and 8) != 0 && headModNode is v1.n_2) {
                                    // A single matching child is descended into in place through
                                    // continue, without allocating. Only two or more matches use
                                    // the vector.
                                    var child: x0.n_2? = headModNode.r
                                    var count = 0

                                    while (child != null) {
                                        if ((child.f and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                headModNode = child
                                            } else {
                                                if (mUnwrappedScopes == null) {
                                                    // The vector is allocated lazily with 16 slots, and
                                                    // only once a node has a second matching child.
                                                    mUnwrappedScopes = n0.d_2(
                                                        arrayOfNulls<x0.n_2>(16)
                                                    )
                                                }

                                                // The first match was held in headModNode. It moves
                                                // into the vector once a second match appears, so
                                                // neither is lost.
                                                if (headModNode != null) {
                                                    mUnwrappedScopes.c(headModNode)
                                                    headModNode = null
                                                }

                                                mUnwrappedScopes.c(child)
                                            }
                                        }
                                        child = child.i
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                headModNode = v1.f_2.e(mUnwrappedScopes)
                            }
                        }

                        modCur = modCur.h
                    }
                }
                return Unit
            }
            13 -> {
                val delegate = super_id as k0_2
                // The coordinator's placement scope is used when present. Otherwise the owner's
                // scope is used.
                val placementScope: m0_2 = delegate.a().q?.l
                    ?: (v1.f_2.w(delegate.a) as w1.s_2).placementScope
                val placement = payload as i0_2
                val layerBlock = placement.C
                // The two branches differ only in the layer block passed to Y.
                if (layerBlock == null) {
                    val placeable = delegate.a()
                    val position = placement.D
                    val zIndex = placement.E
                    m0_2.a(placementScope, placeable)
                    placeable.Y(q2.h_2.c(position, placeable.h), zIndex, null)
                } else {
                    val placeable = delegate.a()
                    val position = placement.D
                    val zIndex = placement.E
                    m0_2.a(placementScope, placeable)
                    placeable.Y(q2.h_2.c(position, placeable.h), zIndex, layerBlock)
                }
                return Unit
            }
            14 -> {
                val callback = (super_id as j1).d.o()
                if (callback != null) {
                    callback.invoke(v1.m0_2(payload as v1.n0_2))
                }
                return Unit
            }
            15 -> {
                val tracker = (super_id as v4.b_2).a
                val listener = payload as v4.a_2
                synchronized(tracker.c) {
                    // tracker.d() runs only when this removal empties the set, and it runs under
                    // the tracker.c lock.
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                return Unit
            }
            16 -> {
                return w1.s_2.b(super_id as w1.s_2, payload as KeyEvent)
            }
            17 -> {
                val delegate = payload as w1.d0_2
                val scope = super_id as e2_2
                val horizontal = scope.h
                val vertical = scope.i
                val lastX = scope.f
                val lastY = scope.g
                // A delta is 0 when the axis is absent or no earlier value exists, so the first
                // call only records values.
                val deltaX = if (horizontal != null && lastX != null) {
                    (horizontal.a.invoke() as Number).toFloat() - lastX
                } else {
                    0f
                }
                val deltaY = if (vertical != null && lastY != null) {
                    (vertical.a.invoke() as Number).toFloat() - lastY
                } else {
                    0f
                }
                if (deltaX != 0f || deltaY != 0f) {
                    // The focused id is captured before invalidate(), so the same node is looked
                    // up again afterwards.
                    val originalFocusedVirtualId = delegate.y(scope.d)
                    val terminalNode = delegate.o().e(delegate.n) as g2_2?
                    if (terminalNode != null) {
                        try {
                            val provider = delegate.o
                            if (provider != null) {
                                val selectionBounds = delegate.f(terminalNode)
                                provider.a.setBoundsInScreen(selectionBounds)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    delegate.d.invalidate()
                    val newTerminalNode = delegate.o().e(originalFocusedVirtualId) as g2_2?
                    val newTouchVirtualNode = newTerminalNode?.a?.c
                    if (newTouchVirtualNode != null) {
                        if (horizontal != null) {
                            delegate.q.h(originalFocusedVirtualId, horizontal)
                        }
                        if (vertical != null) {
                            delegate.r_3.h(originalFocusedVirtualId, vertical)
                        }
                        delegate.u(newTouchVirtualNode)
                    }
                }
                // The current values are stored even when nothing moved, and they become the
                // baseline for the next call.
                if (horizontal != null) {
                    scope.f = horizontal.a.invoke() as Float
                }
                if (vertical != null) {
                    scope.g = vertical.a.invoke() as Float
                }
                return Unit
            }
            else -> {
                val workManager = super_id as r_2
                val database = workManager.c
                val id = payload as UUID
                // database.j() runs even if k7.f throws, while o() and the q4.j.b call are reached
                // only when no exception occurs.
                database.c()
                try {
                    val idString = id.toString()
                    k7.f(workManager, idString)
                    database.o()
                } finally {
                    database.j()
                }
                q4.j.b(workManager.b, workManager.c, workManager.e)
                return Unit
            }
        }
    }
}
