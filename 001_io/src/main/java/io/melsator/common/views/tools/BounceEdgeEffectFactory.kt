package io.melsator.common.views.tools

import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

/**
 * The magnitude of translation distance while the list is over-scrolled.
 * */
private const val OVERSCROLL_TRANSLATION_MAGNITUDE = 0.2f

/**
 * The magnitude of translation distance when the list reaches the edge on fling.
 * */
private const val FLING_TRANSLATION_MAGNITUDE = 0.5f

/**
 * Replaces the list's glow with a bounce: an over-scroll moves the whole list with the finger and
 * springs it back on release or fling. onEdgeReleased gets the edge's direction
 * (RecyclerView.EdgeEffectFactory.DIRECTION_*) each time a pull at that edge is let go.
 */
class BounceEdgeEffectFactory(
    private val onEdgeReleased: (direction: Int) -> Unit,
) : RecyclerView.EdgeEffectFactory() {

    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return object : EdgeEffect(recyclerView.context) {

            private var translationAnim: SpringAnimation? = null

            // Pulling at the bottom moves the list up, at the top down.
            private val sign = if (direction == DIRECTION_BOTTOM) -1 else 1

            override fun onPull(deltaDistance: Float) {
                super.onPull(deltaDistance)
                handlePull(deltaDistance)
            }

            override fun onPull(deltaDistance: Float, displacement: Float) {
                super.onPull(deltaDistance, displacement)
                handlePull(deltaDistance)
            }

            private fun handlePull(deltaDistance: Float) {
                val translationYDelta =
                    sign * recyclerView.width * deltaDistance * OVERSCROLL_TRANSLATION_MAGNITUDE
                recyclerView.translationY += translationYDelta
                translationAnim?.cancel()
            }

            override fun onRelease() {
                super.onRelease()
                if (recyclerView.translationY != 0f) {
                    onEdgeReleased(direction)
                    translationAnim = createAnim().also { it.start() }
                }
            }

            override fun onAbsorb(velocity: Int) {
                super.onAbsorb(velocity)
                val translationVelocity = sign * velocity * FLING_TRANSLATION_MAGNITUDE
                translationAnim?.cancel()
                translationAnim = createAnim().setStartVelocity(translationVelocity).also { it.start() }
            }

            override fun draw(canvas: Canvas): Boolean {
                // The list's translation is the effect; nothing is drawn.
                return false
            }

            override fun isFinished(): Boolean {
                return translationAnim?.isRunning?.not() ?: true
            }

            private fun createAnim() = SpringAnimation(recyclerView, SpringAnimation.TRANSLATION_Y)
                .setSpring(
                    SpringForce()
                        .setFinalPosition(0f)
                        .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                        .setStiffness(SpringForce.STIFFNESS_LOW)
                )
        }
    }
}
