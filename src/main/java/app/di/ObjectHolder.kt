/*
 * Wraps one object in target and assigns its role through an integer kind fixed at construction.
 * Each interface method casts target to the type it needs and forwards the call, so a holder works
 * only for the methods that match what it was built with. The secondary constructors fix the
 * pairing: two floats give kind 16 with a FloatSpringSpec, for example, and a ThreadFactory gives
 * kind 19 with a thread pool. Some members keep state in target across calls: extractContentItem
 * rewrites the pointer array, getCachedValue reads the map and removeRoute edits the set. The
 * companion's matchesText uses no holder state and compares a text with a trimmed pattern under a
 * MatchType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "OPT_IN_USAGE_ERROR", "UNCHECKED_CAST")

package app.di

import android.content.Context
import dagger.hilt.android.internal.managers.ComponentSupplier
import di.AppComponent
import android.os.Looper
import android.os.Parcel
import android.widget.EditText
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.collection.LongSparseArray
import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.animation.core.VectorizedSpringSpec
import androidx.compose.animation.platformFlingScrollFriction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEvent
import androidx.compose.ui.input.pointer.PointerInputEventData
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.core.os.HandlerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.fragment.app.FragmentController
import androidx.fragment.app.FragmentHostCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.DescriptorSchemaCache
import okhttp3.Route
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern
import app.domain.MatchType
import app.util.StringUtils

/** Holder whose [kind] tells what [target] is; interface calls are forwarded to [target]. */
open class ObjectHolder(
    val kind: Int,
    var target: Any?,
) : MenuPresenter.Callback, MenuBuilder.Callback, DataStore<Preferences>, VectorizedFiniteAnimationSpec<AnimationVector>, Animations, ComponentSupplier {

    /**
     * The flag is ignored and target stays null, so any member that casts target throws until
     * target is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(type: Density) : this(12, FlingCalculator(platformFlingScrollFriction, type))

    constructor(textView: TextView) : this(14, EmojiTextViewHelper(textView))

    constructor(edittext: EditText) : this(13, EmojiEditTextHelper(edittext))

    /**
     * Kind decides the initial target: 7 is the ConcurrentHashMap read by getCachedValue, 10 is
     * the system zone at construction, 21 is the set used by removeRoute, and any unlisted kind
     * gets an empty LongSparseArray, as extractContentItem expects.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            7 -> {
                ConcurrentHashMap<Any, Any>(16)
            }
            9 -> {
                // Kind 9 holds a Handler on the main looper created with
                // HandlerCompat.createAsync, so its messages are not held back by synchronization
                // barriers.
                HandlerCompat.createAsync(Looper.getMainLooper())
            }
            10 -> {
                val zoneId = ZoneId.systemDefault()
                zoneId
            }
            11 -> {
                // Kind 11 holds an OkHttp connection pool that keeps at most 5 idle connections
                // and evicts each one after 5 minutes idle.
                RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES)
            }
            21 -> {
                LinkedHashSet<Any>()
            }
            else -> {
                LongSparseArray<PointerInputEventData>()
            }
        },
    )

    /**
     * Kind 19 has zero core threads and no upper bound, and the SynchronousQueue stores no tasks,
     * so each submit reuses an idle thread or starts a new one; idle threads end after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory) : this(
        19,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
    )

    constructor(first: Float, second: Float, vector: AnimationVector?) : this(
        18,
        VectorizedSpringSpec(first, second, vector),
    )

    /**
     * FloatSpringSpec takes first as damping ratio, second as stiffness and 0.01 as visibility
     * threshold; get(index) returns this spec for kind 16.
     */
    constructor(first: Float, second: Float) : this(16, FloatSpringSpec(first, second, 0.01f))

    /**
     * Closing a submenu also closes its root menu with the close-all flag false, then the
     * presenter's own callback, if any, is told; target must be a BaseMenuPresenter.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.rootMenu.close(false)
        }
        val callback = (target as BaseMenuPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    /**
     * All the animation members here require target to be a VectorizedFiniteAnimationSpec, which
     * holds for kind 18 because VectorizedSpringSpec is one.
     */
    override val isInfinite: Boolean get() {
        return (target as VectorizedFiniteAnimationSpec<AnimationVector>).isInfinite
    }

    fun setFirstBaselineToTopHeight(index: Int) {}

    override fun getValueFromNanos(a: Long, b: AnimationVector, c: AnimationVector, d: AnimationVector): AnimationVector {
        return (target as VectorizedFiniteAnimationSpec<AnimationVector>).getValueFromNanos(a, b, c, d)
    }

    /**
     * Returns the click listener's result; false when no listener is set leaves the selection
     * unhandled.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val peekMenuListener = (target as ActionMenuView).mOnMenuItemClickListener
        if (peekMenuListener != null) {
            return peekMenuListener.onMenuItemClick(item)
        }
        return false
    }

    /**
     * The presenter's own root menu returns false without notifying anyone; any other menu must be
     * a SubMenuBuilder, and the presenter's callback decides, with false if it has none.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = target as BaseMenuPresenter
        if (menu === presenter.mMenu) {
            return false
        }
        (menu as SubMenuBuilder).item
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    override fun getDurationNanos(a: AnimationVector, b: AnimationVector, c: AnimationVector): Long {
        return (target as VectorizedFiniteAnimationSpec<AnimationVector>).getDurationNanos(a, b, c)
    }

    /** Kind 0 supplies the Application's component; ApplicationComponentManager asks once. */
    override fun get(): Any = AppComponent(target as Context)

    /**
     * index is ignored, so one spec serves every dimension; both branches return target and differ
     * only in the type they check.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return when (kind) {
            16 -> {
                target as FloatSpringSpec
            }
            else -> {
                target as FloatAnimationSpec
            }
        }
    }

    /**
     * Forwards only when the ActionMenuView has a menu-builder callback; otherwise the mode change
     * is dropped.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (target as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun getVelocityFromNanos(a: Long, b: AnimationVector, c: AnimationVector, d: AnimationVector): AnimationVector {
        return (target as VectorizedFiniteAnimationSpec<AnimationVector>).getVelocityFromNanos(a, b, c, d)
    }

    fun setLastBaselineToBottomHeight(index: Int) {}

    /**
     * The transform's result must be a MutablePreferences; it is frozen before the wrapped
     * DataStore stores it, so later edits through that reference throw.
     */
    override suspend fun updateData(dstKind: suspend (t: Preferences) -> Preferences): Preferences {
        return (target as DataStore<Preferences>).updateData { dstKind(it).also { (it as MutablePreferences).freeze() } }
    }

    fun setLineHeight(index: Int, weight: Float) {}

    override val data: Flow<Preferences> get() {
        return (target as DataStore<Preferences>).data
    }

    override fun getEndVelocity(a: AnimationVector, b: AnimationVector, c: AnimationVector): AnimationVector {
        return (target as VectorizedFiniteAnimationSpec<AnimationVector>).getEndVelocity(a, b, c)
    }

    /**
     * Synchronized on this holder so concurrent removals from the kind 21 LinkedHashSet, which
     * does no locking of its own, cannot interleave; removing a route not in the set changes
     * nothing.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (target as LinkedHashSet<Any>).remove(route)
    }

    fun writeByte2(byteValue: Byte) {
        (target as Parcel).writeByte(byteValue)
    }

    fun writeFloat2(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    /**
     * Writes one mode byte and then the float only when the unit type is not TextUnitType(0L);
     * target must be a Parcel. Example: a type of 4294967296L writes byte 1 then the value,
     * 8589934592L writes 2 then the value, and type 0 writes only byte 0.
     */
    fun writeCompactFloat(packed: Long) {
        val unpacked = TextUnit(packed).type
        val isRemeasurement = unpacked == TextUnitType(0L)
        val measurementMode = if (isRemeasurement) {
            0
        } else {
            val isLookahead = unpacked == TextUnitType(4294967296L)
            if (isLookahead) {
                1
            } else {
                val isIntrinsic = unpacked == TextUnitType(8589934592L)
                if (isIntrinsic) {
                    2
                } else {
                    0
                }
            }
        }
        writeByte2(measurementMode.toByte())
        val unpacked2 = TextUnit(packed).type
        if (unpacked2 != TextUnitType(0L)) {
            val value = TextUnit(packed).value
            writeFloat2(value)
        }
    }

    /**
     * Two-level lookup in the kind 7 map: the descriptor selects an inner map and the key selects
     * the value; a missing descriptor, missing key or null value each return null.
     */
    fun getCachedValue(serializer: SerialDescriptor, serializersModule: DescriptorSchemaCache.Key<*>?): Any? {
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
        // Builds a new FragmentController around the host callback on each call and clears its
        // saved-state flag, so fragment transactions are allowed again.
        FragmentController.createController(target as FragmentHostCallback<*>).noteStateNotSaved()
    }

    /**
     * Pairs each current pointer with its previous sample kept in target. Example: pointer 3 goes
     * down at uptime 100 with nothing stored, so its previous time is 100, its previous position
     * is the current one and previousDown is false, and the sample is stored. A move at 116 then
     * reads previous time 100 and previousDown true. On release the entry is removed, so a later
     * pointer with id 3 starts fresh.
     */
    fun extractContentItem(activity: PointerInputEvent, activityBlocks: PositionCalculator): InternalPointerEvent {
        val restoredBlock = target as LongSparseArray<PointerInputEventData>
        val pointers = activity.pointers as List<*>
        val changes = LongSparseArray<PointerInputChange>(pointers.size)
        val size = pointers.size
        for (position in 0 until size) {
            val pointer = pointers[position] as PointerInputEventData
            val pointerId = pointer.id.value
            // Looks up the stored state for this pointer; removed entries count as absent.
            val stored: Any? = restoredBlock.get(pointerId)
            val safeState = stored as PointerInputEventData?
            val previousTime: Long
            val previousPosition: Offset
            val previousDown: Boolean
            if (safeState == null) {
                previousTime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousTime = safeState.uptime
                previousDown = safeState.down
                // The stored position is converted from screen to local coordinates on each event,
                // so the previous position uses the current local origin.
                previousPosition = activityBlocks.screenToLocal(safeState.positionOnScreen)
            }
            val id = pointer.id
            changes.put(
                id.value,
                PointerInputChange(
                    id,
                    pointer.uptime,
                    pointer.position,
                    pointer.down,
                    pointer.pressure,
                    previousTime,
                    previousPosition,
                    previousDown,
                    false,
                    pointer.type,
                    pointer.historical,
                    pointer.scrollDelta,
                    pointer.originalEventPosition,
                ),
            )
            // Only pointers still down are kept, which is what makes the next event see
            // previousDown true for them.
            val down = pointer.down
            if (down) {
                restoredBlock.put(pointerId, pointer)
            } else {
                restoredBlock.remove(pointerId)
            }
        }
        // Changes are keyed by pointer id, so if one event lists the same id twice, only its last
        // change is kept.
        return InternalPointerEvent(changes, activity)
    }

    companion object {
        @JvmStatic
        fun matchesText(
            value: String,
            pattern: String,
            matchType: MatchType,
            normalizePhone: Boolean
        ): Boolean {
            val field = value.trim()
            val field2 = pattern.trim()
            // A pattern that is empty after trimming never matches, under any MatchType.
            if (field2.length == 0) {
                return false
            }
            val lowerCase: String
            val lowerCase2: String
            // normalizePhone alone does not select the StringUtils.normalizePhone path. Both trimmed
            // strings must also pass StringUtils.isPhoneNumber, or both are lowercased. Locale.ROOT
            // keeps the result the same on every device locale, for example with a Turkish dotted i.
            if (normalizePhone && StringUtils.isPhoneNumber(field) && StringUtils.isPhoneNumber(field2)) {
                lowerCase = StringUtils.normalizePhone(field)
                lowerCase2 = StringUtils.normalizePhone(field2)
            } else {
                lowerCase = field.lowercase(Locale.ROOT)
                lowerCase2 = field2.lowercase(Locale.ROOT)
            }

            // Example with normalizePhone false, pattern " Bank " and text "Your BANK code": both
            // become "bank" and "your bank code", so CONTAINS is true while EXACT, PREFIX and
            // SUFFIX are false.
            return when (matchType) {
                MatchType.EXACT -> {
                    lowerCase == lowerCase2
                }
                MatchType.CONTAINS -> {
                    lowerCase.contains(lowerCase2)
                }
                MatchType.PREFIX -> {
                    lowerCase.startsWith(lowerCase2, false)
                }
                MatchType.SUFFIX -> {
                    lowerCase.endsWith(lowerCase2, false)
                }
                // The regex uses the trimmed text without case folding and is always
                // case-insensitive, whatever normalizePhone says. find() matches anywhere, so \d{4}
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
