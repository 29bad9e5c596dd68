/*
 * Attach gesture and scroll callbacks to scrolling views. A NestedScrollView reports a scroll end
 * when a finger lifts far enough from where it went down. A RecyclerView reports one whenever
 * scrolling turns idle. A ViewPager2 forwards page selections and can skip the first one. A single
 * HideTouchBehaviorListener can also serve as both the touch and scroll listener of a
 * RecyclerView.
 */
package io.melsator.common.extensions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.views.tools.HideTouchBehaviorListener
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
internal fun NestedScrollView.scrollEnded(ended: () -> Unit) {
    // Holds the Y of the latest ACTION_DOWN across events of one gesture. It is cleared on up or
    // cancel.
    var pressedY: Float? = null
    val onTouchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressedY = event.y
            MotionEvent.ACTION_UP -> {
                // The gesture counts as a scroll only if it moved more than 16f.dp vertically. If
                // no down was recorded, it is measured from 0.
                if (abs(event.y - (pressedY ?: 0f)) > 16f.dp) {
                    ended()
                }
                pressedY = null
            }
            MotionEvent.ACTION_CANCEL -> pressedY = null
        }
        // Returning false leaves the event to the view, so the NestedScrollView still scrolls
        // normally.
        return@OnTouchListener false
    }
    // setOnTouchListener keeps one listener, so this replaces any touch listener set earlier on
    // the view.
    setOnTouchListener(onTouchListener)
}

internal fun RecyclerView.scrollEnded(ended: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // This fires on every change to idle, so a single fling or drag calls ended once it
            // settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ended()
            }
        }
    })
}

internal fun ViewPager2.pageChanged(initValue: Boolean = false, changed: (position: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        // When initValue is false, the first onPageSelected is swallowed. Every later selection
        // reaches changed. With true, nothing is skipped.
        private var isInitialized = initValue
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (!isInitialized) {
                isInitialized = true
                return
            }
            changed(position)
        }
    })
}

internal fun RecyclerView.scrollHideBehavior(
    view: View,
    viewHeightMin: Float,
    hideOnInit: Boolean,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    bottomSheetBehavior: SLRBottomSheetBehavior<*>?
): HideTouchBehaviorListener {
    // The same instance is registered for raw touches and scroll callbacks. It is returned so the
    // caller keeps a reference to it.
    return HideTouchBehaviorListener(view,viewHeightMin,hideOnInit,lifecycleCoroutineScope,bottomSheetBehavior).also {
        setOnTouchListener(it)
        addOnScrollListener(it)
    }
}
