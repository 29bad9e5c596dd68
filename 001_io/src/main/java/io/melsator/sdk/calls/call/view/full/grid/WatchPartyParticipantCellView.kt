/*
 * A watch-party participant tile for the call grid. It inflates its layout into itself and lazily
 * exposes the name, avatar, muted, ripple and speaker children to the base view. setCell resizes
 * the tile and its children from a Cell's params, then passes the participant to showParticipant.
 * The name label can be shown or hidden at once, or faded through alpha animators. Video views are
 * inserted hidden at a fixed child position.
 */
package io.melsator.sdk.calls.call.view.full.grid

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView
import io.melsator.sdk.calls.call.view.WaveRippleView
import io.melsator.sdk.calls.call.view.getActiveSpeakerColor
import io.melsator.sdk.databinding.SlrWatchPartyParticipantCellViewBinding

internal class WatchPartyParticipantCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WatchPartyBaseParticipantView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Passing this as the parent makes the inflated children attach directly to this view, so no
     * extra wrapper layout sits between them.
     */
    private val binding = SlrWatchPartyParticipantCellViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val nameViewLazy = lazy { binding.slContactNameTV }
    private val avatarViewLazy = lazy { binding.slContactIV }
    private val mutedViewLazy = lazy { binding.slMutedView }
    private val rippleViewLazy = lazy { binding.slRippleView }
    private val speakerViewLazy = lazy { binding.slSpeakerView }

    /**
     * The setter forwards each new provider to the ripple view so both use the same scope; the
     * default value is not forwarded by the setter.
     */
    var provideUiScope: () -> LifecycleCoroutineScope? = { uiScope }
        set(value) {
            field = value
            rippleView.provideUiScope = value
        }

    /**
     * Draws a 3dp ring in the active-speaker color around the speaker view, and gives the ripple
     * the same color so both highlights match.
     */
    init {
        with(speakerView) {
            background = GradientDrawable().apply {
                setStroke(3f.dp, context.getActiveSpeakerColor())
            }
        }
        rippleView.rippleColor = context.getActiveSpeakerColor()
    }

    /**
     * Each size is written back only when it differs, so calling setCell again with equal params
     * triggers no new layout pass. The avatar and ripple are kept square.
     */
    private fun applyCellParams(params: Cell.Params) {
        with(layoutParams) {
            if (width != params.width || height != params.height) {
                width = params.width
                height = params.height
                layoutParams = this
                requestLayout()
            }
        }
        with(binding.slNameContainer.layoutParams) {
            if (height != params.nameGradientHeight) {
                height = params.nameGradientHeight
                binding.slNameContainer.layoutParams = this
            }
        }

        with(avatarView.layoutParams) {
            if (height != params.avatarHeight) {
                height = params.avatarHeight
                width = params.avatarHeight
                avatarView.layoutParams = this
            }
        }

        with(rippleView.layoutParams) {
            if (height != params.rippleHeight) {
                height = params.rippleHeight
                width = params.rippleHeight
                rippleView.layoutParams = this
            }
        }

        // The scale is the ripple-to-avatar ratio, applied on every call: with rippleHeight 120
        // and avatarHeight 80 it is 1.5.
        rippleView.setRippleSize(params.avatarHeight)
        rippleView.setRippleScale(params.rippleHeight.toFloat() / params.avatarHeight)
    }

    /**
     * Builds an eased alpha animator for the label, with an optional callback that runs when the
     * animation ends.
     */
    private fun getNameLabelAnimator(
        view: View,
        startAlpha: Float,
        endAlpha: Float,
        animDuration: Long,
        animEnd: (() -> Unit)? = null,
    ): Animator =
        ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            addUpdateListener {
                val alpha = it.animatedValue as Float
                // A label that starts hidden is made visible only on the first frame with nonzero
                // alpha, so a 0-to-1 fade never shows an invisible view.
                if (view.visibility != View.VISIBLE && alpha != 0f) {
                    view.visible()
                }
                view.alpha = alpha
            }
            animEnd?.let {
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            it()
                        }
                    },
                )
            }
            duration = animDuration
            interpolator = AccelerateDecelerateInterpolator()
        }

    override val nameView: TextView get() = nameViewLazy.value
    override val avatarView: ImageView get() = avatarViewLazy.value
    override val mutedView: View get() = mutedViewLazy.value
    override val rippleView: WaveRippleView get() = rippleViewLazy.value
    override val speakerView: View get() = speakerViewLazy.value

    /**
     * The video starts gone and fills the tile. Index 2 draws it above the first two children and
     * below any later ones.
     */
    override fun addVideoView(view: View) {
        view.gone()
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        addView(view, 2)
    }

    fun showNameLabel() {
        binding.slNameContainer.visible()
        binding.slNameContainer.alpha = 1f
    }

    fun hideNameLabel() {
        binding.slNameContainer.gone()
        // Resetting alpha to 0 leaves the label in the same state that a 0-to-1 show animation
        // starts from.
        binding.slNameContainer.alpha = 0f
    }

    /**
     * When the fade-out ends, hideNameLabel makes the label gone and leaves its alpha at 0.
     */
    fun getHideNameLabelAnimator(
        animDuration: Long,
    ): Animator = getNameLabelAnimator(
        binding.slNameContainer,
        1f,
        0f,
        animDuration,
    ) { hideNameLabel() }

    fun getShowNameLabelAnimator(
        animDuration: Long,
    ): Animator {
        // The label becomes visible at full alpha as soon as this is called. The returned animator
        // drives alpha from 0 to 1 only once the caller starts it.
        showNameLabel()
        return getNameLabelAnimator(
            binding.slNameContainer,
            0f,
            1f,
            animDuration,
        )
    }

    /**
     * Sizes are applied before the participant is shown, so the content appears in the new cell
     * size.
     */
    fun setCell(cell: Cell) {
        applyCellParams(cell.params)
        showParticipant(cell.participant)
    }
}
