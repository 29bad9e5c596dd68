/*
 * A compound view that shows a countdown circle and a "to win" points label with a trophy, and
 * redraws both from a question State. It inflates its layout into itself. The nullable properties
 * cache the last value and touch the child views only when a new non-null value differs, so
 * repeated update calls leave unchanged views alone. update works out the timer and circle first,
 * then picks text, trophy and animation by State.Type, and last hides the whole view unless the
 * to-win text or the timer is visible.
 */
package io.melsator.sdk.games.question.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.animateSequentially
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.showAnimateScale
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrToWinPointsViewBinding
import io.melsator.sdk.games.question.State

internal class PredictionsToWinPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children are attached directly to this
     * ConstraintLayout.
     */
    private val binding: SlrToWinPointsViewBinding =
        SlrToWinPointsViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigning null stores null but keeps the text already shown.
     */
    var pointsText: String? = null
        set(value) {
            if (field != value && value != null) {
                binding.slrPointsText.text = value
            }
            field = value
        }

    /**
     * No change check: every non-null assignment recolours both the number and its suffix.
     */
    var pointsTextColor: Int? = null
        set(value) {

            field = value

            if (value != null) {
                binding.slrPointsText.setTextColor(value)
                binding.slrPointsPts.setTextColor(value)
            }

        }

    var toWinText: String? = null
        set(value) {
            if (field != value && value != null) {
                binding.slrToWinText.text = value
            }
            field = value
        }

    /**
     * Toggles the number, suffix and caption together; null records the value without changing any
     * view.
     */
    var toWinVisible: Boolean? = null
        set(value) {

            if (field != value && value != null) {

                binding.slrPointsText.visibleIf(value)
                binding.slrPointsPts.visibleIf(value)
                binding.slrToWinText.visibleIf(value)

            }

            field = value

        }

    /**
     * Same caching as toWinVisible, applied to the circle text, progress and its shadow.
     */
    var timerVisible: Boolean? = null
        set(value) {

            if (field != value && value != null) {

                binding.slrCircleText.visibleIf(value)
                binding.slrCircleProgress.visibleIf(value)
                binding.slrCircleProgressShadow.visibleIf(value)

            }

            field = value

        }

    /**
     * Written on every assignment, unlike the cached properties above.
     */
    var circleNumber: Int = 0
        set(value) {
            field = value
            binding.slrCircleText.text = value.toString()
        }

    init {
        binding.slrPointsPts.text =
            resources.getString(R.string.slr_predictions_to_win_pts).lowercase()
    }

    private fun showTrophy(binding: SlrToWinPointsViewBinding) {
        binding.slrTrophyIV.setImageResource(R.drawable.slr_ic_game_trophy)
        binding.slrTrophyIV.showAnimateScale(true, 500)
    }

    /**
     * Goes through the property setters so their cached values match the views, and restores the
     * alpha that the fade lowered.
     */
    private fun setYouWon(binding: SlrToWinPointsViewBinding, toWin: Int) {
        toWinText = resources.getString(R.string.slr_predictions_you_won)
        pointsText = resources.getString(R.string.slr_predictions_to_win_points, toWin)
        binding.slrToWinText.alpha = 1F
        binding.slrPointsText.alpha = 1F
    }

    /**
     * prc is a 0–100 share of the progress bar; the drawable is tinted on every call.
     */
    fun setCirclePrc(prc: Int = 0, circleColor: Int) {
        binding.slrCircleProgress.progress = prc
        binding.slrCircleProgress.progressDrawable.setTint(circleColor)
    }

    /**
     * For a right answer the trophy scales in, and the text fades from 1 to 0.3 over 500 ms. The
     * text then switches to the won caption at full alpha, the points count up over 1000 ms, and a
     * sparkle animation plays once the whole sequence ends. Otherwise the three text views are
     * animated out.
     */
    fun animateResult(right: Boolean, points: Int) {
        if (right) {

            showTrophy(binding)

            val textAlphaAnimator = ValueAnimator.ofFloat(1F, 0.3F)
            textAlphaAnimator.duration = 500
            textAlphaAnimator.addUpdateListener {
                val value = textAlphaAnimator.animatedValue as Float
                binding.slrToWinText.alpha = value
                binding.slrPointsText.alpha = value
            }
            textAlphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    // Sets 0 points, which matches the first value of the count-up that runs next.
                    setYouWon(binding, 0)
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })

            // With points = 50, the label steps through whole numbers from 0 to 50 in one second;
            // frames that repeat a number are skipped by the pointsText setter.
            val textValueAnimator = ValueAnimator.ofInt(0, points)
            textValueAnimator.duration = 1000
            textValueAnimator.addUpdateListener {
                pointsText =
                    resources.getString(R.string.slr_predictions_to_win_points, textValueAnimator.animatedValue as Int)
            }

            val set = animateSequentially(textAlphaAnimator, textValueAnimator)

            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {

                    if (right) {

                        // Deferred to the view's message queue, then hidden again when the sparkle
                        // animation ends.
                        post {
                            binding.slSparklesLottie.visible()
                            binding.slSparklesLottie.playAnimation()
                            binding.slSparklesLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    binding.slSparklesLottie.gone()
                                }
                            })
                        }


                    }

                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })

            set.start()

        } else {
            listOf(
                binding.slrPointsText, binding.slrPointsPts, binding.slrToWinText
            ).forEach {
                it.showAnimate(false)
            }
        }
    }

    fun update(
        state: State
    ) {

        // A positive countDownMax means a timer exists; it also keeps the percentage division
        // below from dividing by zero.
        if (state.countDownMax > 0) {

            // The timer is shown only until an answer is submitted.
            timerVisible = !state.submitted

            circleNumber = state.countDown

            // When time has expired, the circle shows 0 and the points turn the zero-points
            // colour.
            if (state.expiredTrivia) {
                circleNumber = 0
                pointsTextColor = ContextCompat.getColor(context, R.color.slr_predictions_zero_points)
            }

            // countDown 5 or less is red, 6 to 15 uses the finish-colour attribute, and anything
            // higher uses the normal timer colour; for example, 12 gives the finish colour.
            val progressColor = when {
                state.countDown <= 5 -> ContextCompat.getColor(context, R.color.slr_red)
                state.countDown <= 15 -> colorByAttribute(
                    context,
                    R.attr.slrPredictionsTimerFinishColor,
                    R.color.slr_predictions_result_loose
                )
                else -> colorByAttribute(
                    context,
                    R.attr.slrPredictionsTimerColor,
                    R.color.slr_predictions_selected_blue
                )
            }

            // Integer percentage, for example 12 * 100 / 30 = 40; expired trivia forces 0.
            setCirclePrc(
                prc = if (!state.expiredTrivia) state.countDown * 100 / state.countDownMax else 0,
                circleColor = progressColor
            )

        } else {

            timerVisible = false

        }

        // Shared by three branches below; it sets the caption, formats state.toWin and shows the
        // text.
        val showToWin = {
            toWinText = resources.getString(R.string.slr_predictions_to_win)
            pointsText = resources.getString(R.string.slr_predictions_to_win_points, state.toWin)
            toWinVisible = true
        }

        when (state.type) {
            State.Type.TRIVIA -> {
                // A correct, submitted trivia answer worth points only calls visible(). An open
                // question shows the to-win text, and anything else hides it.
                if (state.submitted && state.result == true && state.toWin > 0) {
                    visible()
                } else if (!state.expiredTrivia && !state.submitted) {
                    showToWin()
                } else {
                    toWinVisible = false
                }
            }
            // A correct prediction shows the to-win text and plays the result animation; otherwise
            // the trophy shrinks away and the text is hidden.
            State.Type.PREDICTIONS_RESULT -> {
                if (state.result == true) {
                    showToWin()
                    animateResult(true, state.toWin)
                } else {
                    binding.slrTrophyIV.showAnimateScale(false)
                    toWinVisible = false
                }
            }
            State.Type.PREDICTIONS -> {

                // The pale trophy marks a submitted prediction that is still waiting for its
                // result; unsubmitted predictions leave the view as it was.
                if (state.submitted) {

                    binding.slrTrophyIV.setImageResource(R.drawable.slr_ic_game_trophy_pale)
                    binding.slrTrophyIV.showAnimateScale(true)
                    showToWin()

                }

            }
            else -> {
                toWinVisible = false
            }
        }

        // This runs after every branch, so it sets the final visibility, including after the
        // visible() call in the trivia branch.
        visibleIf(toWinVisible == true || timerVisible == true)

    }

}
