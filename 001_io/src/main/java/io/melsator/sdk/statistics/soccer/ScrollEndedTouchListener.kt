/*
 * Tells the fragment's view model about a scroll when a touch ends far enough, vertically, from
 * where it was pressed. The press position lives in a Ref passed in from outside.
 */
package io.melsator.sdk.statistics.soccer

import android.view.MotionEvent
import android.view.View

import io.melsator.common.extensions.dp
import io.melsator.sdk.model.analytics.InteractionActionType

import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class ScrollEndedTouchListener(
    private val pressedY: Ref.ObjectRef<Float?>,
    private val fragment: SoccerSummaryFragment,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressedY.element = event.y
            // A cancelled gesture clears the press.
            MotionEvent.ACTION_CANCEL -> pressedY.element = null
            // With no recorded press the distance is measured from 0f. So a release more than 16dp
            // below the view's top still counts as a scroll.
            MotionEvent.ACTION_UP -> {
                // a vertical move of more than 16dp between press and release counts as a scroll
                if (abs(event.y - (pressedY.element ?: 0f)) > 16f.dp) {
                    fragment.viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
                pressedY.element = null
            }
        }
        // The listener never consumes an event, so the view still handles every touch.
        return false
    }
}
