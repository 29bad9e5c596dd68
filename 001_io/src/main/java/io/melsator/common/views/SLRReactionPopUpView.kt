/*
 * Plays a one-shot reaction burst. The view jumps to a random nearby offset and grows its avatar
 * and backdrop, then swaps to the emoji and floats it upward along a random zig-zag while fading.
 * At the end it removes itself from its parent. Callers fill it with setImages, then call
 * startAnimation; each stage is started from the previous stage's end action. ZigZagAnimation
 * builds its path once, from the view's translation at that moment, and only replays it on each
 * frame.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Transformation
import android.widget.FrameLayout
import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrViewReactionPopUpBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar
import kotlin.math.abs
import kotlin.random.Random

internal class SLRReactionPopUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = SlrViewReactionPopUpBinding.inflate(LayoutInflater.from(context), this, true)

    private fun startZigZagAnimation() {
        binding.slAvatarIV.visibility = View.INVISIBLE
        binding.slBgView.visibility = View.INVISIBLE
        binding.slEmojiTV.visibility = View.VISIBLE

        // The AnimationSet's duration overrides each child's, so the fade and the path share these
        // 3000 ms.
        val duration: Long = 3000
        val alphaAnimation = AlphaAnimation(1f, 0f)

        val translateAnimation = ZigZagAnimation(
            (translationX),
            (translationY),
        )

        // Passing true makes the children share the set's interpolator, keeping the fade and the
        // movement in step.
        val animations = AnimationSet(true)
        animations.addAnimation(alphaAnimation)
        animations.addAnimation(translateAnimation)
        animations.duration = duration
        animations.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The view is hidden at once; its removal from the parent is posted 50 ms later
                // rather than done inside this callback.
                visibility = View.GONE
                postDelayed({
                    (parent as ViewGroup).removeView(this@SLRReactionPopUpView)
                }, 50L)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }
        )

        startAnimation(animations)
    }

    /**
     * Translation path relative to the view's current position; it starts at (0, 0) because the
     * first lineTo draws from the origin.
     */
    private inner class ZigZagAnimation(
        val x: Float,
        val y: Float
    ) : Animation() {

        private val pm: PathMeasure
        /**
         * Reused on every frame; only the position is read, since the tangent array is passed as
         * null.
         */
        private var pos = FloatArray(2)

        init {
            val path = Path()
            val lm = resources.displayMetrics.heightPixels / 2

            // random zig-zag points going upwards until half of the screen height
            val firstPoints = mutableListOf<Pair<Int, Int>>()

            // Worked example with minY 10, maxY 60 and y 0: currentY starts at 60, and the next
            // value is drawn from 70 up to 120–130. Each step therefore climbs at least minY and
            // at most maxY + minY.
            var currentY = y.toInt() + maxY
            while (currentY < lm) {
                val currentX = (-maxX..maxX).random()
                // Because + binds tighter than .., the upper end of the range is abs(currentY)
                // plus a random gap.
                currentY = (abs(currentY + minY)..abs(currentY) + (maxY..(maxY + minY)).random())
                    .random()
                // Y is negated so the path rises; the last point added is the first one at or
                // beyond half the screen height.
                firstPoints += (currentX to -currentY)
            }

            firstPoints.forEach {
                path.lineTo(it.first.toFloat(), it.second.toFloat())
            }

            pm = PathMeasure(path, false)
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Time maps linearly to distance, so at interpolatedTime 0.5 the emoji sits halfway
            // along the path's length.
            val animTo = pm.length * interpolatedTime
            pm.getPosTan(animTo, pos, null)
            // postTranslate shifts the drawing relative to the view's existing translationX/Y, so
            // the earlier random offset is kept.
            t.matrix.postTranslate(pos[0], pos[1])
        }
    }

    fun setImages(tinode: TinodeContact, emoji: CharSequence) {
        binding.slAvatarIV.loadContactAvatar(tinode)
        binding.slEmojiTV.text = emoji
    }

    /**
     * Stages in order: a 200 ms move, then the backdrop and avatar scale to 1 together. Once the
     * avatar finishes, the backdrop scales to 3, and the zig-zag starts after that.
     */
    fun startAnimation() {
        binding.slAvatarIV.visibility = View.VISIBLE
        val animDuration = 200L

        this.animate()
            .translationX((-maxX..maxX).random(Random).toFloat())
            .translationY((-(minY..maxY).random(Random).toFloat()))
            .withEndAction {
                binding.slBgView.animate()
                    .setDuration(animDuration)
                    .scaleX(1f).scaleY(1f)
                    .start()
                binding.slAvatarIV.animate()
                    .scaleX(1f).scaleY(1f)
                    .setDuration(animDuration)
                    .withEndAction {
                        binding.slBgView.animate()
                            .setDuration(animDuration)
                            .scaleX(3f).scaleY(3f)
                            .withEndAction {
                                startZigZagAnimation()
                            }
                            .start()
                    }
                    .start()
            }
            .setDuration(animDuration)
            .start()

    }

    companion object {
        private const val ANIMATION_DURATION = 200L
        private val minY = 10f.dp
        private val maxY = 60f.dp
        private val maxX = 25f.dp
    }
}
