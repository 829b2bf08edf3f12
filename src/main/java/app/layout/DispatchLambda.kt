/*
 * Runs one of several unrelated zero-argument actions chosen by switchId, casting super_id and
 * payload to whatever types that branch expects. Each branch reads or updates Compose, DataStore
 * or WorkManager state. Depending on the branch it returns a computed value (a nullable Rect, an
 * Offset, a File or true) or Unit. The object keeps only its three constructor values, so calling
 * invoke again repeats the same action on the same inputs. If switchId is paired with arguments of
 * the wrong types, the first cast in that branch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR", "UNCHECKED_CAST")

package app.layout

import android.content.Context
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.FocusablePinnableContainerNode
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawModifierNodeImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.utils.CancelWorkRunnable
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Both super_id and payload are stored as Any? and only gain a meaning inside a branch of invoke.
 * For example, with switchId 8 super_id must be a Context and payload a
 * PreferenceDataStoreSingletonDelegate. The Lambda base is declared with arity 0, matching the
 * no-argument function type.
 */
class DispatchLambda(
    val super_id: Any?,
    val switchId: Int,
    val payload: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Dispatch is a plain when on switchId. Values with no branch of their own, such as 9, 10, 14
     * or 16, fall into the else branch, which treats the inputs as a WorkManagerImpl and a UUID
     * and cancels work.
     */
    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                // An explicit rect takes precedence. Otherwise a rect is built from the
                // coordinator, or null is returned when the coordinator is not attached.
                val rect = super_id as Rect?
                if (rect != null) {
                    return rect
                }
                val coordinator = payload as NodeCoordinator
                if (!coordinator.tail.isAttached) {
                    return null
                }
                // The rect starts at the origin, so it covers the coordinator's own local space; a
                // size of 200x100 gives Rect(0, 0, 200, 100).
                return Rect(Offset.Zero, coordinator.size.toSize())
            }
            1 -> {
                (super_id as CacheDrawModifierNodeImpl).block.invoke(payload as CacheDrawScope)
                return Unit
            }
            2 -> {
                val action = (super_id as LegacyTextFieldState).onImeActionPerformed
                action.invoke((payload as ImeOptions).imeAction)
                // Returning true reports the IME action as handled whatever the callback did.
                return true
            }
            3 -> {
                val state = super_id as LegacyTextFieldState
                val focusRequester = payload as FocusRequester
                // When state.hasFocus is false, focus is requested. Otherwise only the keyboard
                // controller, if any, is called.
                if (!state.hasFocus) {
                    focusRequester.requestFocus()
                } else {
                    val controller = state.keyboardController
                    if (controller != null) {
                        (controller as SoftwareKeyboardController).show()
                    }
                }
                // true is returned on both paths, including when there is no keyboard controller
                // to show.
                return true
            }
            4 -> {
                (super_id as Ref.ObjectRef<Any?>).element = (payload as FocusTargetNode).fetchFocusProperties()
                return Unit
            }
            5 -> {
                val manager = super_id as TextFieldSelectionManager
                // magnifierSize is the packed IntSize; its upper 32 bits are read below as the
                // width, and a packed value of 0 skips the distance check entirely.
                val magnifierSize = ((payload as MutableState<*>).value as IntSize).packedValue
                val position = manager.currentDragPosition
                // unspecified offset unless a line center is found below
                var center = 9205357640488583168L
                if (position != null) {
                    val positionValue = position
                    val layoutState = manager.state
                    val text = if (layoutState != null) layoutState.textDelegate.text else null
                    // A missing or empty text leaves center at the unspecified value set above.
                    if (text != null && text.text.length != 0) {
                        val handle = manager.draggingHandle
                        if (handle != null) {
                            val packedOffset = when (handle) {
                                // The cursor and start handles read the upper 32 bits of the selection,
                                // while the end handle reads the lower 32 bits.
                                Handle.Cursor, Handle.SelectionStart -> manager.value.selection.packedValue shr 32
                                Handle.SelectionEnd -> manager.value.selection.packedValue and 0xffffffffL
                            }
                            // offset is a position in the original text; it is mapped into the
                            // transformed text and clamped to that text's length before the line
                            // lookup.
                            val offset = packedOffset.toInt()
                            val layoutResult = manager.state?.layoutResult
                            if (layoutResult != null) {
                                val currentText = manager.state?.textDelegate?.text
                                if (currentText != null) {
                                    val charOffset = manager.offsetMapping.originalToTransformed(offset).coerceIn(0, currentText.text.length)
                                    val touchX = layoutResult.translateDecorationToInnerCoordinates(positionValue).x
                                    val textLayout = layoutResult.value
                                    val line = textLayout.getLineForOffset(charOffset)
                                    val paragraph = textLayout.multiParagraph
                                    val lineStart = textLayout.getLineLeft(line)
                                    val lineEnd = textLayout.getLineRight(line)
                                    // The touch x is clamped into the horizontal span of the line,
                                    // and min and max keep the bounds ordered whichever of
                                    // lineStart and lineEnd is larger.
                                    val clampedX = touchX.coerceIn(min(lineStart, lineEnd), max(lineStart, lineEnd))
                                    // For example, with a magnifier width of 100 the limit is 50.
                                    // A touch at x = 260 on a line spanning 20..200 clamps to 200,
                                    // is 60 away and leaves center unspecified. A touch at x = 230
                                    // is only 30 away and yields a center at x = 200.
                                    if (magnifierSize == 0L || !(abs(touchX - clampedX) > (magnifierSize shr 32).toInt() / 2)) {
                                        // vertical center of the line
                                        val top = paragraph.getLineTop(line)
                                        center = Offset(clampedX, (paragraph.getLineBottom(line) - top) / 2 + top).packedValue
                                    }
                                }
                            }
                        }
                    }
                }
                // Offset(center) rebuilds the Offset from its packed Long, so the unspecified
                // value comes back unchanged when any check above fails.
                return Offset(center)
            }
            6 -> {
                val state = super_id as AnchoredDraggableState<Any?>
                val anchoredState = state.anchoredDragScope
                val target = payload
                // When positionOf gives NaN, offset, lastVelocity and dragTarget keep their
                // values, but currentValue is still set to target below.
                val offset = state.anchors.positionOf(target)
                if (!offset.isNaN()) {
                    val owner = state
                    owner.offset = offset
                    // Velocity is reset to 0 and the drag target cleared once the offset has been
                    // moved onto the anchor position.
                    owner.lastVelocity = 0f
                    state.dragTarget = null
                }
                state.currentValue = target
                return Unit
            }
            7 -> {
                val set = super_id as MutableScatterSet<Any>
                val action = payload as ControlledComposition
                // elements and metadata run in parallel: metadata word g covers elements g*8
                // through g*8+7, which is why an element is read at (i2 shl 3) + i4.
                val b = set.elements
                val metadata = set.metadata
                // i is the index of the last metadata word that is scanned; with fewer than two
                // metadata words nothing is recorded.
                val i: Int = metadata.size - 2
                if (i >= 0) {
                    var i2 = 0
                    while (true) {
                        var j = metadata[i2]
                        // skip groups whose slots are all empty or deleted
                        if (((j.inv() shl 7) and j and -9187201950435737472L) != -9187201950435737472L) {
                            // i3 is 8 for every word before i. When i2 == i, (i2 - i).inv() is -1,
                            // its top bit gives 1, so only 7 slots are read and the loop then
                            // breaks.
                            val i3 = 8 - (((i2 - i).inv()) ushr 31)
                            var i4 = 0
                            while (i4 < i3) {
                                // Only slots whose low byte in j is below 128 are passed to
                                // recordWriteOf; shifting j right by 8 moves to the next slot's
                                // byte.
                                if ((j and 255L) < 128L) {
                                    action.recordWriteOf(b[(i2 shl 3) + i4] as Any)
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
                val name = (payload as PreferenceDataStoreSingletonDelegate).name
                val fileName = "$name.preferences_pb"
                // For a name of "settings" the result is
                // <filesDir>/datastore/settings.preferences_pb, resolved against the application
                // context's files directory.
                return File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            11 -> {
                (super_id as Ref.ObjectRef<Any?>).element = (payload as FocusablePinnableContainerNode).currentValueOf(LocalPinnableContainer)
                return Unit
            }
            12 -> {
                val nodes = (super_id as LayoutNode).nodes
                val config = payload as Ref.ObjectRef<Any?>
                // The walk runs only when the head's aggregate child kind set has bit 8, the same
                // bit tested on each node below; otherwise config is left as it was.
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    // Nodes are visited from tail toward head through parent. A node nearer the
                    // head therefore applies its semantics later and can overwrite values written
                    // by nodes nearer the tail.
                    var modCur: Modifier.Node? = nodes.tail
                    while (modCur != null) {
                        if ((modCur.kindSet and 8) != 0) {
                            var headModNode: Modifier.Node? = modCur
                            var mUnwrappedScopes: MutableVector<Modifier.Node>? = null
                            while (headModNode != null) {
                                if (headModNode is SemanticsModifierNode) {
                                    // shouldClearDescendantSemantics replaces the shared config with a fresh one.
                                    // Every later node in the walk then writes into that new object.
                                    if (headModNode.shouldClearDescendantSemantics) {
                                        val newConfig = SemanticsConfiguration()
                                        config.element = newConfig
                                        newConfig.isClearingSemantics = true
                                    }
                                    if (headModNode.shouldMergeDescendantSemantics) {
                                        (config.element as SemanticsConfiguration).isMergingSemanticsOfDescendants = true
                                    }
                                    with(headModNode) { (config.element as SemanticsConfiguration).applySemantics() }
                                } else if ((headModNode.kindSet and 8) != 0 && headModNode is DelegatingNode) {
                                    // A delegating node is unwrapped. With exactly one matching
                                    // delegate, the walk moves straight to it. With more, all
                                    // matching delegates are pushed onto mUnwrappedScopes, created
                                    // with room for 16, and handled one at a time.
                                    var child: Modifier.Node? = headModNode.delegate
                                    var count = 0

                                    while (child != null) {
                                        if ((child.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                headModNode = child
                                            } else {
                                                if (mUnwrappedScopes == null) {
                                                    mUnwrappedScopes = MutableVector(
                                                        arrayOfNulls<Modifier.Node>(16), 0
                                                    )
                                                }

                                                if (headModNode != null) {
                                                    mUnwrappedScopes.add(headModNode)
                                                    headModNode = null
                                                }

                                                mUnwrappedScopes.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    if (count == 1) {
                                        // continue skips the pop, so the single delegate chosen
                                        // above is examined next.
                                        continue
                                    }
                                }
                                // The next node to examine comes from the collected delegates; the
                                // inner loop ends once this yields null.
                                headModNode = mUnwrappedScopes.pop()
                            }
                        }

                        modCur = modCur.parent
                    }
                }
                return Unit
            }
            13 -> {
                val delegate = super_id as LayoutNodeLayoutDelegate
                // Placement uses the scope of the coordinator that wraps the outer one, falling
                // back to the owner view's scope when nothing wraps it.
                val placementScope: Placeable.PlacementScope = delegate.outerCoordinator.wrappedBy?.placementScope
                    ?: (delegate.layoutNode.requireOwner() as AndroidComposeView).placementScope
                val placement = payload as LayoutNodeLayoutDelegate.MeasurePassDelegate
                val layerBlock = placement.placeOuterCoordinatorLayerBlock
                // The two branches differ only in the layer block.
                if (layerBlock == null) {
                    val placeable = delegate.outerCoordinator
                    val position = placement.placeOuterCoordinatorPosition
                    val zIndex = placement.placeOuterCoordinatorZIndex
                    with(placementScope) { placeable.place(position, zIndex) }
                } else {
                    val placeable = delegate.outerCoordinator
                    val position = placement.placeOuterCoordinatorPosition
                    val zIndex = placement.placeOuterCoordinatorZIndex
                    with(placementScope) { placeable.placeWithLayer(position, zIndex, layerBlock) }
                }
                return Unit
            }
            15 -> {
                val tracker = (super_id as ConstraintController<Any>).tracker
                val listener = payload as ConstraintListener<Any>
                synchronized(tracker.lock) {
                    // tracker.stopTracking() runs only when this removal empties the set, and it runs
                    // under the tracker's lock.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }
            17 -> {
                val delegate = payload as AndroidComposeViewAccessibilityDelegateCompat
                val scope = super_id as ScrollObservationScope
                val horizontal = scope.horizontalScrollAxisRange
                val vertical = scope.verticalScrollAxisRange
                val lastX = scope.oldXValue
                val lastY = scope.oldYValue
                // Each delta is the current axis value minus the value recorded last time; for
                // example, an old value of 10 and a current value of 25 give deltaX = 15. An axis
                // with no range or no earlier value counts as 0.
                val deltaX = if (horizontal != null && lastX != null) {
                    (horizontal.value.invoke() as Number).toFloat() - lastX
                } else {
                    0f
                }
                val deltaY = if (vertical != null && lastY != null) {
                    (vertical.value.invoke() as Number).toFloat() - lastY
                } else {
                    0f
                }
                // Nothing is reported when neither axis moved, but the stored old values are still
                // refreshed below.
                if (deltaX != 0f || deltaY != 0f) {
                    val originalFocusedVirtualId = delegate.semanticsNodeIdToAccessibilityVirtualNodeId(scope.semanticsNodeId)
                    // The focused node is looked up by focusedVirtualViewId, which can differ from
                    // the scrolled node's id. Its screen bounds are written into the currently
                    // focused node info so that they follow the scroll.
                    val terminalNode = delegate.currentSemanticsNodes[delegate.focusedVirtualViewId] as SemanticsNodeWithAdjustedBounds?
                    if (terminalNode != null) {
                        try {
                            val provider = delegate.currentlyFocusedANI
                            if (provider != null) {
                                val selectionBounds = delegate.boundsInScreen(terminalNode)
                                provider.unwrap().setBoundsInScreen(selectionBounds)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // Invalidation happens whether the bounds update above succeeded or threw an
                    // IllegalStateException, which is caught and ignored.
                    delegate.view.invalidate()
                    val newTerminalNode = delegate.currentSemanticsNodes[originalFocusedVirtualId] as SemanticsNodeWithAdjustedBounds?
                    val newTouchVirtualNode = newTerminalNode?.semanticsNode?.layoutNode
                    if (newTouchVirtualNode != null) {
                        if (horizontal != null) {
                            // Pending events are keyed by the scrolled node's virtual id and
                            // replace any earlier entry for it; they are recorded only while that
                            // node is still among the current semantics nodes.
                            delegate.pendingHorizontalScrollEvents[originalFocusedVirtualId] = horizontal
                        }
                        if (vertical != null) {
                            delegate.pendingVerticalScrollEvents[originalFocusedVirtualId] = vertical
                        }
                        delegate.notifySubtreeAccessibilityStateChangedIfNeeded(newTouchVirtualNode)
                    }
                }
                if (horizontal != null) {
                    // The stored values become the baseline that the next call subtracts from.
                    scope.oldXValue = horizontal.value.invoke() as Float
                }
                if (vertical != null) {
                    scope.oldYValue = vertical.value.invoke() as Float
                }
                return Unit
            }
            else -> {
                val workManager = super_id as WorkManagerImpl
                val database = workManager.workDatabase
                val id = payload as UUID
                // endTransaction() runs even if the cancel throws, while setTransactionSuccessful() and the
                // rescheduling are reached only when no exception occurs.
                database.beginTransaction()
                try {
                    val idString = id.toString()
                    // The id is used twice: as a UUID to build the runnable and in its string form
                    // for the cancel call.
                    CancelWorkRunnable.forId(id, workManager).cancel(workManager, idString)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling reads workDatabase again and runs outside the transaction, after
                // endTransaction has already closed it.
                Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                return Unit
            }
        }
    }
}
