package app.di

import android.os.Looper
import android.os.Parcel
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern
import app.domain.MatchType

/** Holder whose [kind] tells what [target] is; interface calls are forwarded to [target]. */
open class ObjectHolder(
    val kind: Int,
    var target: Any?,
) : n.x_2, n.k_2, o.z0_2, m3.f_2, u.q_2, u.d1_2 {

    /**
     * The flag is ignored and target starts null, so any method that casts target throws until
     * target is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(type: q2.b_2) : this(12, t.k0_2(t.s0_2.a, type))

    constructor(textView: TextView) : this(14, t3.f_2(textView))

    constructor(edittext: EditText) : this(13, y4.j(edittext))

    /**
     * Kind decides the initial target: 7 is the ConcurrentHashMap read by getCachedValue, 10 is
     * the system zone at construction, 21 is the set used by removeRoute, and any unlisted kind
     * gets r.m_2(null), as extractContentItem expects.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            7 -> {
                ConcurrentHashMap<Any, Any>(16)
            }
            9 -> {
                y4.e_2.u(Looper.getMainLooper())
            }
            10 -> {
                val zoneId = ZoneId.systemDefault()
                zoneId
            }
            11 -> {
                v7.k_2(u7.d_2.i)
            }
            21 -> {
                LinkedHashSet<Any>()
            }
            else -> {
                r.m_2(null)
            }
        },
    )

    /**
     * This is an unbounded cached pool with no core threads. Idle threads end after 60 seconds.
     * SynchronousQueue hands each task straight to a thread, creating one when none is idle.
     */
    constructor(threadFactory: s7.a_2) : this(
        19,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
    )

    /**
     * A null vector falls back to a kind-16 holder built from the same two floats.
     */
    constructor(first: Float, second: Float, vector: u.p_2?) : this(
        18,
        y4.g_2(if (vector != null) l0.k1_2(first, second, vector) else ObjectHolder(first, second)),
    )

    constructor(first: Float, second: Float) : this(16, u.y_2(first, second, 0.01f))

    override fun a(menu: n.m_2, allMenusAreClosing: Boolean) {
        if (menu is n.e0_2) {
            menu.z.k().c(false)
        }
        val callback = (target as o.k_2).h
        if (callback != null) {
            callback.a(menu, allMenusAreClosing)
        }
    }

    override fun b(): Boolean {
        return (target as y4.g_2).b()
    }

    override fun c(index: Int) {}

    override fun d(a: Long, b: u.p_2, c: u.p_2, d: u.p_2): u.p_2 {
        return (target as y4.g_2).d(a, b, c, d)
    }

    override fun e(menu: n.m_2, item: MenuItem): Boolean {
        val peekMenuListener = (target as ActionMenuView).C
        if (peekMenuListener != null) {
            val manager = (peekMenuListener as o.x2_2).d.J
            manager.i()
        }
        return false
    }

    override fun f(menu: n.m_2): Boolean {
        val presenter = target as o.k_2
        if (menu === presenter.f) {
            return false
        }
        (menu as n.e0_2).A
        val callback = presenter.h
        if (callback != null) {
            return callback.f(menu)
        }
        return false
    }

    override fun g(a: u.p_2, b: u.p_2, c: u.p_2): Long {
        return (target as y4.g_2).g(a, b, c)
    }

    /**
     * The index is ignored. Every kind returns target itself, and only the cast differs.
     */
    override fun get(index: Int): u.x_2 {
        return when (kind) {
            16 -> {
                target as u.y_2
            }
            else -> {
                target as u.x_2
            }
        }
    }

    override fun h(menu: n.m_2) {
        val callback = (target as ActionMenuView).x
        if (callback != null) {
            callback.h(menu)
        }
    }

    override fun i(a: Long, b: u.p_2, c: u.p_2, d: u.p_2): u.p_2 {
        return (target as y4.g_2).i(a, b, c, d)
    }

    override fun j(index: Int) {}

    override fun k(dstKind: o6.e_2, execInput: f6.d_2): Any? {
        return (target as m3.f_2).k(q3.c_2(dstKind, null, 0), execInput)
    }

    override fun l(index: Int, weight: Float) {}

    override fun m(): d7.h_2 {
        return (target as m3.f_2).m()
    }

    override fun n(a: u.p_2, b: u.p_2, c: u.p_2): u.p_2 {
        return (target as y4.g_2).n(a, b, c)
    }

    /**
     * LinkedHashSet is not thread-safe, so other access to this set should hold the same monitor
     * on this holder.
     */
    @Synchronized
    fun removeRoute(route: r7.v_2) {
        (target as LinkedHashSet<Any>).remove(route)
    }

    fun writeByte2(byteValue: Byte) {
        (target as Parcel).writeByte(byteValue)
    }

    fun writeFloat2(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    /**
     * The high bits select the mode byte: 0L gives 0, 1 shl 32 (4294967296) gives 1, and 2 shl 32
     * gives 2. Any other value also gives 0. The float follows for every value except 0L, so a
     * reader cannot tell from the byte alone whether a float follows.
     */
    fun writeCompactFloat(packed: Long) {
        val unpacked = q2.m_2.b(packed)
        val isRemeasurement = q2.n_2.a(unpacked, 0L)
        val measurementMode = if (isRemeasurement) {
            0
        } else {
            val isLookahead = q2.n_2.a(unpacked, 4294967296L)
            if (isLookahead) {
                1
            } else {
                val isIntrinsic = q2.n_2.a(unpacked, 8589934592L)
                if (isIntrinsic) {
                    2
                } else {
                    0
                }
            }
        }
        writeByte2(measurementMode.toByte())
        val unpacked2 = q2.m_2.b(packed)
        if (!q2.n_2.a(unpacked2, 0L)) {
            val value = q2.m_2.c(packed)
            writeFloat2(value)
        }
    }

    /**
     * Two-level lookup, first by serializer and then by module. A missing entry at either level
     * returns null.
     */
    fun getCachedValue(serializer: l7.e_2, serializersModule: p7.m_2?): Any? {
        val map = (target as ConcurrentHashMap<*, *>)[serializer] as Map<*, *>?
        val value = if (map != null) {
            map[serializersModule]
        } else {
            null
        }
        if (value == null) {
            return null
        }
        return value
    }

    fun resetState() {
        val stateHolder = (target as v3.f_2).f
        if (stateHolder.r != null) {
            stateHolder.y = false
            stateHolder.z = false
            // Any non-null entry is rejected with a ClassCastException.
            for (entry in stateHolder.c.k()) {
                if (entry != null) {
                    throw ClassCastException()
                }
            }
        }
    }

    /**
     * Each pointer's previous time, position and down flag come from the state stored on the last
     * call. A pointer with no stored state reports its own current time and position, with
     * previousDown false.
     */
    fun extractContentItem(activity: y4.q_2, activityBlocks: w1.s_2): y4.j {
        val restoredBlock = target as r.m_2
        val pointers = activity.a as List<*>
        val changes = r.m_2(pointers.size)
        val size = pointers.size
        for (position in 0 until size) {
            val pointer = pointers[position] as p1.t_2
            val pointerId = pointer.a
            // A negative result means no entry exists for this pointer id.
            val blockId = s.a_2.b(restoredBlock.e, restoredBlock.g, pointerId)
            // Looks up the stored state for this pointer; removed entries count as absent.
            var stored: Any? = null
            if (blockId >= 0) {
                stored = restoredBlock.f[blockId]
                if (stored === r.n_2.a) {
                    stored = null
                }
            }
            val safeState = stored as p1.s_2?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (safeState == null) {
                previousTime = pointer.b
                previousPosition = pointer.d
                previousDown = false
            } else {
                previousTime = safeState.a
                previousDown = safeState.c
                previousPosition = activityBlocks.G(safeState.b)
            }
            val id = pointer.a
            changes.f(
                id,
                p1.r_2(
                    id,
                    pointer.b,
                    pointer.d,
                    pointer.e,
                    pointer.f,
                    previousTime,
                    previousPosition,
                    previousDown,
                    pointer.g,
                    pointer.i,
                    pointer.j,
                    pointer.k,
                ),
            )
            // The store is updated only after the change is built, so the next call sees this
            // event as the previous one. Pointers that are up are removed, so their next
            // appearance starts fresh.
            val down = pointer.e
            if (down) {
                restoredBlock.f(pointerId, p1.s_2(pointer.b, pointer.c, down))
            } else {
                restoredBlock.g(pointerId)
            }
        }
        return y4.j(changes, 2, activity)
    }

    companion object {
        @JvmStatic
        fun matchesText(
            value: String,
            pattern: String,
            matchType: MatchType,
            caseSensitive: Boolean
        ): Boolean {
            // Both sides are trimmed first. A blank pattern never matches, not even a blank value.
            val field = value.trim()
            val field2 = pattern.trim()
            if (field2.length == 0) {
                return false
            }
            val lowerCase: String
            val lowerCase2: String
            // caseSensitive alone does not select the q6.a_2.E path. Both trimmed strings must
            // also pass q6.a_2.z, or both are lowercased. Locale.ROOT keeps the result the same on
            // every device locale, for example with a Turkish dotted i.
            if (caseSensitive && q6.a_2.z(field) && q6.a_2.z(field2)) {
                lowerCase = q6.a_2.E(field)
                lowerCase2 = q6.a_2.E(field2)
            } else {
                lowerCase = field.lowercase(Locale.ROOT)
                lowerCase2 = field2.lowercase(Locale.ROOT)
            }

            return when (matchType) {
                MatchType.IS -> {
                    lowerCase == lowerCase2
                }
                MatchType.CONTAINS -> {
                    lowerCase.contains(lowerCase2)
                }
                MatchType.START_WITH -> {
                    lowerCase.startsWith(lowerCase2, false)
                }
                MatchType.END_WITH -> {
                    lowerCase.endsWith(lowerCase2, false)
                }
                // The regex uses the trimmed text without case folding and is always
                // case-insensitive, whatever caseSensitive says. find() matches anywhere, so \d{4}
                // matches "code 1234 ok". An invalid pattern returns false.
                MatchType.REGEX -> try {
                    Pattern.compile(field2, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                        .matcher(field)
                        .find()
                } catch (e2: Throwable) {
                    false
                }
            }
        }
    }
}
