/*
 * A compact watch-party participant tile that shows a video or avatar inside a rounded card, with
 * an optional name label beside it. After inflation, setupUi must run first: it reads the tile
 * height, divider and corner radius that the label layout, the slide offsets and the shadow
 * outline all depend on. showNameLabel and hideNameLabel switch the label instantly. The
 * get*Animator methods do the same switch as an unstarted fade-and-slide Animator that the caller
 * must start. The shadow shows only while the participant's video is actually visible, and the
 * label state decides whether that shadow uses the offset outline.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.UserUtil
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView
import io.melsator.sdk.calls.call.view.WaveRippleView
import io.melsator.sdk.calls.call.view.getActiveSpeakerColor
import io.melsator.sdk.databinding.SlrWatchPartyMinifiedParticipantViewBinding
import io.melsator.sdk.games.question.view.applyAlpha

internal class WatchPartyMinifiedParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WatchPartyBaseParticipantView(context, attrs, defStyleAttr) {

    /**
     * These are lazy because binding is declared below; a plain initializer runs in declaration
     * order and would read binding before it is assigned.
     */
    override val nameView: TextView by lazy {
        binding.slContactNameTV
    }

    override val avatarView: ImageView by lazy {
        binding.slContactIconIV
    }

    override val mutedView: View by lazy {
        binding.slMutedView
    }

    override val rippleView: WaveRippleView by lazy {
        binding.slRippleView
    }

    override val speakerView: View by lazy {
        binding.slSpeakerView
    }

    private val binding =
        SlrWatchPartyMinifiedParticipantViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This and divider stay 0 until setupUi runs, so the label padding, width and slide distance
     * all collapse to 0 before then.
     */
    private var videoItemHeight = 0
    private var divider = 0
    /**
     * This is 0 when the renderer draws into a SurfaceView, otherwise the rounded-corner
     * dimension; the card, the speaker stroke and the shadow outline all share it.
     */
    internal var roundedRadius = 0
    /**
     * The setter keeps the gear view in step with the flag; reading the flag does not query the
     * view.
     */
    var showGear: Boolean = false
        set(value) {
            field = value
            binding.slGearView.visibleIf(value)
        }

    /**
     * Video counts as visible only when the participant is unmuted, has video and the cell is
     * visible. Only then do the shadow and the 2dp card elevation appear; otherwise elevation
     * drops to 0.
     */
    private fun updateShadowVisibility(participant: WatchPartyParticipant) {
        val hasVisibleVideo = !participant.isMuted && participant.hasVideo && isVisibleCell
        with(binding) {
            slShadowView.visibleIf(hasVisibleVideo)
            slVideoContainer.cardElevation = if (hasVisibleVideo) 2f.dp.toFloat() else 0f.dp.toFloat()
        }
    }

    /**
     * This must run before any label method or animator, since those read the dimensions cached
     * here.
     */
    fun setupUi() {
        videoItemHeight = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_minified_participant_height
        )
        divider = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_minified_participant_divider
        )

        roundedRadius = if (videoRenderer?.isSurfaceViewEnabled() == true) {
            0
        } else {
            context.resources.getDimensionPixelSize(R.dimen.slr_watch_party_minified_rounded_corner)
        }
        val rippleOuterSize = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_minified_participant_icon_height
        )
        val rippleSize = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_minified_participant_ripple_size
        )
        val strokeSize = context.resources.getDimensionPixelSize(
            R.dimen.slr_watch_party_active_speaker_stroke_size
        )
        binding.slVideoContainer.radius = roundedRadius.toFloat()
        binding.slShadowView.outlineProvider = bottomShadowOutline(roundedRadius)
        binding.slShadowView.clipToOutline = true
        binding.slRippleView.rippleColor = context.getActiveSpeakerColor()
        binding.slRippleView.rippleSize = rippleOuterSize
        // Both sizes are converted to Float before dividing, so the scale is fractional, e.g. a
        // 40px ripple in a 56px icon gives about 0.714 rather than 0.
        binding.slRippleView.rippleScale = rippleSize.toFloat()/rippleOuterSize

        // The active-speaker border is drawn as a stroke-only drawable using the same radius as
        // the card, so it follows the card's corners.
        binding.slSpeakerView.background = GradientDrawable().apply {
            cornerRadius = roundedRadius.toFloat()
            setStroke(strokeSize, context.getActiveSpeakerColor())
        }
    }

    override fun showParticipant(newParticipant: WatchPartyParticipant) {
        super.showParticipant(newParticipant)
        updateShadowVisibility(newParticipant)
    }

    /**
     * The video view starts hidden so the base class can decide when to reveal it. Inserting it at
     * child index 2 keeps the container's first two children beneath it.
     */
    override fun addVideoView(view: View) {
        view.gone()
        view.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        binding.slVideoContainer.addView(view, 2)
    }

    override fun showAvatar(participant: WatchPartyParticipant) {
        super.showAvatar(participant)
        // A named participant always gets the same colour derived from the name; a null name falls
        // back to a random avatar colour.
        val avatarColor = participant.name?.let { UserUtil.getColorFromName(context, it) }
            ?: UserUtil.getRandomAvatarColor(context)
        // The card background is tinted with the avatar colour after passing it through
        // applyAlpha(63).
        binding.slVideoContainer.setCardBackgroundColor(avatarColor.applyAlpha(63))
    }

    /**
     * The shadow is re-evaluated here because isVisibleCell feeds into updateShadowVisibility.
     */
    override fun updateCellVisibility(participant: WatchPartyParticipant) {
        super.updateCellVisibility(participant)
        updateShadowVisibility(participant)
    }

    /**
     * All translations and the alpha are reset so that a later show starts from a neutral
     * position. The bottom shadow outline is restored because showNameLabel clears it.
     */
    fun hideNameLabel() {
        with(binding.slContactNameTV) {
            alpha = 0f
            translationX = 0f
            translationY = 0f
            gone()
        }

        with(binding.slShadowView) {
            outlineProvider = bottomShadowOutline(roundedRadius)
            invalidate()
        }
    }

    fun showNameLabel(side: Side) {
        // With a 60px tile and a 6px divider, padding is 66px, applied only on the side the label
        // is attached to, so the text starts beyond the tile.
        val padding = videoItemHeight + divider
        binding.slContactNameTV.setPadding(
            if (side == Side.START) padding else 0,
            if (side == Side.TOP) padding else 0,
            if (side == Side.END) padding else 0,
            if (side == Side.BOTTOM) padding else 0
        )
        binding.slContactNameTV.gravity = if (side == Side.END) {
            Gravity.END
        } else {
            Gravity.START
        }

        val nameLabelWidth =
            if (side.isVertical()) {
                // A label on a vertical side spans twice the tile height plus one divider; on the
                // other sides it wraps its content.
                videoItemHeight * 2 + divider
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        val nameLabelParams = FrameLayout.LayoutParams(
            nameLabelWidth,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        nameLabelParams.gravity = if (side.isVertical()) {
            Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER_HORIZONTAL
        }
        binding.slContactNameTV.layoutParams = nameLabelParams
        // Only the translation on the axis the label does not slide along is reset here; the other
        // axis is left for the animators to drive.
        if (side.isVertical()) {
            binding.slContactNameTV.translationY = 0f
        }
        if (side.isHorizontal()) {
            binding.slContactNameTV.translationX = 0f
        }

        binding.slContactNameTV.alpha = 1f
        binding.slContactNameTV.visible()

        // The card and the shadow are both pinned to the same edge as the label, so the label's
        // padding offset lines up with the tile.
        val containerVerticalGravity = when (side) {
            Side.START -> Gravity.START
            Side.END -> Gravity.END
            Side.TOP -> Gravity.TOP
            Side.BOTTOM -> Gravity.BOTTOM
        }
        with(binding.slVideoContainer) {
            val params = layoutParams as FrameLayout.LayoutParams
            params.gravity = containerVerticalGravity
            layoutParams = params
        }

        with(binding.slShadowView) {
            val params = layoutParams as FrameLayout.LayoutParams
            params.gravity = containerVerticalGravity
            layoutParams = params
            // The offset shadow outline is removed while the label is shown and is put back only
            // by hideNameLabel or the end of the hide animation.
            outlineProvider = null
            invalidate()
        }
    }

    /**
     * Alpha and the slide run together in one AnimatorSet, so they share the same duration, delay
     * and ease-in-ease-out curve. The end action is attached only when one is given.
     */
    private fun nameLabelAnimator(
        side: Side,
        startAlpha: Float,
        endAlpha: Float,
        startX: Float,
        endX: Float,
        duration: Long,
        delay: Long,
        action: (() -> Unit)? = null
    ): Animator {
        val alphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        alphaAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.slContactNameTV.alpha = value
        }

        // labels on vertical sides slide horizontally, and vice versa
        val xAnimator = ValueAnimator.ofFloat(startX, endX)
        xAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            if (side.isVertical()) {
                binding.slContactNameTV.translationX = value
            } else {
                binding.slContactNameTV.translationY = value
            }
        }

        val transitionSet = AnimatorSet()
        transitionSet.playTogether(
            alphaAnimator,
            xAnimator
        )

        action?.let {
            transitionSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    it()
                }
            })
        }
        transitionSet.duration = duration
        transitionSet.startDelay = delay
        transitionSet.interpolator = AccelerateDecelerateInterpolator()
        return transitionSet
    }

    fun getHideNameLabelAnimator(side: Side, animDuration: Long, delay: Long): Animator {
        // The label slides out by a third of the padding, toward the start or top. With padding 66
        // the end offset is -22 for START and TOP and +22 for the other sides.
        val padding = videoItemHeight + divider
        val endX =
            if (side == Side.START || side == Side.TOP) {
                -padding.toFloat() / 3
            } else {
                padding.toFloat() / 3
            }

        if (side.isVertical()) {
            binding.slContactNameTV.translationY = 0f
        }
        if (side.isHorizontal()) {
            binding.slContactNameTV.translationX = 0f
        }

        // The label is forced visible and opaque so the fade always runs from 1, even if the label
        // was hidden.
        binding.slContactNameTV.alpha = 1f
        binding.slContactNameTV.visible()
        // Hiding the label and restoring the shadow outline wait until the animation ends, so the
        // label stays laid out while it fades.
        return nameLabelAnimator(side, 1f, 0f, 0f, endX, animDuration, delay) {
            with(binding.slContactNameTV) {
                gone()
            }
            with(binding.slShadowView) {
                outlineProvider = bottomShadowOutline(roundedRadius)
                invalidate()
            }
        }
    }

    fun getShowNameLabelAnimator(side: Side, animDuration: Long, delay: Long): Animator {
        val padding = videoItemHeight + divider
        // showNameLabel lays the label out at once, and alpha is then zeroed so it stays invisible
        // through the start delay.
        showNameLabel(side)
        binding.slContactNameTV.alpha = 0f
        // The label enters from the same offset the hide animator exits to, then slides back to 0.
        val startX =
            if (side == Side.START || side == Side.TOP) {
                -padding.toFloat() / 3
            } else {
                padding.toFloat() / 3
            }
        return nameLabelAnimator(side, 0f, 1f, startX, 0f, animDuration, delay)
    }

    /**
     * The outline is the view's rectangle shifted 3dp downward with the shared corner radius, at
     * 0.75 alpha, so the shadow sits below the card's bottom edge.
     */
    private fun bottomShadowOutline(radius: Int) =
        object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    view.left,
                    view.top + 3f.dp,
                    view.right,
                    view.bottom + 3f.dp,
                    radius.toFloat()
                )
                outline.alpha = 0.75f
            }
        }
}
