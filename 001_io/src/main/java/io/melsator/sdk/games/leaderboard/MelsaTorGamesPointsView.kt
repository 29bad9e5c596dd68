/*
 * Shows a points balance pill and plays a reward animation when points are added. setupView
 * collects the game points flow and passes each non-null value to animate, whose completion
 * callback sends the ClearPoint action. animate chains three stages: a scale-in of the "+N" label,
 * then a border fade-in alongside a count-up of the balance, then a fade-out of the border and
 * label. inAnimation and pendingPoints keep runs from overlapping, and the points setter is
 * blocked while a run is active. isStartSide mirrors the pill and label layout.
 */
package io.melsator.sdk.games.leaderboard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.updateLayoutParams
import io.melsator.common.extensions.animateSequentially
import io.melsator.common.extensions.animateTogether
import io.melsator.common.extensions.clear
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.scale
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTorGameApi
import io.melsator.sdk.databinding.SlrGamesPointsViewBinding
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class MelsaTorGamesPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children sit in this ConstraintLayout;
     * the ConstraintLayout.LayoutParams casts in isStartSide depend on that.
     */
    internal val binding = SlrGamesPointsViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set when a run starts and cleared only in the final doOnEnd, after onEnd has run; it gates
     * both animate and the points setter.
     */
    private var inAnimation = false

    /**
     * Holds at most one queued run; each call made mid-run overwrites it, so an overwritten value
     * and its onEnd are dropped.
     */
    private var pendingPoints: Pair<MelsaTorGamesPoints, () -> Unit>? = null

    // ignored while the points animation is running
    var points = 0
        set(value) {
            // When skipped, the backing field also keeps its old value, so a value assigned
            // mid-run is lost rather than deferred.
            if (!inAnimation) {
                binding.slBalanceText.text = value.toString()
                field = value
            }
        }

    var isStartSide = false
        set(value) {
            // Because the field starts false, assigning false first does nothing and the
            // constraints from the layout file stay in place.
            if (field != value) {
                field = value
                // End side: the pill is pinned to the parent end and the label is placed before it
                // with an end margin; the else branch mirrors this.
                if (!value) {
                    binding.slPill.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintSet.UNSET
                        endToEnd = ConstraintSet.PARENT_ID
                    }
                    binding.slPlusText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = ConstraintSet.UNSET
                        endToStart = binding.slPill.id
                        marginEnd =
                            context.resources.getDimensionPixelSize(R.dimen.slr_predictions_score_text_margin)
                    }
                } else {
                    binding.slPill.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.UNSET
                    }
                    binding.slPlusText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = binding.slPill.id
                        endToStart = ConstraintSet.UNSET
                        marginStart =
                            context.resources.getDimensionPixelSize(R.dimen.slr_predictions_score_text_margin)
                    }
                }
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLayoutParams<ViewGroup.LayoutParams> {
            // Inside the lambda the receiver is ViewGroup.LayoutParams, so this resolves to the
            // view's own setMinHeight: pill height plus 8f.dp, applied on every attach.
            setMinHeight(
                context.resources.getDimensionPixelSize(R.dimen.slr_predictions_score_pill_height) + 8f.dp
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Matches the clear done by the coin animation's end listener, so the coin Lottie is also
        // cleared when the view detaches mid-run.
        binding.slCoinLottie.clear()
        super.onDetachedFromWindow()
    }

    fun setupView() {
        // If uiScope is null, nothing is collected and the flow never starts an animation.
        uiScope?.launch {
            // Null emissions are skipped. animate returns at once, so a newer value does not
            // cancel a running animation, and the guard in animate keeps it to play next.
            MelsaTorGameApi.gamePoints.collectLatest { gamePoints ->
                gamePoints?.let {
                    // ClearPoint is sent only after the whole sequence ends, not when the value
                    // arrives.
                    animate(it) {
                        MelsaTorGameApi.action(MelsaTorGameApi.Action.ClearPoint)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun animate(points: MelsaTorGamesPoints, onEnd: () -> Unit) {
        // A call made while a run is in progress is kept and played when that run ends; only the
        // latest such call is kept.
        if (inAnimation) {
            pendingPoints = points to onEnd
            return
        }
        // The files are set again on every run because the coin end listener calls clear on the
        // coin Lottie.
        binding.slCoinLottie.setAnimation("lottie/trophy_pill.json")
        binding.slSparklesLottie.setAnimation("lottie/sparkles.json")
        inAnimation = true
        // Example: points = 150 and plusPoints = 20 show "+20", and the balance counts from 130 to
        // 150.
        binding.slPlusText.text = "+${points.plusPoints}"
        val plusShowAnimation = ValueAnimator.ofFloat(0.6f, 1f).apply {
            duration = 600L
            addUpdateListener {
                binding.slPlusText.scale(it.animatedValue as Float)
            }
            doOnStart {
                binding.slPlusText.visible()
            }

            doOnEnd {
                // The sparkles start once the label reaches full scale and hide themselves when
                // they finish.
                binding.slSparklesLottie.visible()
                binding.slSparklesLottie.playAnimation()
                binding.slSparklesLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.slSparklesLottie.gone()
                    }
                })
                // The static icon is hidden while the coin Lottie plays in its place, and its end
                // listener shows it again.
                binding.slBalanceIcon.invisible()
                binding.slCoinLottie.visible()
                binding.slCoinLottie.playAnimation()
                binding.slCoinLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.slBalanceIcon.visible()
                        binding.slCoinLottie.clear()
                        binding.slCoinLottie.gone()
                    }
                })
            }
        }
        val borderShowAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600L
            // The delay counts from the start of the middle stage, so the border starts 800 ms
            // after the label reaches full scale.
            startDelay = 800L
            addUpdateListener {
                binding.slPillBorder.alpha = it.animatedValue as Float
            }
            doOnStart {
                binding.slPillBorder.visible()
            }
        }
        val borderHideAnimation = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 600L
            addUpdateListener {
                binding.slPillBorder.alpha = it.animatedValue as Float
            }
            doOnEnd {
                binding.slPillBorder.gone()
            }
        }
        // If plusPoints is 0, the start and end values match and the text does not change.
        val scoreCountAnimator =
            ValueAnimator.ofInt(points.points - points.plusPoints, points.points).apply {
                duration = 1000L
                startDelay = 1000L
                addUpdateListener {
                    binding.slBalanceText.text = (animatedValue as Int).toString()
                }
            }

        val plusHideAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 600L
            addUpdateListener {
                binding.slPlusText.alpha = it.animatedValue as Float
            }
            doOnEnd {
                binding.slPlusText.gone()
                // The alpha is reset to 1 because the show animation only scales the label, so
                // without this the next run would show it transparent.
                binding.slPlusText.alpha = 1f
            }
        }

        // Stage timing: the label takes 0–600 ms. The middle stage lasts as long as its longer
        // part, the count at 1000 ms delay plus 1000 ms, and ends at 2600 ms. The fade-out then
        // ends at 3200 ms.
        animateSequentially(*arrayOf(
            plusShowAnimation,
            animateTogether(*arrayOf<Animator>(
                borderShowAnimation,
                scoreCountAnimator
            )),
            animateTogether(*arrayOf<Animator>(
                borderHideAnimation,
                plusHideAnimator
            ))
            )
        )
            .apply {
                doOnEnd {
                    // onEnd runs while inAnimation is still true, so any animate call it triggers
                    // is queued and played just below.
                    onEnd()
                    inAnimation = false
                    // pendingPoints is cleared before the replay so that calls made during the new
                    // run can queue again.
                    pendingPoints?.let { (nextPoints, nextOnEnd) ->
                        pendingPoints = null
                        animate(nextPoints, nextOnEnd)
                    }
                }
                start()
            }
    }
}
