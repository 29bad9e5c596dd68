/*
 * RecyclerView whose touch handling can be switched off at run time through isLocked.
 */
package io.melsator.common.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class LockableRecyclerView : RecyclerView {

    var isLocked: Boolean = false

    @JvmOverloads
    constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * While locked it neither takes touches from its children nor handles its own, so scrolling
     * stops but child views still get events.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (isLocked) false else super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (isLocked) false else super.onTouchEvent(e)
    }
}
