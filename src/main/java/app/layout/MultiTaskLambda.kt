/*
 * Runs one of eight zero-argument actions selected by switchId, treating super_id, payload and
 * extra as the types each branch casts them to. The branches cover bring-into-view geometry and
 * request handling, OkHttp certificate chain cleaning, background outline creation, lookahead
 * child placement, coordinator drawing and detaching a compose view's listeners. Two secondary
 * constructors fix switchId for branches 0 and 4, and the second reorders its arguments into the
 * stored fields. Branch 0 returns a nullable Rect, branches 1 and 5 return certificate lists, and
 * the rest return Unit, with branch 2 handing its outline back through an ObjectRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR", "UNCHECKED_CAST")

package app.layout

import android.view.View
import androidx.compose.foundation.BackgroundNode
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.IntSize
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.removePoolingContainerListener
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * The field named super_id does not always hold the main object: in branch 4 it holds the Canvas,
 * and payload holds the coordinator.
 */
class MultiTaskLambda(
    val super_id: Any?,
    val payload: Any?,
    val extra: Any?,
    val switchId: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes switchId 0; rectProvider is stored as extra and is invoked only when invoke runs.
     */
    constructor(node: BringIntoViewResponderNode, coordinator: LayoutCoordinates, rectProvider: () -> Any?) : this(node, coordinator, rectProvider, 0)

    /**
     * Fixes switchId 4 and stores canvas in super_id and coordinator in payload, matching the
     * casts in branch 4.
     */
    constructor(coordinator: NodeCoordinator, canvas: Canvas, layer: GraphicsLayer) : this(canvas, coordinator, layer, 4)

    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                val node = super_id as BringIntoViewResponderNode
                // focusedNodeRect is null when this node is detached or not yet placed, when the
                // child coordinates are detached, or when the provider returns null. Otherwise the
                // provider's rect keeps its size, and its top-left is converted from the child's
                // space into this node's space.
                val focusedNodeRect = if (!node.isAttached || !node.hasBeenPlaced) null else (payload as LayoutCoordinates).takeIf { it.isAttached }?.let { child -> (extra as () -> Rect?).invoke()?.let { Rect(node.requireLayoutCoordinates().localPositionOf(child, it.topLeft), it.size) } }
                if (focusedNodeRect == null) {
                    return null
                }
                val requester = node.responder as ContentInViewNode
                // A zero viewportSize means the requester has no placed size yet, and the rect cannot be
                // computed from it.
                if (requester.viewportSize == IntSize.Zero) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // flips the sign of both packed float components
                return focusedNodeRect.translate(-requester.relocationOffset(focusedNodeRect, requester.viewportSize))
            }
            1 -> {
                var certList = payload as List<Certificate>
                val cleaner = (super_id as CertificatePinner).certificateChainCleaner
                if (cleaner != null) {
                    // The chain is cleaned against the host string in extra only when a cleaner is
                    // configured; otherwise the given list is used as it is.
                    certList = cleaner.clean(certList, extra as String)
                }
                // Each certificate is cast, so any entry that is not an X509Certificate throws
                // ClassCastException.
                return certList.map { certificate ->
                    certificate as X509Certificate
                }
            }
            2 -> {
                val resultRef = super_id as Ref.ObjectRef<Any?>
                val shape = (payload as BackgroundNode).shape
                val drawScope = extra as LayoutNodeDrawScope
                // The outline is built for the current draw size and layout direction, with the
                // draw scope also serving as the density.
                resultRef.element = shape.createOutline(
                    drawScope.canvasDrawScope.drawContext.size,
                    drawScope.layoutDirection,
                    drawScope
                )
                return Unit
            }
            3 -> {
                val nodeDelegate = extra as LayoutNodeLayoutDelegate
                val passDelegate = super_id as LayoutNodeLayoutDelegate.LookaheadPassDelegate
                val layoutDelegate = nodeDelegate
                // Each child's placeOrder is saved into previousPlaceOrder and then set to Int.MAX_VALUE as a
                // marker. Any child still holding the marker after measurables run was not reassigned.
                layoutDelegate.nextChildLookaheadPlaceOrder = 0
                val children = layoutDelegate.layoutNode._children
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        lookaheadDelegate.previousPlaceOrder = lookaheadDelegate.placeOrder
                        lookaheadDelegate.placeOrder = Int.MAX_VALUE
                        // Children measured inside a layout block are reset to NotUsed before
                        // their parent places them again.
                        if (lookaheadDelegate.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
                            lookaheadDelegate.measuredByParent = LayoutNode.UsageByParent.NotUsed
                        }
                    } while (++index < childCount)
                }
                val layoutNode = layoutDelegate.layoutNode
                val secondChildren = layoutNode._children
                val secondCount = secondChildren.size
                if (secondCount > 0) {
                    val content = secondChildren.content
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        lookaheadDelegate.alignmentLines
                    } while (++index < secondCount)
                }

                val relayoutNode = passDelegate.innerCoordinator.lookaheadDelegate
                if (relayoutNode != null) {
                    // The layer flag is set only for the duration of measureResult.placeChildren() and
                    // cleared afterwards.
                    val placingFlag = relayoutNode.isPlacingForAlignment
                    val nodes = nodeDelegate.layoutNode.children
                    val nodeCount = nodes.size
                    // placingFlag is copied to the outer lookahead delegate of each child that has
                    // one, before placeChildren runs.
                    for (i in 0 until nodeCount) {
                        val layer = (nodes.get(i) as LayoutNode).nodes.outerCoordinator.lookaheadDelegate
                        if (layer != null) {
                            layer.isPlacingForAlignment = placingFlag
                        }
                    }
                }
                val measurables = payload as LookaheadDelegate
                // The marker check below compares place orders as they stand after this call.
                measurables.measureResult.placeChildren()
                // lookaheadDelegate is read again here instead of reusing relayoutNode, so the clearing
                // depends on state after the call above.
                if (passDelegate.innerCoordinator.lookaheadDelegate != null) {
                    val nodes = nodeDelegate.layoutNode.children
                    val nodeCount = nodes.size
                    for (i in 0 until nodeCount) {
                        val layer = (nodes.get(i) as LayoutNode).nodes.outerCoordinator.lookaheadDelegate
                        if (layer != null) {
                            layer.isPlacingForAlignment = false
                        }
                    }
                }
                val thirdChildren = layoutNode._children
                val thirdCount = thirdChildren.size
                if (thirdCount > 0) {
                    val content = thirdChildren.content
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        val previous = lookaheadDelegate.previousPlaceOrder
                        val current = lookaheadDelegate.placeOrder
                        // For example, previousPlaceOrder = 3 and placeOrder = Int.MAX_VALUE means the
                        // child had a value and was not given a new one, so markSubtreeAsNotPlaced()
                        // runs. A child whose earlier value was also MAX_VALUE is skipped.
                        if (previous != current && current == Int.MAX_VALUE) {
                            lookaheadDelegate.markSubtreeAsNotPlaced()
                        }
                    } while (++index < thirdCount)
                }
                val fourthChildren = layoutNode._children
                val fourthCount = fourthChildren.size
                if (fourthCount > 0) {
                    val content = fourthChildren.content
                    var index = 0
                    do {
                        val lookaheadDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        // Clearing previousUsedDuringParentLayout runs last, after the not-placed
                        // check, and applies to each child.
                        lookaheadDelegate.alignmentLines.previousUsedDuringParentLayout = false
                    } while (++index < fourthCount)
                }
                return Unit
            }
            4 -> {
                val coordinator = payload as NodeCoordinator
                val canvas = super_id as Canvas
                val layer = extra as GraphicsLayer
                // Only the coordinator's contained draw modifiers are drawn, into the given canvas
                // with the given layer.
                coordinator.drawContainedDrawModifiers(canvas, layer)
                return Unit
            }
            5 -> {
                // The !! makes this branch throw a NullPointerException when no cleaner is set,
                // unlike branch 1. The host comes from the address URL rather than a passed
                // string.
                val cleaner = (super_id as CertificatePinner).certificateChainCleaner!!
                return cleaner.clean((payload as Handshake).peerCertificates, (extra as Address).url.host)
            }
            6 -> {
                val view: View = super_id as AbstractComposeView
                // Both listeners are removed from the same view; the casts fix which listener goes
                // to which removal.
                view.removeOnAttachStateChangeListener(payload as View.OnAttachStateChangeListener)
                val listener = extra as PoolingContainerListener
                view.removePoolingContainerListener(listener)
                return Unit
            }
            else -> {
                val requesterNode = super_id as ContentInViewNode
                val requests = requesterNode.bringIntoViewRequests
                // Requests are settled from the end of the vector. Each one whose bounds are null
                // or fully visible is removed and its continuation resumed with Unit. The loop
                // stops at the first request that is still not fully visible.
                while (true) {
                    val vector = requests.requests
                    if (!vector.isNotEmpty()) {
                        break
                    }
                    if (vector.isEmpty()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val lastIndex = vector.size - 1
                    val rect = (vector.content[lastIndex] as ContentInViewNode.Request).currentBounds.invoke() as Rect?
                    if (rect != null && !with(requesterNode) { rect.isMaxVisible(requesterNode.viewportSize) }) {
                        break
                    }
                    (vector.removeAt(vector.size - 1) as ContentInViewNode.Request).continuation.resumeWith(Result.success(Unit))
                }

                // The tracking flag stays set until the focused rect is fully visible in the viewport.
                if (requesterNode.trackingFocusedChild) {
                    val focusedRect = requesterNode.getFocusedChildBounds()
                    if (focusedRect != null && with(requesterNode) { focusedRect.isMaxVisible(requesterNode.viewportSize) }) {
                        requesterNode.trackingFocusedChild = false
                    }
                }
                (payload as UpdatableAnimationState).value = requesterNode.calculateScrollDelta(extra as BringIntoViewSpec)
                return Unit
            }
        }
    }
}
