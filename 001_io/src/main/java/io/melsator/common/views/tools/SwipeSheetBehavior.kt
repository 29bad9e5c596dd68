/*
 * Moves a CoordinatorLayout child horizontally, from the start or end edge. It travels between a
 * collapsed left offset that leaves a peek strip in view, an expanded offset and, when hideable,
 * an offset off screen. onLayoutChild computes those offsets, places the sheet for the current
 * state, creates the drag helper and finds the scrolling descendant that nested scrolls must come
 * from. Touch events feed the drag helper, whose callback clamps motion, picks a resting offset on
 * release and settles there frame by frame. Every state change passes through setStateInternal,
 * which notifies the callbacks.
 */
package io.melsator.common.views.tools

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat
import androidx.customview.widget.SLRViewDragHelper
import androidx.customview.widget.ViewDragHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getRecyclerView
import io.melsator.common.utils.SLRLog
import java.lang.ref.WeakReference

/**
 * Works in left offsets throughout. On the start side the collapsed offset is negative and the
 * expanded one is 0. On the end side the collapsed offset lies near the parent's width and is
 * larger than the expanded one, so many comparisons flip with isStartSide.
 */
class SwipeSheetBehavior<V : View> : SLRBottomSheetBehavior<V> {

    companion object {

        private const val TAG = "SheetBehavior"

        /**
         * Used by shouldHide: a release hides the sheet when its projected left lies more than
         * this fraction of the peek width past the collapsed offset.
         */
        private const val HIDE_THRESHOLD = 0.5f
        /**
         * Multiplies the release velocity in the projections of shouldHide and shouldCollapse: a
         * velocity of 500 adds 50 px to the projected left.
         */
        private const val HIDE_FRICTION = 0.1f

        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): SwipeSheetBehavior<V> {
            val params = view.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }

            val behavior = params.behavior
            require(behavior is SwipeSheetBehavior<*>) { "The view is not associated with SwipeSheetBehavior" }

