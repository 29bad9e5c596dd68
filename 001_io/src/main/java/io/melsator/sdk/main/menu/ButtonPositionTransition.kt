/*
 * Builds the animated move of the menu button to a new vertical bias. invoke rewrites the button's
 * constraints in the given ConstraintSet and returns a 200 ms ChangeBounds transition. When that
 * transition ends, it refreshes the menu, notifies the drag listener, stores the position and
 * hides the middle-position button.
 */
package io.melsator.sdk.main.menu

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setTopSide
import io.melsator.common.session.update
import io.melsator.common.views.tools.DefaultTransitionListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * position is held as a shared reference, so the end callback reads whatever value the caller has
 * stored by then.
 */
internal class ButtonPositionTransition(private val handler: MelsaTorMenuHandler, private val biasY: Float,
                       private val margin: Int, private val marginEnd: Int,
                       private val position: Ref.ObjectRef<ButtonPosition>, private val v: View): (ConstraintSet) -> Transition {
    override fun invoke(cs: ConstraintSet): Transition {
        val id = handler.button.id
        cs.apply {
            setVerticalBias(id, biasY)
            setBottomSide(id, margin)
            setTopSide(id, margin)
            setEndSide(id, marginEnd)
        }

        return ChangeBounds().apply {
            setInterpolator(AccelerateInterpolator())
            setDuration(200)

            addListener(object : DefaultTransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    handler.button.invalidate()
                    handler.menuView.setMenuPosition(position.element)
                    handler.onDragButtonListener?.onButtonPosition(position.element)
                    // runBlocking holds the callback's thread until the DataStore write finishes,
                    // so the stored ordinal depends on ButtonPosition's declaration order.
                    runBlocking {
                        v.context.dataStore.update(KEY_BUTTON_POSITION, position.element.ordinal)
                    }
                    handler.hideMiddlePositionButton()
                }
            })
        }
    }
}
