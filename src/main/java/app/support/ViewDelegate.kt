/*
 * Holds one untyped target whose kind depends on the constructor used, and each method casts
 * target to the type it needs, so only methods matching that constructor work; the rest throw
 * ClassCastException. Three methods treat target as a scatter map from keys to one value or a set
 * of values. Two read and update a datastore progress state held in a MutableStateFlow. Others
 * drive a DrawContext canvas or a View's soft keyboard, create view models through a
 * ViewModelProvider, and report profile-installer results.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNCHECKED_CAST")

package app.support

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import androidx.collection.EmptyGroup
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.State as ValueState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfo
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State as ProgressState
import androidx.datastore.core.UnInitialized
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28
import androidx.emoji2.text.EmojiCompat as EmojiSupport

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.NULL

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.ClassReference

class ViewDelegate : ProfileInstaller.DiagnosticsCallback {

    /**
     * Every method reads this through a cast, so its runtime type decides which methods can be
     * called.
     */
    var target: Any? = null

    constructor() {}

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Sets target to a ViewModelProvider, the form createViewModel expects.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        target = ViewModelProvider(store, factory, defaultCreationExtras)
    }

    /**
     * Mode 17 picks the emoji config helper by SDK level (28 and up versus older); 24 sets the
     * state flow used by getState and updateState; 28 sets the map used by addValue, removeValue
     * and removeFromAll; unlisted modes store an accessibility provider.
     */
    constructor(mode: Int) {
        when (mode) {
            17 -> target = if (Build.VERSION.SDK_INT >= 28) DefaultEmojiCompatConfigHelper_API28() else DefaultEmojiCompatConfigHelper_API19()
            23 -> target = AtomicInteger(0)
            24 -> target = MutableStateFlow<ProgressState<Any>>(UnInitialized)
            27 -> {
                val array = SparseArray<Any>(10)
                target = array
            }
            28 -> {
                // loads the shared empty group table before the map is built
                EmptyGroup
                target = MutableScatterMap<Any, Any>()
            }
            else -> target = AccessibilityNodeProviderCompat().provider
        }
    }

    /**
     * options is ignored; source becomes target unchanged.
     */
    constructor(source: Any?, options: Any?) {
        target = source
    }

    /**
     * Keeps either a single value or a MutableScatterSet per key. For example, adding a to k
     * stores a; adding the same a again keeps it; adding b replaces it with the set {a, b}; adding
     * c then puts c into that set.
     */
    fun addValue(key: Any, transitionValue: Any) {
        val map = target as MutableScatterMap<Any, Any>
        // A negative index means the key is absent; index.inv() gives the free slot to fill.
        val index = map.findInsertIndex(key)
        val isAbsent = index < 0
        val previous = if (isAbsent) null else map.values[index]
        val item = if (previous == null) {
            transitionValue
        } else if (previous is MutableScatterSet<*>) {
            (previous as MutableScatterSet<Any>).add(transitionValue)
            previous
        } else {
            // Only an identical object counts as already present; an equal but distinct object
            // still turns the entry into a set.
            if (previous === transitionValue) {
                previous
            } else {
                MutableScatterSet<Any>().apply {
                    add(previous)
                    add(transitionValue)
                }
            }
        }

        // Writes straight into the backing keys and values arrays at the slot findInsertIndex
        // chose.
        if (isAbsent) {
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

    /**
     * The store key is the fixed prefix plus the qualified class name; a class without one throws
     * before the provider is consulted.
     */
    fun createViewModel(type: ClassReference): ViewModel {
        val host = target as ViewModelProvider
        return host.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (type.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")), type.jClass as Class<ViewModel>
        )
    }

    /**
     * Logs the same message whatever code and data are.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its constant name; codes not listed, such as 9, log an empty
     * message.
     */
    override fun onResultReceived(result: Int, err: Any?) {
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

        // Codes 6, 7 and 8 are logged at error level with err cast to Throwable; the rest at
        // debug.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", message, err as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }

        (target as ProfileInstallReceiver).resultCode = (result)
    }

    /**
     * Needs the MutableStateFlow that mode 24 creates, which starts at UnInitialized.
     */
    fun getState(): ProgressState<Any> {
        return ((target as MutableStateFlow<*>).value as ProgressState<Any>)
    }

    /**
     * When loadState is 1 the returned state is already true; otherwise it starts false and an
     * init callback sets it to true once EmojiCompat finishes.
     */
    fun prepareResult(): ValueState<Boolean> {
        val viemgr = EmojiSupport.get()
        return if (viemgr.loadState == 1) mutableStateOf(true)
        else mutableStateOf(false, structuralEqualityPolicy()).also {
            viemgr.registerInitCallback(object : EmojiSupport.InitCallback() { override fun onInitialized() { it.value = true } })
        }
    }

    /**
     * A null target does nothing; otherwise the keyboard tied to the view's window token is
     * hidden.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shrinks the draw size by the insets and moves the origin to the top-left inset. For a 100x50
     * size with left 10, top 5, right 20, bottom 5, the size becomes 70x40 and the canvas is
     * translated by (10, 5).
     */
    fun resizeBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val host = target as DrawContext
        val cm = host.canvas

        val pix = host.size
        val zoom = pix.width - (right + left)
        val sizeZoom = pix.height - (bottom + top)

        val zoomIntoOffset = Size(zoom, sizeZoom)

        // Insets larger than the size make a dimension negative and throw here, before the size or
        // canvas changes.
        require(zoomIntoOffset.width >= 0.0f && zoomIntoOffset.height >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }

        host.size = zoomIntoOffset
        cm.translate(left, top)
    }

    fun release() {
    }

    fun performAction(viewId: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * A set loses the value and the key goes once that set is empty; a single value is removed
     * only when it equals transitionValue, using equality rather than the identity check addValue
     * uses.
     */
    fun removeValue(match: Any, transitionValue: Any): Boolean {
        val map = target as MutableScatterMap<Any, Any>
        val item = map.get(match)

        return if (item == null) false
        else if (item is MutableScatterSet<*>) {
            val wConnectorSupport = (item as MutableScatterSet<Any>).remove(transitionValue)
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
     * Removes value from every entry: sets lose it and are dropped when emptied, and single
     * entries identical to value are removed.
     */
    fun removeFromAll(value: Any) {
        val map = target as MutableScatterMap<Any, Any>
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            // walks every metadata group; a byte below 0x80 marks an occupied slot
            for (i in 0..lastIndex) {

                var v0 = metadata[i]
                // Skips any metadata word in which none of its eight bytes marks an occupied slot.
                if ((((v0.inv() shl 7) and v0) and -9187201950435737472L) != -9187201950435737472L) {
                    // Yields 8 for every word before the last and 7 for the last: at i ==
                    // lastIndex, (0).inv() ushr 31 is 1.
                    val indexInGroup = 8 - ((i - lastIndex).inv() ushr 31)
                    for (index in 0 until indexInGroup) {
                        if ((v0 and 255L) < 128L) {
                            val index2 = (i shl 3) + index
                            val key = map.keys[index2]
                            val retrieved = map.values[index2]
                            val matchingValue = if (retrieved is MutableScatterSet<*>) {
                                (retrieved as MutableScatterSet<Any>).remove(value)
                                retrieved.isEmpty()
                            } else {
                                retrieved === value
                            }

                            // Removing through the slot index lets the scan continue without
                            // looking the key up again.
                            if (matchingValue) map.removeValueAt(index2)
                        }
                        v0 = v0 shr 8
                    }
                    // A word checked over fewer than 8 slots is the last one, so the scan ends
                    // here.
                    if (indexInGroup != 8) return
                }
                if (i == lastIndex) {
                    return
                }
            }
        }
    }

    /**
     * Applies canvas.scale(degrees, focalX) around pivot by moving the origin to pivot, scaling,
     * then moving it back.
     */
    fun rotateAround(degrees: Float, focalX: Float, pivot: Offset) {
        val cm = (target as DrawContext).canvas

        cm.translate(pivot.x, pivot.y)
        cm.scale(degrees, focalX)
        cm.translate(-pivot.x, -pivot.y)
    }

    fun requestFocusIfNeeded() {
        val view = target as View?
        if (view != null) {
            // Views in edit mode or text editors request focus and are used directly; otherwise
            // the root's currently focused view is taken, and failing that the content view.
            var focusOnView = if (view.isInEditMode || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else view.rootView.findFocus()

            if (focusOnView == null) focusOnView = view.rootView.findViewById(android.R.id.content)
            // The keyboard is shown only if the chosen view has window focus, and the call is
            // posted so it runs after the current message.
            if (focusOnView != null && focusOnView.hasWindowFocus()) {

                focusOnView.post { (focusOnView.context.getSystemService("input_method") as InputMethodManager).showSoftInput(focusOnView, 0) }
            }
        }
    }

    fun translate(x: Float, y: Float) {
        (target as DrawContext).canvas.translate(x, y)
    }

    /**
     * Retries a compare-and-set until no other writer changed the value in between. ReadException
     * and UnInitialized are replaced outright; Data is replaced only by a newer version, so a
     * current version 3 survives a new version 2; Final is never replaced.
     */
    fun updateState(newState: ProgressState<Any>) {
        val flux = target as MutableStateFlow<Any>
        var nextState: ProgressState<Any>
        do {
            val discard = flux.value
            val currentState = discard as ProgressState<Any>?

            nextState = currentState.let {
                if (it is ReadException<*> || it == UnInitialized) {
                    newState
                }
                else if (it is Data<*>) {
                    if (newState.version > it.version) newState else it
                }
                else if (it !is Final<*>) throw NoWhenBranchMatchedException()
                else it
            }

            val w = NULL
            // Null is passed to compareAndSet as NULL.
            val current =  if (discard != null) discard else w
            val next = if (nextState != null) nextState else w

            if (flux.compareAndSet(current, next)) {
                return
            }
        } while (true)
    }

    /**
     * After the selection update, a collapsed result shows the cursor handle and a non-empty one
     * shows the selection handles.
     */
    fun updateSelection(rect: TextFieldValue, x: Offset, y: Boolean, textLayoutResult: SelectionAdjustment) {
        val controller = target as TextFieldSelectionManager
        val previousSelection = controller.updateSelection(rect, x, y, false, textLayoutResult, false).collapsed
        controller.setHandleState(if (previousSelection) HandleState.Cursor else HandleState.Selection)
    }
}
