package app.support

import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.b0_2
import androidx.profileinstaller.ProfileInstallReceiver

import access.LegacyNodeProvider
import access.ModernNodeProvider
import access.NodeInfo

import compat.CompatHelper

import drawing.ColorValue

import emoji.EmojiSupport

import emojistate.FixedState
import emojistate.LoadCallback

import errors.UnhandledCaseException

import extras.DefaultExtras

import flows.StateCell
import flows.StateCells

import flowsupport.FlowSymbols

import geometry.OffsetOps
import geometry.SizeOps

import handles.HandleMode

import host.HostDelegate

import hover.ItemHoverListener

import input.FieldValue

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

import node.NodeLocals

import packing.FloatPacking

import app.layout.PlatformHelper

import popups.DelayedHoverAction

import profile.InstallResultListener

import progress.ActiveState
import progress.FinishedState
import progress.IdleState
import progress.InitialState
import progress.ProgressState

import ranges.TextRanges

import scatter.KeyValueMap
import scatter.ScatterConstants
import scatter.ValueSet

import selection.Adjustment
import selection.SelectionController

import sources.Source
import sources.SourceOptions

import state.Policies
import state.States
import state.ValueState

import theme.ColorLocals
import theme.ColorOverride
import theme.ContentLocals
import theme.StyleColor
import theme.ThemedNode

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.ClassReference

/**
 * Holds one untyped target whose kind depends on the constructor. Each method casts target to the
 * type it needs, so calling a method that doesn't match the constructor used throws
 * ClassCastException.
 */
class ViewDelegate : InstallResultListener, ItemHoverListener {

    var target: Any? = null

    constructor() {}

    constructor(target: Any?) {
        this.target = target
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, defaultCreationExtras: DefaultExtras) {
        target = HostDelegate(store, factory, defaultCreationExtras)
    }

    /**
     * The mode picks the target: 17 a layout helper chosen by SDK level, 23 a counter at 0, 24 a
     * state cell at the initial progress state, 27 a sparse array, 28 a key-value map, and any
     * other value a node provider chosen by SDK level.
     */
    constructor(mode: Int) {
        when (mode) {
            17 -> target = if (Build.VERSION.SDK_INT >= 28) PlatformHelper() else CompatHelper(17)
            23 -> target = AtomicInteger(0)
            24 -> target = StateCells.create(InitialState.instance)
            27 -> {
                val array = SparseArray<Any>(10)
                target = array
            }
            28 -> {
                // loads the shared empty group table before the map is built
                ScatterConstants.emptyGroup
                target = KeyValueMap()
            }
            else -> target = if (Build.VERSION.SDK_INT >= 26) ModernNodeProvider(this) else LegacyNodeProvider(this)
        }
    }

    constructor(source: Source?, options: SourceOptions?) {
        target = source
    }

    /**
     * A key holds either one value or a ValueSet. Adding the identical instance again changes
     * nothing, and a second distinct value turns the entry into a set holding both.
     */
    fun addValue(key: Any, transitionValue: Any) {
        val map = target as KeyValueMap
        val index = map.findInsertIndex(key)
        val isAbsent = index < 0
        val previous = if (isAbsent) null else map.values[index]
        val item = if (previous == null) {
            transitionValue
        } else if (previous is ValueSet) {
            previous.add(transitionValue)
            previous
        } else {
            if (previous === transitionValue) {
                previous
            } else {
                ValueSet().apply {
                    add(previous)
                    add(transitionValue)
                }
            }
        }

        if (isAbsent) {
            // A negative insert index encodes the free slot as its bitwise inverse, e.g. -4 gives
            // slot 3.
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = item
        } else {
            map.values[index] = item
        }
    }

    fun restoreState(i: Int, entry: NodeInfo?, key: String?, backState: Bundle?) {
    }

    fun findChild(index: Int): NodeInfo? {
        return null
    }

    fun getContainer(): NodeInfo? {
        return null
    }

