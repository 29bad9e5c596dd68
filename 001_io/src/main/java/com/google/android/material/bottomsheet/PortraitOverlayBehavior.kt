/*
 * Sizes a bottom sheet's half-expanded state and bottom margin from the parent height, and decides
 * for each touch whether the sheet drags or a scrolling child inside it scrolls. onLayoutChild
 * derives the half-expanded ratio from the parent height and expandableOffset, and a slide
 * callback then shrinks the bottom margin as the sheet moves toward expanded.
 * onInterceptTouchEvent records the touch point and checks it against the views that
 * findScrollingChild registers. resetDraggableOnAction then turns dragging on or off from the
 * child's scroll position and finger direction. Every path gives way to the lock flags and to the
 * hidden or collapsed states through isLocked.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.melsator.common.extensions.getRecyclerView
import java.lang.ref.WeakReference
import kotlin.math.max

@Suppress("LeakingThis", "CAST_NEVER_SUCCEEDS", "UNUSED_PARAMETER")
public class PortraitOverlayBehavior<V : View> @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : SLRBottomSheetBehavior<V>(context, attrs) {
    /**
     * Tallest parent height seen so far. It only grows, and a layout whose height matches it
     * counts as portrait.
     */
    private var maxParentHeight = 0

    /**
     * Set in onLayoutChild as (height - expandableOffset) / height. For example, height 2000 and
     * offset 500 give 0.75.
     */
    private var currentHalfExpandedRatio = 0f
    /**
     * Last finite offset reported by onSlide, with NaN stored as 0.
     */
    private var slideOffset: Float = 0f
    private var isExpandable = false
    private var expandableOffset = 0
    /**
     * Views registered through addIgnoreView. mutableSetOf keeps insertion order, so reversing it
     * checks the newest registrations first.
     */
    private val nestedScrollingChildRefList = mutableSetOf<View>()

    /**
     * The pager seen last, held weakly, and its current page, used to pick the page's view holder.
     */
    private var viewPager: WeakReference<View>? = null
    private var viewPagerPosition = 0

    /**
     * Touch-down point in parent coordinates, compared against child bounds and touch slop.
     */
    private var initialY = 0
    private var initialX = 0
    /**
     * Raw Y of the last movement larger than 2 px. It is reset to 0 on up or cancel.
     */
    private var prevY = 0f

    internal var isInnerLocked = false
    private var isOuterLocked = false

    /**
     * While this is true, the sheet cannot be re-enabled for dragging, nested scrolls are refused
     * and touches are not intercepted.
     */
    private fun isLocked() = state.let {
        isOuterLocked || isInnerLocked
                || it == STATE_HIDDEN || it == STATE_COLLAPSED
    }

    // Checks the registered scrolling children, most recently added first, for one under the initial touch point.
    private fun hasNestedScrollingChild(parent: CoordinatorLayout): Boolean {
        if (isLocked()) return false
        for (childView in nestedScrollingChildRefList.reversed()) {
            // When expandable, a hidden child that has nested scrolling enabled ends the search at
            // once, even if views registered earlier contain the point.
            if (isExpandable && childView.isNestedScrollingEnabled && childView.visibility != View.VISIBLE) {
                return false
            }
            if (parent.isPointInChildBounds(childView, initialX, initialY)) {
                // An empty or adapterless list does not count, so the sheet keeps the touch.
                if (childView is RecyclerView) {
                    val adapter = childView.adapter
                    return adapter != null && adapter.itemCount > 0
                }
                return true
            }
        }
        return false
    }

    /**
     * Dragging is requested back (still refused while locked) and prevY cleared, so the next
     * gesture measures from scratch.
     */
    private fun resetDraggableOnEnd(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            setDraggable(true)
            prevY = 0f
        }
    }

    /**
     * True for a downward movement of more than 2 px. For example, prevY 100 and rawY 103 give
     * true.
     */
    private fun isPredictableScrollDown(event: MotionEvent) =
        event.rawY != prevY && event.rawY - prevY > 2

    private fun isPredictableScrollTop(event: MotionEvent) =
        event.rawY != prevY && prevY - event.rawY > 2

    /**
     * prevY advances only past the 2 px threshold, so small jitter adds up until a real direction
     * shows.
     */
    private fun computeScrollYIfNeeded(event: MotionEvent) {
        if (event.rawY != prevY && Math.abs(event.rawY - prevY) > 2) {
            prevY = event.rawY
        }
    }

    /**
     * Works on the behavior's current nestedScrollingChildRef and only on down or move events.
     * With no child, the sheet is made draggable.
     */
    private fun resetDraggableOnAction(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val scrollingChild = nestedScrollingChildRef?.get()
            if (scrollingChild != null) {
                // Check RecyclerView
                if (scrollingChild is RecyclerView && scrollingChild.layoutManager is LinearLayoutManager) {
                    val layoutManager = scrollingChild.layoutManager as LinearLayoutManager
                    val adapter = scrollingChild.adapter
                    val itemCount = adapter?.itemCount ?: 0
                    val hasChildren = itemCount > 0
                    val reverseLayout = layoutManager.reverseLayout
                    // In a reversed layout the last positions sit on top. With 10 items reversed
                    // and item 9 fully visible, firstItem is 9, so isAtTop is true.
                    var firstItem =
                        if (reverseLayout) layoutManager.findLastCompletelyVisibleItemPosition()
                        else layoutManager.findFirstCompletelyVisibleItemPosition()
                    var lastItem =
                        if (reverseLayout) layoutManager.findFirstCompletelyVisibleItemPosition()
                        else layoutManager.findLastCompletelyVisibleItemPosition()
                    var isAtTop =
                        if (!reverseLayout) (hasChildren && (firstItem == 0)) else (hasChildren && (firstItem == itemCount - 1))
                    val isAtBottom =
                        if (reverseLayout) (hasChildren && (lastItem == 0)) else (hasChildren && (lastItem == itemCount - 1))
                    // The list keeps the touch unless it is at the top with the finger moving
                    // down, or it fits entirely (top and bottom) with the finger moving up. For
                    // example, 3 fully visible items and an upward move make the sheet drag.
                    val scrollable =
                        hasChildren && (!isAtTop || !isPredictableScrollDown(event)) &&
                                (!isAtTop || !isAtBottom || !isPredictableScrollTop(event))
                    setDraggable(!scrollable)
                }
                // Check NestedScrollView
                if (scrollingChild is NestedScrollView) {
                    // The sheet drags when the content cannot scroll either way, or when it is
                    // scrolled to the top and the finger moves down.
                    val scrollable =
                        scrollingChild.canScrollVertically(1) || scrollingChild.canScrollVertically(-1)
                    val attached = (scrollingChild.scrollY == 0 && isPredictableScrollDown(event))
                            || scrollable.not()
                    setDraggable(attached)
                }
            } else setDraggable(true)
        }
    }

    /**
     * The base margin is (1 - ratio) * parentHeight. It is 0 when expanded and the base when
     * half-expanded. Other states scale the base by slide progress above the ratio. For example,
     * ratio 0.75 and height 2000 give a base of 500, and slideOffset 0.875 gives 0.125 / 0.25 =
     * 0.5, so 250. Offsets below the ratio keep the full base.
     */
    private fun getBottomSheetMarginBottom(parentHeight: Int): Int {
        var resultMarginBottom = ((1f - currentHalfExpandedRatio) * parentHeight).toInt()
        when (state) {
            STATE_EXPANDED -> {
                resultMarginBottom = 0
            }

            STATE_HALF_EXPANDED -> {
            }

            else -> {
                var offset = max(slideOffset, currentHalfExpandedRatio)
                offset = (1f - offset) / (1f - currentHalfExpandedRatio)
                resultMarginBottom = (offset * resultMarginBottom).toInt()
            }
        }
        return resultMarginBottom
    }

    fun isExpandable() = isExpandable

    fun setExpandable(isExpandable: Boolean) {
        this.isExpandable = isExpandable
    }

    fun setExpandableOffset(expandableOffset: Int) {
        this.expandableOffset = expandableOffset
    }

    fun setInnerLocked(locked: Boolean) {
        isInnerLocked = locked
    }

    fun setOuterLocked(locked: Boolean) {
        isOuterLocked = locked
    }

    /**
     * While locked, only requests that disable dragging reach the superclass.
     */
    override fun setDraggable(draggable: Boolean) {
        if (isLocked() && draggable) {
            return
        }
        super.setDraggable(draggable)
    }

    /**
     * Collapsed is skipped. The callback keeps the margin in step with every slide and with each
     * state change other than dragging.
     */
    init {
        isSkipCollapsed = true
        addBottomSheetCallback(object : BottomSheetCallback() {
            private fun updateExpandableMargins(bottomSheet: View) {
                if (isExpandable().not()) return
                // The cast throws if the sheet's layout params are not margin params.
                val layoutParams = bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
                val bottomMargin = getBottomSheetMarginBottom(parentHeight)
                // Layout params are reassigned only on change, because setLayoutParams requests a
                // new layout.
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin
                    bottomSheet.layoutParams = layoutParams
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Infinite offsets are dropped so the stored slideOffset stays finite.
                if (arrayOf(Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY)
                        .contains(slideOffset)
                ) return
                this@PortraitOverlayBehavior.slideOffset =
                    if (slideOffset.isNaN()) 0f else slideOffset
                updateExpandableMargins(bottomSheet)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState != STATE_DRAGGING) updateExpandableMargins(bottomSheet)
            }
        })
    }

    /**
     * Empty override: super is not called, so saved state is not applied on restore.
     */
    override fun onRestoreInstanceState(
        parent: CoordinatorLayout, child: V, state: Parcelable
    ) {
    }

    /**
     * Only the portrait (tallest) height gets the margin here. A shorter height still sets its own
     * ratio; for example, portrait 2000 then landscape 1000 with offset 500 gives a landscape
     * ratio of 0.5.
     */
    override fun onLayoutChild(
        parent: CoordinatorLayout, child: V, layoutDirection: Int
    ): Boolean {
        if (isExpandable) {
            maxParentHeight = maxOf(parent.height, maxParentHeight)
            val isInPortrait = parent.height == maxParentHeight
            currentHalfExpandedRatio = if (isInPortrait) {
                (maxParentHeight - expandableOffset).toFloat() / maxParentHeight
            } else {
                (parent.height - expandableOffset).toFloat() / parent.height
            }
            if (isInPortrait) {
                val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
                val bottomMargin = getBottomSheetMarginBottom(parent.height)
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin
                    child.layoutParams = layoutParams
                }
            }
            // Set before super.onLayoutChild so the superclass lays out with the new ratio.
            if (halfExpandedRatio != currentHalfExpandedRatio)
                halfExpandedRatio = currentHalfExpandedRatio
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        // A locked sheet refuses nested scrolls, so child scrolling never moves it.
        if (isLocked()) return false
        return super.onStartNestedScroll(
            coordinatorLayout, child, directTargetChild, target, axes, type
        )
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        velocityX: Float, velocityY: Float
    ): Boolean {
        // When expandable and open, a fling is consumed only if it comes from a view other than
        // the tracked scrolling child. With no tracked child, the fling is not consumed.
        val isExpanded = state == STATE_EXPANDED || state == STATE_HALF_EXPANDED
        if (isExpandable && isExpanded) {
            return nestedScrollingChildRef?.let { it.get() != target } ?: false
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout, child: V, event: MotionEvent
    ): Boolean {
        // A settling sheet never intercepts.
        if (state == STATE_SETTLING) return false
        if (isExpandable) resetDraggableOnEnd(event)
        // Super runs before the lock check so its own gesture tracking still sees every event.
        val returnDefault = super.onInterceptTouchEvent(parent, child, event)
        if (isLocked()) return false
        var ignoreEvents = false

        if (event.action == MotionEvent.ACTION_DOWN) {
            initialX = event.x.toInt()
            initialY = event.y.toInt()
            // A touch that starts on a registered scrolling child goes to that child.
            if (hasNestedScrollingChild(parent)) {
                if (isExpandable) resetDraggableOnAction(event)
                computeScrollYIfNeeded(event)
                return false
            } else computeScrollYIfNeeded(event)
            activePointerId = event.getPointerId(event.actionIndex)
            // Events are ignored only when the pointer id is invalid and the touch falls outside
            // the sheet.
            ignoreEvents =
                activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(
                    child, initialX, initialY
                )
            // A down event is intercepted only when super wants it and the superclass reports no
            // scrolling child under the touch.
            if (!touchingScrollingChild && !ignoreEvents && returnDefault) {
                return true
            }
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            // The registry is filled lazily on the first move if it is still empty.
            if (nestedScrollingChildRefList.isEmpty()) findScrollingChild(parent)
            if (hasNestedScrollingChild(parent)) {
                if (isExpandable) resetDraggableOnAction(event)
                computeScrollYIfNeeded(event)
                return false
            } else {
                computeScrollYIfNeeded(event)
                if (returnDefault) return true
            }
        }

        // Fallback: a move outside the sheet, beyond touch slop and not already dragging, is
        // intercepted.
        if (event.action == MotionEvent.ACTION_MOVE && !ignoreEvents && state != STATE_DRAGGING && !parent.isPointInChildBounds(
                child, event.x.toInt(), event.y.toInt()
            ) && viewDragHelper != null && Math.abs(
                initialY - event.y
            ) > viewDragHelper!!.touchSlop
        ) {
            return true
        }
        return false
    }

    override fun findScrollingChild(view: View?): View? {
        if (view == null || isLocked()) return null

        if (view is ViewPager2) {
            // The page callback is registered once per new pager. It refreshes
            // nestedScrollingChildRef with the scrolling child of each selected page.
            if (view != viewPager?.get()) {
                viewPager = WeakReference(view)
                viewPagerPosition = view.currentItem
                view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        viewPagerPosition = position
                        nestedScrollingChildRef =
                            WeakReference(findScrollingChild(view))
                    }
                })
            }
            if (view.childCount == 0) return null
            val scrollingChild = view.getRecyclerView()
            // The pager's inner list is registered while attached and removed on detach, or
            // removed at once if not attached. The search then recurses into the current page's
            // item view, which gives null if that holder is not laid out.
            if (scrollingChild?.isNestedScrollingEnabled == true) {
                addIgnoreView(view)
                if (view.isAttachedToWindow.not()) {
                    removeIgnoreView(view)
                } else {
                    view.addOnAttachStateChangeListener(
                        object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {}

                            override fun onViewDetachedFromWindow(v: View) {
                                view.removeOnAttachStateChangeListener(this)
                                removeIgnoreView(view)
                            }
                        })
                }
                return findScrollingChild(
                    scrollingChild.findViewHolderForAdapterPosition(viewPagerPosition)?.itemView
                )
            }
        }

        // Horizontal lists and lists without nested scrolling are unregistered and never become
        // the scrolling child.
        if (view is RecyclerView) {
            if (view.isNestedScrollingEnabled.not() ||
                (view.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
            ) {
                removeIgnoreView(view)
                return null
            } else {
                // Vertical lists follow the same attach-bound registration, and a list with no
                // children yields null.
                addIgnoreView(view)
                if (view.isAttachedToWindow.not()) {
                    removeIgnoreView(view)
                } else {
                    view.addOnAttachStateChangeListener(
                        object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {}

                            override fun onViewDetachedFromWindow(v: View) {
                                view.removeOnAttachStateChangeListener(this)
                                removeIgnoreView(view)
                            }
                        })
                }
                if (view.childCount == 0) return null
            }
        }

        return super.findScrollingChild(view)
    }

    /**
     * Adds to the set that hasNestedScrollingChild checks.
     */
    fun addIgnoreView(view: View) {
        nestedScrollingChildRefList.add(view)
    }

    fun removeIgnoreView(view: View) {
        nestedScrollingChildRefList.remove(view)
    }

    /**
     * Returns the current bottom margin value, computed from the superclass's parentHeight.
     */
    fun getBottomSheetTopOffset() = getBottomSheetMarginBottom(parentHeight)

    companion object {
        // Throws IllegalArgumentException unless the view is a CoordinatorLayout child whose
        // behavior is this class.
        fun from(view: View) = view.layoutParams.let<ViewGroup.LayoutParams, Any> {
            if (it is CoordinatorLayout.LayoutParams) {
                val behavior = it.behavior
                if (behavior is PortraitOverlayBehavior<*>) return@let behavior
                else throw IllegalArgumentException("The view is not associated with TopOverlayBehavior")
            } else {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
        } as PortraitOverlayBehavior<*>
    }
}
