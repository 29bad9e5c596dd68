/*
 * Shows the current watch-party speaker as an avatar bubble with a ripple, and can widen the
 * bubble to reveal the speaker's name. setSpeaker loads the avatar and the shortened name and
 * shows or hides the ripple. toggle switches between collapsed and expanded by animating the
 * background width and the name's alpha. One State object moves Inactive → Changing → Active and
 * back, and every animation entry point returns while it reads Changing, so two animations never
 * overlap. A layout listener, registered only while attached, keeps an expanded background matched
 * to the name's width.
 */
package io.melsator.sdk.calls.call.view.full.grid

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hapticTouch
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.State
import io.melsator.sdk.calls.call.view.getActiveSpeakerColor
import io.melsator.sdk.databinding.SlrWatchPartyActiveSpeakerBubbleViewBinding
import io.melsator.sdk.profile.loadUserAvatar

internal class WatchPartyActiveSpeakerBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy because binding is declared below; an eager initializer would read binding before it is
     * assigned.
     */
    val touchView: View by lazy { binding.slBgView }

    private val binding = SlrWatchPartyActiveSpeakerBubbleViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Inactive means collapsed, Active means expanded, and Changing means an expand or collapse
     * animation is running.
     */
    private val expandedState = State(State.Value.Inactive)

    // Keeps the expanded background wide enough when the name view is re-laid out
    private val layoutBoundsListener = View.OnLayoutChangeListener { view, _, _, _, _, oldLeft, _, oldRight, _ ->
        if (view != null && view.width != oldRight - oldLeft && expandedState.getCurrent() == State.Value.Active) {
            // Runs only when the name's width changed while expanded, for example 48 px collapsed
            // plus a new 130 px name gives 178 px.
            binding.slBgView.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.width = getExpandedViewHeight()
                layoutParams = params
            }
        }
    }

    init {
        // Animates the ripple view's visible/gone changes made in showRipple and hideRipple.
        layoutTransition = LayoutTransition()
        // Lets the ripple draw past this view's bounds when rippleScale is above 1.
        clipChildren = false
        clipToPadding = false

        val rippleSize = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_active_speaker_ripple_size
        )
        val size = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_active_speaker_avatar_size
        )

        binding.slBgView.background = GradientDrawable().apply {
            cornerRadius = 50f.dp.toFloat()
            setColor(
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(
                        R.attr.slrWatchPartyActiveSpeakerBubbleColor,
                        R.color.slr_watch_party_active_speaker_bubble
                    )
                )
            )
        }

        binding.slRippleView.apply {
            this.rippleColor =  context.getActiveSpeakerColor()
            // Converts to float first so the ratio is not truncated, for example 72 / 48 gives 1.5
            // rather than 1.
            this.rippleScale = rippleSize.toFloat() / size
            this.rippleSize = size
        }
    }


    private fun showRipple() {
        binding.slRippleView.visible()
        binding.slRippleView.showRipple()
    }

    private fun hideRipple() {
        binding.slRippleView.hideRipple()
        binding.slRippleView.gone()
    }


    /**
     * The expanded width is the collapsed width plus the name's measured width, which is 0 before
     * the name has been laid out.
     */
    private fun getExpandedViewHeight() =
        getCollapsedViewWidth() + binding.slContactNameView.width

    private fun getCollapsedViewWidth() =
        context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_active_speaker_bubble_size)

    private fun runExpandAnimation() {
        if (expandedState.getCurrent() == State.Value.Changing) {
            return
        }
        expandedState.apply(State.Value.Changing)

        // Starts from the current width, not a fixed size, so the animation continues from
        // wherever the bubble is.
        val anim1 = ValueAnimator.ofInt(binding.slBgView.width, getExpandedViewHeight()).apply {
            duration = 200L
            addUpdateListener { animation ->
                binding.slBgView.apply {
                    // Reassigning layoutParams requests a new layout on every frame, which is what
                    // makes the width change visible.
                    layoutParams = layoutParams.apply {
                        width = animation.animatedValue as Int
                    }
                }
            }
            interpolator = AccelerateDecelerateInterpolator()
        }
        val anim2 = ValueAnimator.ofFloat(binding.slContactNameView.alpha, 1f).apply {
            duration = 100L
            addUpdateListener { animation ->
                binding.slContactNameView.apply {
                    alpha = animation.animatedValue as Float
                }
            }
            interpolator = AccelerateDecelerateInterpolator()
        }
        AnimatorSet().apply {
            // Widens first and then fades the name in; collapse plays these in the reverse order
            // so the text is gone before the bubble shrinks.
            playSequentially(anim1, anim2)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Active is set only after both animators finish, and the layout listener and
                    // toggle rely on that.
                    expandedState.apply(State.Value.Active)
                }
            })
        }.start()
    }

    private fun runCollapseAnimation() {
        if (expandedState.getCurrent() == State.Value.Changing) {
            return
        }
        expandedState.apply(State.Value.Changing)

        val anim1 = ValueAnimator.ofInt(binding.slBgView.width, getCollapsedViewWidth()).apply {
            duration = 200L
            addUpdateListener { animation ->
                binding.slBgView.apply {
                    layoutParams = layoutParams.apply {
                        width = animation.animatedValue as Int
                    }
                }
            }
            interpolator = AccelerateDecelerateInterpolator()
        }
        val anim2 = ValueAnimator.ofFloat(binding.slContactNameView.alpha, 0f).apply {
            duration = 100L
            addUpdateListener { animation ->
                binding.slContactNameView.apply {
                    alpha = animation.animatedValue as Float
                }
            }
            interpolator = AccelerateDecelerateInterpolator()
        }

        AnimatorSet().apply {
            playSequentially(anim2, anim1)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    expandedState.apply(State.Value.Inactive)
                }
            })
        }.start()
    }


    fun setSpeaker(speaker: WatchPartyParticipant?) {
        // Collapse is needed only if the bubble is expanded and the new speaker is null or has no
        // name.
        val droppedOut = expandedState.getCurrent() == State.Value.Active && speaker?.name.isNullOrEmpty()

        if (speaker != null) {
            binding.slAvatarView.loadUserAvatar(speaker.avatar, speaker.name, speaker.name?.let {
                SLRAcronymDrawable(it, context)
            })
            // For example, a 25-character name becomes its first 17 characters plus "…".
            binding.slContactNameView.text = speaker.name?.ellipsizeEnd(20)
            showRipple()
        } else {
            binding.slAvatarView.dispose()
            hideRipple()
        }

        // Runs after the views are updated, so the collapse starts from the bubble's current
        // width.
        if (droppedOut) {
            runCollapseAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so the listener is registered only
        // while attached.
        binding.slContactNameView.addOnLayoutChangeListener(layoutBoundsListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.slContactNameView.removeOnLayoutChangeListener(layoutBoundsListener)
    }

    fun toggle() {
        // Taps during an animation are ignored. A collapsed bubble expands only if there is name
        // text to show.
        when (expandedState.getCurrent()) {
            State.Value.Changing -> {
                return
            }
            State.Value.Inactive -> {
                if (binding.slContactNameView.text.isNotEmpty()) {
                    binding.root.hapticTouch()
                    runExpandAnimation()
                }
            }
            State.Value.Active -> {
                binding.root.hapticTouch()
                runCollapseAnimation()
            }
        }
    }
}