    override fun onHoverExit(menu: MenuModel, item: MenuItem) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * The key is built from the qualified class name. Local and anonymous classes have none, so
     * they throw IllegalArgumentException before the host is asked.
     */
    fun createViewModel(type: ClassReference): ViewModel {
        val host = target as HostDelegate
        return host.obtainViewModel(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (type.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")), type
        )
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun reportResult(result: Int, err: Any?) {
        val message = if (result == 1) "RESULT_INSTALL_SUCCESS"
        else if (result == 2) "RESULT_ALREADY_INSTALLED"
        else if (result == 3) "RESULT_UNSUPPORTED_ART_VERSION"
        else if (result == 4) "RESULT_NOT_WRITABLE"
        else if (result == 5) "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        else if (result == 6) "RESULT_BASELINE_PROFILE_NOT_FOUND"
        else if (result == 7) "RESULT_IO_EXCEPTION"
        else if (result == 8) "RESULT_PARSE_EXCEPTION"
        else if (result == 10) "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        else if (result == 11) "RESULT_DELETE_SKIP_FILE_SUCCESS"
        else ""

        // Only codes 6, 7 and 8 log at error level with err as the throwable. Unknown codes log an
        // empty message. The code is stored on the receiver in every case.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", message, err as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }

        (target as ProfileInstallReceiver).resultCode = (result)
    }

    fun getState(): ProgressState {
        return ((target as StateCell<*>).value as ProgressState)
    }

    /**
     * Load state 1 returns a fixed true with no callback. Otherwise a mutable false is returned,
     * and the registered callback is given that same state object.
     */
    fun prepareResult(): ValueState {
        val viemgr = EmojiSupport.get()
        return if (viemgr.loadState() == 1) FixedState(true)
        else States.mutableValueOf(false, Policies.structural).also {
            viemgr.registerCallback(LoadCallback(it, this))
        }
    }

    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shrinks the size by the insets and moves the origin to the top-left inset. For example,
     * width 100 with left 10 and right 20 gives width 70.
     */
    fun resizeBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val host = target as HostDelegate
        val cm = host.transform()

        val pix = host.size()
        val zoom = SizeOps.width(pix) - (right + left)
        val sizeZoom = SizeOps.height(pix) - (bottom + top)

        val zoomIntoOffset = FloatPacking.pack(zoom, sizeZoom)

        // Negative results throw IllegalArgumentException before the size or transform is touched.
        require(SizeOps.width(zoomIntoOffset) >= 0.0f && SizeOps.height(zoomIntoOffset) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }

        host.setSize(zoomIntoOffset)
        cm.translate(left, top)
    }

    fun getColor(): Long {
        val node = target as ThemedNode
        val baseTextStyle = node.style.current.let {
            (it as StyleColor).color
        }

        // 16L marks an unspecified color, so fall back to the next source
        return if (baseTextStyle != 16L) baseTextStyle
        else (NodeLocals.currentValueOf(node, ColorLocals.overrideLocal) as ColorOverride?)?.color?.takeIf { it != 16L }
            ?: (NodeLocals.currentValueOf(node, ContentLocals.contentColor) as ColorValue).value
    }

    override fun onHoverEnter(menu: MenuModel, menuItem: MenuEntry) {
        val hn = target as CascadingPopup
        val call = hn.handler
        // Clears every pending callback, not only this menu's, before scheduling a new one.
        call.removeCallbacksAndMessages(null)
        var menuItemRes = null
        val list = hn.infos
        val i = list.size
        var id = -1
        for (j in 0 until i) {
            if (menu === (list[j] as PopupInfo).menu) {
                id = j
                break
            }
        }
        // A menu that isn't in the list posts nothing.
        if (id == -1) {
            return
        }
        val next = id + 1
        // Null when the hovered menu is the last open popup.
        val mhId = if (next < hn.infos.size) list[next] as PopupInfo else menuItemRes

        // runs the hover action for the following popup after 200 ms
        call.postAtTime(DelayedHoverAction(this, mhId, menuItem, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    fun release() {
    }

    fun performAction(viewId: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Missing keys return false. A single value is matched by equality, and a set emptied by the
     * removal drops its key.
     */
    fun removeValue(match: Any, transitionValue: Any): Boolean {
        val map = target as KeyValueMap
        val item = map.get(match)

        return if (item == null) false
        else if (item is ValueSet) {
            val wConnectorSupport = item.remove(transitionValue)
            if (wConnectorSupport && item.isEmpty())
                map.remove(match)

            wConnectorSupport
        } else if (item == transitionValue) {
            map.remove(match)
            true
        } else {
            false
        }
    }

    /**
     * Removes value from every entry. Single values are compared by identity, and entries whose
     * set becomes empty are removed.
     */
    fun removeFromAll(value: Any) {
        val map = target as KeyValueMap
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            // walks every metadata group; a byte below 0x80 marks an occupied slot
            for (i in 0..lastIndex) {

                var v0 = metadata[i]
                if ((((v0.inv() shl 7) and v0) and -9187201950435737472L) != -9187201950435737472L) {
                    // Gives 8 slots for every group before the last and 7 for the last group,
                    // after which the walk returns.
                    val indexInGroup = 8 - ((i - lastIndex).inv() ushr 31)
                    for (index in 0 until indexInGroup) {
                        if ((v0 and 255L) < 128L) {
                            // Group i, slot index maps to the flat index i*8+index, e.g. group 2
                            // slot 5 gives 21.
                            val index2 = (i shl 3) + index
                            val key = map.keys[index2]
                            val retrieved = map.values[index2]
                            val matchingValue = if (retrieved is ValueSet) {
                                retrieved.remove(value)
                                retrieved.isEmpty()
                            } else {
                                retrieved === value
                            }

                            if (matchingValue) map.removeAt(index2)
                        }
                        // Shifts the next slot's metadata byte into the low byte.
                        v0 = v0 shr 8
                    }
                    if (indexInGroup != 8) return
                }
                if (i == lastIndex) {
                    return
                }
            }
        }
    }

    fun rotateAround(degrees: Float, focalX: Float, pivot: Long) {
        val cm = (target as HostDelegate).transform()

        // The translations wrap the scale so it acts around pivot instead of the origin.
        // Reordering them moves the result.
        cm.translate(OffsetOps.x(pivot), OffsetOps.y(pivot))
        cm.scale(degrees, focalX)
        cm.translate(-OffsetOps.x(pivot), -OffsetOps.y(pivot))
    }

    fun requestFocusIfNeeded() {
        val view = target as View?
        if (view != null) {
            // Editable or edit-mode views take focus themselves. Otherwise the view already
            // focused in the hierarchy is used, with the content view as the fallback.
            var focusOnView = if (view.isInEditMode || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else view.rootView.findFocus()

            if (focusOnView == null) focusOnView = view.rootView.findViewById(android.R.id.content)
            // Posts only while the chosen view has window focus.
            if (focusOnView != null && focusOnView.hasWindowFocus()) {

                focusOnView.post(b0_2(3, focusOnView))
            }
        }
    }

    fun translate(x: Float, y: Float) {
        (target as HostDelegate).transform().translate(x, y)
    }

    /**
     * Retries until compareAndSet wins against concurrent writers. Idle or initial states take
     * newState. An active state moves only to a strictly higher level, so level 2 replaced by
     * level 2 stays. Finished is final, and any other state, including null, throws.
     */
    fun updateState(newState: ProgressState) {
        val flux = target as StateCell<Any>
        var nextState: ProgressState
        do {
            val discard = flux.value
            val currentState = discard as ProgressState?

            nextState = currentState.let {
                if (it is IdleState || it == InitialState.instance) {
                    newState
                }
                else if (it is ActiveState) {
                    if (newState.level > it.level) newState else it
                }
                else if (it !is FinishedState) throw UnhandledCaseException()
                else it
            }

            val w = FlowSymbols.nullMarker
            // Null is passed to compareAndSet as FlowSymbols.nullMarker.
            val current =  if (discard != null) discard else w
            val next = if (nextState != null) nextState else w

            if (flux.compareAndSet(current, next)) {
                return
            }
        } while (true)
    }

    fun updateSelection(rect: FieldValue, x: Long, y: Boolean, textLayoutResult: Adjustment?) {
        val controller = target as SelectionController
        val previousSelection = TextRanges.isCollapsed(SelectionController.updateSelection(controller, rect, x, y, false, textLayoutResult, false))
        // A collapsed range shows a cursor handle, and any other range shows selection handles.
        controller.setHandleMode(if (previousSelection) HandleMode.Cursor else HandleMode.Selection)
    }
}
