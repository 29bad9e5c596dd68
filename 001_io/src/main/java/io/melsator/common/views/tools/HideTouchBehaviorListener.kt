/*
 * Slides a view up out of sight by moving its FrameLayout top margin between 0 (shown) and
 * -viewHeightMin (hidden), following finger drags, list scrolls and release snaps. onTouch moves
 * the margin directly during ACTION_MOVE and calls animateCollapse on release. onScrolled records
 * whether the list is at its top and starts a collapse when the content scrolls forward.
 * topMarginCurrent mirrors the applied margin and is shared by all these paths. An optional bottom
 * sheet is kept non-draggable while the view is partly hidden or the list is scrolled, and touches
 * are ignored while that sheet is being dragged.
 */
package io.melsator.common.views.tools

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.absoluteValue

class HideTouchBehaviorListener(
    private val view: View,
    private val viewHeightMin: Float = 0f,
    private val hideOnInit: Boolean,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val bottomSheetBehavior: SLRBottomSheetBehavior<*>?
) : RecyclerView.OnScrollListener(),  View.OnTouchListener {

    /**
     * Last raw screen Y, used as the reference for the next move delta; reset on each ACTION_DOWN.
     */
    private var prevY = 0f
    private var animationStarted = false
    /**
     * Once set, moves never re-enable sheet dragging until ACTION_UP or ACTION_CANCEL clears it.
     */
    private var isLocked = false
    /**
     * A move is applied only when the event before it was also a move, so the first move after a
     * down only updates prevY.
     */
    private var lastAction = 0
    var isFirstItemVisible = true
    private var animationJob: Job? = null
    private var noItems = false
    private  var _recyclerView: RecyclerView? = null
    /**
     * Kept between -viewHeightMin and 0.
     */
    internal var topMarginCurrent = 0
    /**
     * Starts as settling, so touches are handled until the callback reports a drag.
     */
    private var bottomBehaviorState =BottomSheetBehavior.STATE_SETTLING

    internal val bottomSheetCallback  = object  : SLRBottomSheetBehavior.BottomSheetCallback(){
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            bottomBehaviorState = newState
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * The view is hidden while its starting margin is applied. If the view is attached now, the
     * callback is removed on detach; otherwise it is removed at once and bottomBehaviorState keeps
     * its initial value.
     */
    init {
        view.invisible()
        if (hideOnInit) {
            updateViewLayoutParam(-viewHeightMin.toInt())
        }
        view.visible()
        bottomSheetBehavior?.let {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
            if (view.isAttachedToWindow) {
                view.addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {

                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        view.removeOnAttachStateChangeListener(this)
                        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
                    }
                })
            } else {
                bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
            }
        }
    }

    private fun setOverlayDraggable(value: Boolean) {
        bottomSheetBehavior?.setDraggable(value)
    }

    /**
     * The cast throws unless the view has FrameLayout.LayoutParams; reassigning layoutParams makes
     * the view lay out again with the new margin.
     */
    internal fun updateViewLayoutParam(value: Int) {
        (view.layoutParams as FrameLayout.LayoutParams).also {
            it.topMargin = value
            topMarginCurrent = value
            view.layoutParams = it
        }
    }

    // Steps the top margin one pixel at a time towards the collapsed or expanded position
    private fun  animateCollapse(value: Boolean){
        val startInt =topMarginCurrent
        val endInt = if (value) -viewHeightMin  else 0
        // endInt is a Float when collapsing, so this early return happens only when expanding and
        // the margin is already 0.
        if ( endInt is Int && startInt == endInt) return
        // Cancelling first means only one animation writes the margin at a time.
        animationJob?.cancel()
        animationJob = lifecycleCoroutineScope.launch {
             animationStarted  = true
            val updateTopMargin: suspend (i: Int) -> Unit = { i: Int ->
                if (topMarginCurrent != i) {
                    updateViewLayoutParam(i)
                }
                delay(1)
            }
            if (!value) {
                for (i in startInt..endInt.toInt()) {
                    updateTopMargin(i)
                }
            } else {
                if (endInt.toInt() <= startInt) {
                    // Collapsing counts down; for example from -20 to -100 it visits -20, -21,
                    // ..., -100, each followed by a 1 ms delay.
                    for (i in startInt downTo endInt.toInt()) {
                        updateTopMargin(i)
                    }
                }
            }

            // Snaps to the exact end value, since the loop may not run or may stop short of it.
            if (!value) {
                setOverlayDraggable(true)
                if (topMarginCurrent != 0) {
                    updateViewLayoutParam(0)
                }
            } else {
                if (topMarginCurrent.absoluteValue != viewHeightMin.toInt()) {
                    updateViewLayoutParam(-viewHeightMin.toInt())
                }
            }
            animationStarted = false
        }

    }


    /**
     * When set and it returns false, ACTION_MOVE events are passed on untouched.
     */
    var predicate: (()-> Boolean)?=null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(newState){
            RecyclerView.SCROLL_STATE_DRAGGING->{
                recyclerView.hideKeyboard()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        _recyclerView = recyclerView
        (recyclerView.layoutManager as LinearLayoutManager).apply {
            noItems = recyclerView.adapter?.itemCount == 0
            findFirstCompletelyVisibleItemPosition().also {
                // -1 means no item is fully visible; positions 0 and 1 also count as the top.
                isFirstItemVisible = (it in -1..1) || noItems
            }
        }
        // Scrolls of up to 2 px are ignored.
        if (dy > 2) {
            animateCollapse(true)
        }
    }

    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        // Returning here also leaves lastAction unchanged.
        if (bottomBehaviorState == BottomSheetBehavior.STATE_DRAGGING) return false
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                v.hideKeyboard()
                prevY = motionEvent.rawY
                // The sheet may be dragged only when the list is at its top and the view is fully
                // shown; otherwise the gesture belongs to this view.
                if(isFirstItemVisible && topMarginCurrent == 0){
                    setOverlayDraggable(true)
                }else{
                    isLocked = true
                    setOverlayDraggable(false)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                setOverlayDraggable(true)
                 isLocked = false
                // The delay lets a scroll-started animation begin first. The snap then picks the
                // nearer end: with viewHeightMin 100, a margin of -60 collapses to -100 and -40
                // expands to 0.
                lifecycleCoroutineScope.launch {
                    if (!noItems ) delay(50)
                    if (!animationStarted) {
                        animateCollapse(topMarginCurrent.absoluteValue > viewHeightMin/2)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                predicate?.let {
                    if(!it()) return false
                }
                if(isFirstItemVisible && topMarginCurrent == 0){
                    if(!isLocked) setOverlayDraggable(true)
                }else{
                    isLocked = true
                    setOverlayDraggable(false)
                }

                val rawY = motionEvent.rawY
                if (rawY != prevY) {
                    // Moves of 2 px or less leave prevY unchanged, so they add up until they cross
                    // the threshold.
                    if(abs(rawY - prevY) > 2){
                        // Finger moving up hides more: a margin of -10 with a 30 px move becomes
                        // -40, clamped at -viewHeightMin.
                        if (rawY < prevY) {
                            if (topMarginCurrent.absoluteValue < viewHeightMin) {
                                if (lastAction == MotionEvent.ACTION_MOVE) {
                                    topMarginCurrent -= (rawY - prevY).absoluteValue.toInt()
                                    if (topMarginCurrent.absoluteValue > viewHeightMin) {
                                        topMarginCurrent = -viewHeightMin.toInt()
                                    }
                                    updateViewLayoutParam(topMarginCurrent)
                                    prevY = rawY
                                    // Returning true consumes the event, so the touched view does
                                    // not also handle this move.
                                    return  true
                                }
                            }
                        } else if ((rawY > prevY)) {
                            // Finger moving down reveals the view, clamped at 0.
                            if (topMarginCurrent < 0) {
                                if (lastAction == MotionEvent.ACTION_MOVE) {
                                    topMarginCurrent += (rawY - prevY).absoluteValue.toInt()
                                    if (topMarginCurrent > 0) {
                                        topMarginCurrent = 0
                                    }
                                    updateViewLayoutParam(topMarginCurrent)
                                    prevY = rawY
                                    return  true
                                }
                            }
                        }
                        prevY = rawY
                    }
                }
            }
        }
        lastAction = motionEvent.action
        return false
    }
}