            return behavior as SwipeSheetBehavior<V>
        }
    }

    /** The current peek width in pixels.  */
    private var mPeekWidth = 0

    /** Left offset of the sheet in the collapsed state.  */
    private var mMinOffset = 0

    /** Left offset bounding the sheet's travel on the expanded side.  */
    private var mMaxOffset = 0

    /**
     * Allows the hidden state. When false, drags and nested scrolls stop at the collapsed offset,
     * and setState drops or rejects STATE_HIDDEN.
     */
    private var mHideable = false

    private var mSkipCollapsed = false
    /**
     * Current state, one of the BottomSheetBehavior constants. onLayoutChild places the sheet from
     * it, and setState compares new requests against it.
     */
    private var mState = BottomSheetBehavior.STATE_COLLAPSED
    /**
     * Last collapsed or expanded state passed to setStateInternal, written even when the state
     * itself does not change.
     */
    private var oldState = BottomSheetBehavior.STATE_COLLAPSED

    /** Used to drag the sheet around.  */
    private var mViewDragHelper: SLRViewDragHelper? = null
    /**
     * Set on ACTION_DOWN when the touch starts outside the sheet and not on its scrolling child.
     * While set, onInterceptTouchEvent skips the drag helper and onTouchEvent skips explicit
     * capture and returns false. Cleared on up or cancel.
     */
    private var mIgnoreEvents = false
    /**
     * Horizontal delta of the latest handled nested pre-scroll; its sign picks the resting state
     * in onStopNestedScroll.
     */
    private var mLastNestedScrollDx = 0
    /**
     * Set once onNestedPreScroll handles a scroll from the tracked child, so onStopNestedScroll
     * settles only after real nested movement.
     */
    private var mNestedScrolled = false
    /**
     * Parent size captured at each layout; the end-side collapsed and hidden offsets derive from
     * the width.
     */
    private var mParentWidth = 0
    private var mParentHeight = 0
    /**
     * Weak reference to the sheet, set in onLayoutChild. While it is still null, setState stores a
     * state without animating.
     */
    private var mViewRef: WeakReference<View>? = null
    /**
     * Descendant that nested scrolls and scroll-child touches are matched against; the reference
     * itself may hold null when no such child was found.
     */
    private var mNestedScrollingChildRef: WeakReference<View?>? = null
    /**
     * Notified in registration order by setStateInternal and dispatchOnSlide.
     */
    private val callbacks: MutableList<BottomSheetCallback> =
        ArrayList<SLRBottomSheetBehavior.BottomSheetCallback>()

    /**
     * Created lazily on the first event and recycled by reset on each ACTION_DOWN, so velocities
     * cover one gesture only.
     */
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * Pointer that went down on the scrolling child, or INVALID_POINTER_ID when there is none.
     */
    private var mActivePointerId = 0
    /**
     * Cap in pixels per second applied by getXVelocity.
     */
    private var mMaximumVelocity = 0f

    /**
     * X of the last ACTION_DOWN in parent coordinates. Later moves are measured from it against
     * the touch slop.
     */
    private var mInitialX = 0
    /**
     * True when the gesture began on the scrolling child or on an ignored item inside it.
     * tryCaptureView then captures only when that child cannot scroll further.
     */
    private var mTouchingScrollingChild = false
    /**
     * Chooses the start edge when true and the end edge when false. It is read by layout,
     * clamping, state targets and release decisions.
     */
    private var isStartSide = false

    /** Extra offset added to the collapsed and expanded positions. */
    private val offSetDefault = 20f.dp

    /**
     * Ids of views that keep their own touches: a touch over one of them is not intercepted. On
     * the end side, a touch on such an item inside the scrolling child marks the gesture as a
     * scrolling-child touch.
     */
    private val idViewsIgnore: MutableSet<Int> = mutableSetOf()

    /**
     * Default constructor for inflating SwipeSheetBehaviors from layout.
     *
     * @param context The [Context].
     * @param attrs   The [AttributeSet].
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Reads the sheet attributes from the standard BottomSheetBehavior styleable, so the peek
        // height attribute supplies the peek width.
        val a =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.BottomSheetBehavior_Layout,
                0,
                0
            )
        // Goes through the peekWidth setter, which only clamps here because no view is attached
        // yet.
        peekWidth =
            a.getDimensionPixelSize(
                R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight,
                0
            )
        setHideable(
            a.getBoolean(
                R.styleable.BottomSheetBehavior_Layout_behavior_hideable,
                false
            )
        )
        setSkipCollapsed(
            a.getBoolean(
                R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed,
                false
            )
        )
        mMaximumVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        a.recycle()
    }

    /**
     * Duplicates collapse because the ids are kept in a set. Changes apply from the next
     * intercepted touch.
     */
    fun addViewIdsIgnore(list: List<Int>) {
        idViewsIgnore.addAll(list)
    }

    fun removeViewIdsIgnore(list: List<Int>) {
        idViewsIgnore.removeAll(list.toSet())
    }

    /**
     * Set side to move when dragging.
     *
     * @param isStart : true if move side start
     */
    fun setSide(isStart: Boolean) {
        // mMinOffset and mMaxOffset are recomputed only in onLayoutChild, so a change needs a new
        // layout before the collapsed and expanded positions follow. Clamping and release logic
        // read the flag at once.
        isStartSide = isStart
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        // Copies the parent's fitsSystemWindows to the sheet before the parent lays it out.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }
        // Left saved before the parent lays the child out again, so a drag or settle in progress
        // can be restored below.
        val savedLeft = child.left
        // Lets CoordinatorLayout place the child normally first. Every offset below is applied as
        // a delta from this position, so the offsets equal absolute lefts only when the child is
        // laid out at left 0.
        parent.onLayoutChild(child, layoutDirection)
        mParentWidth = parent.width
        mParentHeight = parent.height
        if (isStartSide) {
            // Start side example: child 800, peek 60, extra offset 40 give max(-800, -740) - 40 =
            // -780, leaving 20 px of the sheet on screen. The extra offset thus shrinks the
            // visible strip on both sides.
            mMinOffset = Math.max(-child.width, -(child.width - mPeekWidth)) - offSetDefault
            mMaxOffset = 0
        } else {
            // Worked example for the end side: parent 1080, peek 60 and an extra offset of 40 px
            // give a collapsed left of 1060. Expanded, the sheet's end lies on the parent's end.
            mMinOffset = mParentWidth - mPeekWidth + offSetDefault

            // With parent 1080 and child 800 the expanded offset is 280; a child as wide as the
            // parent or wider gives 0.
            mMaxOffset = Math.max(0, mParentWidth - child.width)
        }

        // Offset the bottom sheet
        if (mState == BottomSheetBehavior.STATE_EXPANDED) {
            ViewCompat.offsetLeftAndRight(
                child,
                if (isStartSide) mMaxOffset else 0
            )
        } else if (mHideable && mState == BottomSheetBehavior.STATE_HIDDEN) {
            ViewCompat.offsetLeftAndRight(
                child,
                if (isStartSide) -child.width else mParentWidth
            )
        } else if (mState == BottomSheetBehavior.STATE_COLLAPSED) {
            ViewCompat.offsetLeftAndRight(child, mMinOffset)
        } else if (mState == BottomSheetBehavior.STATE_DRAGGING ||
            mState == BottomSheetBehavior.STATE_SETTLING
        ) {
            // Moves the sheet back to the left it had before this layout, so a layout pass during
            // a drag or settle does not make it jump.
            ViewCompat.offsetLeftAndRight(child, savedLeft - child.left)
        }
        if (mViewDragHelper == null) {
            // Created once, lazily, because it needs the parent. It exists whenever mViewRef has
            // been set, since that assignment comes after it.
            mViewDragHelper = SLRViewDragHelper.create(parent, mDragCallback)
        }
        mViewRef = WeakReference(child)

        // A horizontal RecyclerView wins. Otherwise the first nested scrolling view is used, but
        // only when a ViewPager2 whose RecyclerView has more than one child and nested scrolling
        // enabled is present.
        var findChildScrollView: View? = findHorizontalRecyclerView(child)

        if (findChildScrollView == null && hasViewPager(child)) {
            findChildScrollView = findScrollingChild(child)
        }

        // Looked up again on every layout, so swapped content is picked up at the next pass; the
        // reference may wrap null.
        mNestedScrollingChildRef = WeakReference(findChildScrollView)
        return true
    }

    /**
     * Depth-first search returning the first view, the argument included, that implements
     * NestedScrollingChild with nested scrolling enabled, or null.
     */
    private fun findScrollingChild(view: View?): View? {
        if (view is NestedScrollingChild && view.isNestedScrollingEnabled) {
            return view
        }
        if (view is ViewGroup) {
            val group = view
            var i = 0
            val count = group.childCount
            while (i < count) {
                val scrollingChild = findScrollingChild(group.getChildAt(i))
                if (scrollingChild != null) {
                    return scrollingChild
                }
                i++
            }
        }
        return null
    }

    /**
     * Depth-first search for a qualifying ViewPager2. A ViewPager2 that fails the test is still
     * searched into, because it is also a ViewGroup.
     */
    private fun hasViewPager(view: View?): Boolean {
        if (view is ViewPager2) {
            val recyclerView = view.getRecyclerView()
            if (recyclerView != null && recyclerView.childCount > 1 && recyclerView.isNestedScrollingEnabled) {
                return true
            }
        }
        if (view is ViewGroup) {
            val group = view
            var i = 0
            val count = group.childCount
            while (i < count) {
                val scrollingChild = hasViewPager(group.getChildAt(i))
                if (scrollingChild) {
                    return true
                }
                i++
            }
        }
        return false
    }

    /**
     * Depth-first search for a RecyclerView whose layout manager is a LinearLayoutManager with
     * horizontal orientation. Other layout managers fail the safe cast and are skipped.
     */
    private fun findHorizontalRecyclerView(view: View?): RecyclerView? {
        if (view is RecyclerView) {
            val layoutManager = view.layoutManager as? LinearLayoutManager
            if (layoutManager != null && layoutManager.orientation == RecyclerView.HORIZONTAL) {
                return view
            }
        }
        if (view is ViewGroup) {
            val group = view
            var i = 0
            val count = group.childCount
            while (i < count) {
                val scrollingChild = findHorizontalRecyclerView(group.getChildAt(i))
                if (scrollingChild != null) {
                    return scrollingChild
                }
                i++
            }
        }
        return null
    }

    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: V,
        state: Parcelable
    ) {
        // Saved state is intentionally not restored.
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {

        // Hidden or non-draggable sheets never intercept, so their content receives every event.
        if (!child.isShown || !isDraggable()) {
            return false
        }

        val action = event.actionMasked
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with a fresh velocity tracker and no active pointer.
            reset()
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }

        // An event inside any resolved ignored view's rectangle, or any cancel once an ignored id
        // resolves, is left to the children before the tracker sees it. On up or cancel the
        // gesture flags are cleared here, because the later clearing branch is skipped.
        if (child is ViewGroup && idViewsIgnore.isNotEmpty()) {
            val x = event.x
            val y = event.y

            idViewsIgnore.forEach { id ->
                val viewId = parent.findViewById<View>(id)

                if (viewId != null) {
                    // The rectangle is taken from the view's screen location and size. The
                    // comparison is strict, so points on its border do not count.
                    val l = IntArray(2)
                    viewId.getLocationOnScreen(l)

                    val left = l[0]
                    val top = l[1]
                    val right = left + viewId.width
                    val bottom = top + viewId.height

                    if ((x > left && x < right && y > top && y < bottom) ||
                        event.action == MotionEvent.ACTION_CANCEL
                    ) {
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            mTouchingScrollingChild = false
                            mActivePointerId = MotionEvent.INVALID_POINTER_ID
                            mIgnoreEvents = false
                        }
                        return false
                    }
                }
            }
        }

        // Only events not handed to an ignored view reach the velocity tracker.
        mVelocityTracker?.addMovement(event)

        when (action) {
            // End of gesture: pointer and scroll-child flags clear. A gesture that was being
            // ignored returns false without consulting the drag helper.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mTouchingScrollingChild = false
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
                // Reset the ignore flag
                if (mIgnoreEvents) {
                    mIgnoreEvents = false
                    return false
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val initialY = event.y.toInt()
                mInitialX = event.x.toInt()
                val scroll = mNestedScrollingChildRef?.get()

                // On the end side with ignore ids, the first nested scrolling descendant is
                // searched afresh. A touch on an ignored item inside it, tested with raw screen
                // coordinates, counts as a scrolling-child touch and is not intercepted.
                val scrollNew = if (!isStartSide && idViewsIgnore.isNotEmpty()) {
                    findScrollingChild(child)
                } else {
                    null
                }

                if (scrollNew is ViewGroup && touchOnInnerItem(
                        scrollNew,
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                ) {
                    mActivePointerId = event.getPointerId(event.actionIndex)
                    mTouchingScrollingChild = true
                    return false
                }

                // A touch inside the tracked scrolling child records its pointer, so
                // tryCaptureView can defer to the child's own scrolling.
                if (scroll != null && parent.isPointInChildBounds(scroll, mInitialX, initialY)) {
                    mActivePointerId = event.getPointerId(event.actionIndex)
                    mTouchingScrollingChild = true
                }
                // The gesture is ignored only when it began outside the sheet and no
                // scrolling-child pointer was recorded. reset cleared the pointer earlier in this
                // same event.
                mIgnoreEvents =
                    mActivePointerId == MotionEvent.INVALID_POINTER_ID &&
                            !parent.isPointInChildBounds(child, mInitialX, initialY)
            }

            else -> {}
        }
        // While the gesture is not ignored, the drag helper decides interception first.
        if (!mIgnoreEvents && mViewDragHelper != null && mViewDragHelper!!.shouldInterceptTouchEvent(
                event
            )
        ) {
            return true
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        val scroll = mNestedScrollingChildRef?.get()

        // Example: a touch that goes down at x 500 outside the scrolling child and moves to x 470
        // is intercepted once 30 exceeds the helper's touch slop, unless a drag is already
        // running.
        return (action == MotionEvent.ACTION_MOVE
                && scroll != null
                && !mIgnoreEvents
                && mState != BottomSheetBehavior.STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, event.x.toInt(), event.y.toInt())
                && Math.abs(mInitialX - event.x) > mViewDragHelper!!.touchSlop)
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {

        if (!child.isShown || !isDraggable()) {
            return false
        }
        val action = event.actionMasked
        // A new down during a drag is consumed without reaching the drag helper.
        if (mState == BottomSheetBehavior.STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        if (mViewDragHelper != null) {
            // The helper processes the event before reset runs. The tracker is then recreated and
            // fed the same event.
            mViewDragHelper!!.processTouchEvent(event)
            if (action == MotionEvent.ACTION_DOWN) {
                reset()
            }
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain()
            }
            mVelocityTracker!!.addMovement(event)
            // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
            // to capture the bottom sheet in case it is not captured and the touch slop is passed.
            if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents) {
                // Uses the pointer at the current action index. The distance is measured from
                // mInitialX, which only onInterceptTouchEvent sets on a down.
                if (Math.abs(mInitialX - event.x) > mViewDragHelper!!.touchSlop) {
                    mViewDragHelper!!.captureChildView(child, event.getPointerId(event.actionIndex))
                }
            }
        }
        // Ignored gestures are reported as not handled.
        return !mIgnoreEvents
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int
    ): Boolean {
        // Each nested scroll starts with no recorded delta, so onStopNestedScroll skips scrolls
        // that never moved the sheet.
        mLastNestedScrollDx = 0
        mNestedScrolled = false
        // Only scrolls that report the horizontal axis are accepted. The horizontal dx is then
        // read in onNestedPreScroll.
        return (nestedScrollAxes and ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        // Non-touch (fling) scrolls never move the sheet, and only the child found at layout is
        // followed.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return
        }
        val scrollingChild = mNestedScrollingChildRef?.get()
        if (target != scrollingChild) {
            return
        }
        val currentLeft = child.left
        // A positive dx moves the sheet left; a negative one moves it right.
        val newLeft = currentLeft - dx
        if (dx > 0) {

            if (!isDraggable()) {
                return
            }

            // Leftward moves start only when the content can no longer scroll right. Start-side
            // example: collapsed offset -780, left -770 and dx 30 give newLeft -800. So 10 is
            // consumed, the sheet stops at -780 and the state becomes collapsed.
            if (!target.canScrollHorizontally(1)) {
                if (newLeft < mMinOffset && !mHideable) {
                    // The consumed distance is written to index 0, the horizontal slot of the array.
                    consumed[0] = currentLeft - mMinOffset
                    ViewCompat.offsetLeftAndRight(child, -consumed[0])
                    setStateInternal(BottomSheetBehavior.STATE_COLLAPSED)
                } else {
                    consumed[0] = dx
                    ViewCompat.offsetLeftAndRight(child, -dx)
                    setStateInternal(BottomSheetBehavior.STATE_DRAGGING)
                }
            }
        } else if (dx < 0) {

            if (!isDraggable()) {
                return
            }

            // Rightward moves do not wait for the content's own scroll. Example: left -20 and dx
            // -50 give newLeft 30, past the expanded offset 0. So -20 is consumed, the sheet moves
            // right by 20 to 0, and the state becomes expanded.
            if (newLeft < mMaxOffset) {
                consumed[0] = dx
                ViewCompat.offsetLeftAndRight(child, -dx)
                setStateInternal(BottomSheetBehavior.STATE_DRAGGING)
            } else {
                consumed[0] = currentLeft - mMaxOffset
                ViewCompat.offsetLeftAndRight(child, -consumed[0])
                setStateInternal(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        // Slide is reported after every handled touch scroll from the tracked child, even one that
        // left the sheet where it was.
        dispatchOnSlide(child.left)
        mLastNestedScrollDx = dx
        mNestedScrolled = true
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {

        // A sheet resting exactly on the expanded offset is marked expanded whatever the scroll
        // target.
        if (child.left == mMaxOffset) {
            setStateInternal(BottomSheetBehavior.STATE_EXPANDED)
            return
        }
        val scrollingChild = mNestedScrollingChildRef?.get()
        if (target != scrollingChild || !mNestedScrolled) {
            return
        }
        val left: Int
        val targetState: Int
        // isFitToContents comes from the base behavior. Its half-expanded branch still settles at
        // the expanded offset.
        if (mLastNestedScrollDx > 0) {
            if (isFitToContents()) {
                left = mMaxOffset
                targetState = BottomSheetBehavior.STATE_EXPANDED
            } else {
                if (child.left > mMaxOffset) {
                    left = mMaxOffset
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                } else {
                    left = mMinOffset
                    targetState = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        } else if (mLastNestedScrollDx < 0) {
            left = mMaxOffset
            targetState = BottomSheetBehavior.STATE_EXPANDED
        } else if (mHideable && shouldHide(child, getXVelocity())) {
            left = -child.width
            targetState = BottomSheetBehavior.STATE_HIDDEN
        } else if (mLastNestedScrollDx == 0) {
            // The drag helper treats 0 as an absolute left, which is the expanded left on the
            // start side.
            left = 0
            targetState = BottomSheetBehavior.STATE_EXPANDED
        } else {
            left = mMinOffset
            targetState = BottomSheetBehavior.STATE_COLLAPSED
        }
        // When the helper reports a slide under way, SettleRunnable advances it each frame and
        // applies the target state at the end. Otherwise the state is applied at once.
        if (mViewDragHelper!!.smoothSlideViewTo(child, left, child.top)) {
            setStateInternal(BottomSheetBehavior.STATE_SETTLING)
            ViewCompat.postOnAnimation(
                child,
                SettleRunnable(child, targetState)
            )
        } else {
            setStateInternal(targetState)
        }
        mNestedScrolled = false
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val scrollingChild = mNestedScrollingChildRef?.get()
        // Consumes pre-flings from the tracked child whenever the sheet is not expanded; expanded
        // sheets defer to the base behavior.
        return (target === scrollingChild
                && (mState != BottomSheetBehavior.STATE_EXPANDED
                || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)))
    }

    var peekWidth: Int
        get() = mPeekWidth
        set(peekWidth) {
            // Negative values are clamped to 0. The collapsed offset is recomputed only once a
            // view is attached. On the start side this recomputation does not include the extra
            // default offset.
            mPeekWidth = Math.max(0, peekWidth)
            val view = mViewRef?.get()
            if (view != null) {
                mMinOffset = if (isStartSide) Math.max(-view.width, -(view.width - mPeekWidth)) else mParentWidth - mPeekWidth + offSetDefault
            }
        }

    override fun isHideable(): Boolean {
        return mHideable
    }

    override fun setHideable(hideable: Boolean) {
        mHideable = hideable
    }

    override fun getSkipCollapsed(): Boolean {
        return mSkipCollapsed
    }

    override fun setSkipCollapsed(skipCollapsed: Boolean) {
        mSkipCollapsed = skipCollapsed
    }

    @Deprecated(
        "use {@link #addBottomSheetCallback(BottomSheetCallback)} and {@link\n     * #removeBottomSheetCallback(BottomSheetCallback)} instead"
    )
    /**
     * Replaces every registered callback, including ones added through addBottomSheetCallback,
     * with the given one; null leaves none.
     */
    override fun setBottomSheetCallback(callback: BottomSheetCallback?) {
        SLRLog.d(
            TAG,
            "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes"
                    + " all existing callbacks, including ones set internally by library authors, which"
                    + " may result in unintended behavior. This may change in the future. Please use"
                    + " `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your"
                    + " own callbacks."
        )
        callbacks.clear()
        if (callback != null) {
            callbacks.add(callback)
        }
    }

    override fun addBottomSheetCallback(callback: BottomSheetCallback) {
        // Registering the same callback twice has no effect.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    override fun removeBottomSheetCallback(callback: BottomSheetCallback) {
        callbacks.remove(callback)
    }

    /**
     * Callbacks run in registration order. A throw from one is caught and dropped, so the rest
     * still run. If the sheet view is gone, the state changes without notification.
     */
    private fun setStateInternal(state: Int) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED) {
            oldState = state
        }

        // A repeated state notifies nobody.
        if (mState == state) {
            return
        }
        mState = state
        val bottomSheet = mViewRef?.get()
        if (bottomSheet != null) {
            val n: Int = callbacks.size
            for (i in 0 until n) {
                runCatching { callbacks[i].onStateChanged(bottomSheet, state) }
            }
        }
    }

    /**
     * Called on every ACTION_DOWN, so each gesture measures its own velocity.
     */
    private fun reset() {
        mActivePointerId = MotionEvent.INVALID_POINTER_ID
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    override fun getState(): Int {
        return mState
    }

    override fun setState(state: Int) {
        // The base behavior is told first; after that only this class's fields decide what
        // happens.
        super.setState(state)

        if (state == mState) {
            return
        }
        // Before the first layout, only collapsed, expanded, or hidden on a hideable sheet is
        // stored, and onLayoutChild later places the sheet from it. Other values are dropped
        // without error.
        if (mViewRef == null) {
            if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED || mHideable && state == BottomSheetBehavior.STATE_HIDDEN) {
                mState = state
            }
            return
        }
        val child = mViewRef!!.get()
        if (child == null) {
            return
        }

        // top holds a target left. Example on the end side with parent 1080: hidden gives 1080,
        // just past the edge, and expanded gives 0. Any other state, or hidden on a non-hideable
        // sheet, throws IllegalArgumentException.
        val top = if (state == BottomSheetBehavior.STATE_EXPANDED) {
            if (isStartSide) mMaxOffset else 0
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            mMinOffset
        } else if (mHideable && state == BottomSheetBehavior.STATE_HIDDEN) {
            if (isStartSide) -child.width else mParentWidth
        } else {
            throw IllegalArgumentException("Illegal state argument: $state")
        }
        // The helper exists here, since onLayoutChild creates it before setting mViewRef.
        if (mViewDragHelper!!.smoothSlideViewTo(child, top, child.top)) {
            setStateInternal(BottomSheetBehavior.STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
        } else {
            setStateInternal(state)
        }
    }

    /**
     * Checks descendants before the view itself. It returns true for a view whose id is in the
     * ignore set and whose screen rectangle contains the raw point.
     */
    private fun touchOnInnerItem(parent: View?, rx: Int, ry: Int): Boolean {
        if (parent is ViewGroup) {
            for (i in 0 until parent.childCount) {
                val it = parent.getChildAt(i)
                if (touchOnInnerItem(it, rx, ry)) {
                    return true
                }
            }
        }

        if (isViewContains(parent, rx, ry) && idViewsIgnore.contains(parent?.id ?: -1)) {
            return true
        }

        return false
    }

    /**
     * Uses inclusive bounds in screen coordinates. A null view counts as a zero-size box at the
     * origin.
     */
    private fun isViewContains(view: View?, rx: Int, ry: Int): Boolean {
        val l = IntArray(2)
        view?.getLocationOnScreen(l)
        val x = l[0]
        val y = l[1]
        val w = view?.width ?: 0
        val h = view?.height ?: 0
        return rx >= x && rx <= x + w && ry >= y && ry <= y + h
    }

    private fun getXVelocity(): Float {
        // A unit of 1000 gives pixels per second, capped at the maximum fling velocity. The value
        // is read for the pointer recorded on the scrolling child.
        mVelocityTracker!!.computeCurrentVelocity(1000, mMaximumVelocity)
        return mVelocityTracker!!.getXVelocity(mActivePointerId)
    }

    private fun shouldHide(child: View, xvel: Float): Boolean {

        // A sheet already more open than collapsed never hides. That means start-side lefts above
        // the collapsed offset and end-side lefts below it.
        if (child.left > mMinOffset && isStartSide) {
            return false
        }

        if (child.left < mMinOffset && !isStartSide) {
            return false
        }

        // Example, end side: collapsed 1060, peek 60, left 1070 and xvel 500 project to 1120. Then
        // 60 / 60 = 1 > 0.5, so it hides. A peek of 0 makes the float division give Infinity, or
        // NaN when the distance is also 0.
        val newTop: Float = child.left + xvel * HIDE_FRICTION
        return Math.abs(newTop - mMinOffset) / mPeekWidth > HIDE_THRESHOLD
    }

    private fun shouldCollapse(child: View, xvel: Float): Boolean {

        // A collapsed offset of 0 would make both ratios divide by zero, so the sheet never
        // collapses then.
        if (mMinOffset == 0) return false

        val newTop: Float = child.left + xvel * HIDE_FRICTION

        val top1 = newTop / mMinOffset

        val top2 = child.left.toFloat() / mMinOffset

        // True when the current or projected left lies past the collapsed offset, on the same side
        // of 0 as that offset. Example, start side: collapsed -780, left -700, xvel -1000 project
        // to -800, and -800 / -780 ≈ 1.03 > 1.
        return top1 > 1 || top2 > 1
    }

    private fun dispatchOnSlide(top: Int) {
        val bottomSheet = mViewRef?.get()
        if (bottomSheet != null && callbacks.isNotEmpty()) {
            // Start-side example: collapsed -780, expanded 0, left -390 gives 390 / 780 = 0.5.
            // Lefts below the collapsed offset use the distance past it divided by the collapsed
            // offset itself.
            val slideOffset =
                if (top < mMinOffset) Math.abs((top - mMinOffset).toFloat()) / mMinOffset else (top - mMinOffset).toFloat() / (mMaxOffset - mMinOffset)
            val n: Int = callbacks.size
            for (i in 0 until n) {
                callbacks[i].onSlide(bottomSheet, slideOffset)
            }
        }
    }

    /**
     * Drag helper callback. It decides capture, keeps motion horizontal and inside the offset
     * range, reports slides and picks the resting state on release.
     */
    private val mDragCallback: SLRViewDragHelper.Callback =
        object : SLRViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // A sheet already dragging is not captured again.
                if (mState == BottomSheetBehavior.STATE_DRAGGING) {
                    return false
                }
                if (mTouchingScrollingChild) {
                    // For a gesture begun on the scrolling child, capture happens only once that
                    // child can no longer scroll: in direction 1 on the start side, -1 on the end
                    // side.
                    val direction = if (isStartSide) 1 else -1
                    val scroll = mNestedScrollingChildRef?.get()
                    if (scroll != null) {
                        return if (!scroll.canScrollHorizontally(direction)) {
                            true
                        } else {
                            false
                        }
                    } else {
                        return false
                    }
                }
                // While expanded, the pointer that went down on the scrolling child stays with it
                // as long as the child can still scroll in direction -1.
                if (mState == BottomSheetBehavior.STATE_EXPANDED
                    && mActivePointerId == pointerId
                ) {
                    val scroll = mNestedScrollingChildRef?.get()
                    if (scroll != null && scroll.canScrollHorizontally(-1)) {
                        // Let the content scroll
                        return false
                    }
                }
                // Otherwise only the sheet itself is captured, never a sibling.
                return mViewRef?.get() === child
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int, top: Int, dx: Int, dy: Int
            ) {
                dispatchOnSlide(left)
            }

            override fun onViewDragStateChanged(state: Int) {

                // Only the start of a drag is reported here. Settling and the final state come
                // from onViewReleased and SettleRunnable.
                if (state == ViewDragHelper.STATE_DRAGGING && isDraggable()) {
                    setStateInternal(BottomSheetBehavior.STATE_DRAGGING)
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                val targetState: Int
                val left: Int
                // A release moving toward the open side expands at once: rightward on the start
                // side, leftward on the end side. On the end side the expanded target is left 0,
                // not mMaxOffset.
                if (xvel > 0 && isStartSide) {
                    left = mMaxOffset
                    targetState = BottomSheetBehavior.STATE_EXPANDED
                } else if (xvel < 0 && !isStartSide) {
                    left = 0
                    targetState = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    if (mHideable && shouldHide(releasedChild, xvel)) {
                        left = if (isStartSide) -(mViewRef?.get()?.width ?: 0) else mParentWidth
                        targetState = BottomSheetBehavior.STATE_HIDDEN
                    } else {
                        // With no velocity, the sheet settles to whichever resting offset is
                        // nearer.
                        if (xvel == 0f) {

                            val currentLeft: Int = releasedChild.left

                            if (!isStartSide) {
                                // End-side example: collapsed 1060, expanded offset 280, left 700.
                                // Since 360 is less than 420, the sheet collapses to 1060.
                                if (Math.abs(currentLeft - mMinOffset) < Math.abs(currentLeft - mMaxOffset)) {
                                    left = mMinOffset
                                    targetState = BottomSheetBehavior.STATE_COLLAPSED
                                } else {
                                    left = if (isStartSide) mMaxOffset else 0
                                    targetState = BottomSheetBehavior.STATE_EXPANDED
                                }
                            } else {
                                if (Math.abs(currentLeft - mMinOffset) > Math.abs(currentLeft - mMaxOffset)) {
                                    left = if (isStartSide) mMaxOffset else 0
                                    targetState = BottomSheetBehavior.STATE_EXPANDED
                                } else {
                                    left = mMinOffset
                                    targetState = BottomSheetBehavior.STATE_COLLAPSED
                                }
                            }
                        } else if (shouldCollapse(releasedChild, xvel)) {
                            // Any other moving release collapses when shouldCollapse projects the
                            // sheet past the collapsed offset; otherwise it expands.
                            left = mMinOffset
                            targetState = BottomSheetBehavior.STATE_COLLAPSED
                        } else {
                            left = if (isStartSide) mMaxOffset else 0
                            targetState = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
                // The top is kept as it is. When the helper reports a settle under way,
                // SettleRunnable drives the remaining frames.
                if (mViewDragHelper!!.settleCapturedViewAt(left, releasedChild.top)) {
                    setStateInternal(BottomSheetBehavior.STATE_SETTLING)
                    ViewCompat.postOnAnimation(
                        releasedChild,
                        SettleRunnable(releasedChild, targetState)
                    )
                } else {
                    setStateInternal(targetState)
                }
            }

            override fun clampViewPositionVertical(
                child: View,
                top: Int,
                dy: Int
            ): Int {
                // Keeping the current top makes every drag purely horizontal.
                return child.top
            }

            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {
                // On the start side the range runs from collapsed (or fully off screen when
                // hideable) up to the expanded offset. On the end side it runs from the base
                // behavior's expandedOffset up to the collapsed offset, or the parent width when
                // hideable.
                return if (isStartSide) MathUtils.clamp(
                    left,
                    if (mHideable) -child.width else mMinOffset,
                    mMaxOffset
                ) else MathUtils.clamp(
                    left,
                    expandedOffset, if (mHideable) mParentWidth else mMinOffset
                )
            }

            // Returns the child width when hideable, mMaxOffset - mMinOffset on the start side,
            // and the base expandedOffset on the end side.
            override fun getViewHorizontalDragRange(child: View): Int {
                return if (mHideable) {
                    child.width
                } else if (isStartSide) {
                    mMaxOffset - mMinOffset
                } else {
                    expandedOffset
                }
            }
        }

    /**
     * Reposts itself on each animation frame while the shared drag helper keeps settling, then
     * applies the target state once through setStateInternal.
     */
    private inner class SettleRunnable(
        private val mView: View,
        var mTargetState: Int,
        var isPosted: Boolean = false
    ) : Runnable {

        override fun run() {
            if (mViewDragHelper != null && mViewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(mView, this)
            } else {
                setStateInternal(mTargetState)
            }
            isPosted = false
        }
    }

}
