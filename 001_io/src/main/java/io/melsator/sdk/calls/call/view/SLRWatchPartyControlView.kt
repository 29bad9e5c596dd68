/*
 * A Lottie view used as a two-state toggle: the on state rests at startProgress and the off state
 * at endProgress, both read from XML and also used to clamp playback. setActive brings the shown
 * frame in line with outside state, and the click wrapper plays the animation and runs the
 * callback. Play direction comes from speed, which follows isOn.
 */
package io.melsator.sdk.calls.call.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import io.melsator.sdk.R

class SLRWatchPartyControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private var isOn: Boolean = true
    private var isPlaying: Boolean = false
    private var startProgress = 0f
    private var endProgress = 1f
    private var lastClickTime = 0L

    private var isReadyForAnimation = false

    var getClickDelay: (() -> Long)? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SLRWatchPartyControlView,
            0,
            0
        ).apply {
            // Only with slrPlayback set does isPlaying ever become true and speed reset to match
            // isOn after each run; without it, clicks are never blocked for playing.
            if (getBoolean(R.styleable.SLRWatchPartyControlView_slrPlayback, false)) {
                addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        isPlaying = true
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        speed = if (isOn) 1f else -1f
                        isPlaying = false
                    }
                })
            }
            startProgress = getFloat(R.styleable.SLRWatchPartyControlView_slrStartProgress, 0f)
            endProgress = getFloat(R.styleable.SLRWatchPartyControlView_slrEndProgress, 1f)
            recycle()
            setMinProgress(startProgress)
            setMaxProgress(endProgress)
        }
    }

    fun setActive(isOn: Boolean) {
        // The first call cancels any running animation so the state can be applied at once.
        if(!isReadyForAnimation) {
            isReadyForAnimation = true
            cancelAnimation()
            isPlaying = false
        }
        // Same state as before: only snap progress to that state's resting frame.
        if(isOn == this.isOn) {
            if(isOn && progress != startProgress)
                progress = startProgress
            if(!isOn && progress != endProgress)
                progress = endProgress
            return
        }
        this.isOn = isOn
        // While playing, only isOn changes, and the end listener then sets speed for the next run.
        if(!isPlaying) {
            speed = if (isOn) 1f else -1f
            progress = if (isOn) startProgress else endProgress
        }
    }

    fun setOnClickAnimationEndListener(onClick: () -> Unit) =
        setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A click plays only when idle and either no click has been rejected yet or
            // getClickDelay ms have passed since the last rejected one. lastClickTime is set only
            // on rejection, so with a 500 ms delay a click 200 ms after a rejected one is rejected
            // too and restarts the wait.
            if (!isPlaying && (lastClickTime == 0L || currentTime - lastClickTime >= (getClickDelay?.invoke() ?: 0L))) {
                playAnimation()
                onClick.invoke()
            } else {
                lastClickTime = currentTime
            }
        }
}
