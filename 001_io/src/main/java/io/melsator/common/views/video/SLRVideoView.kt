/*
 * Displays a rounded-corner video card that switches between a thumbnail with a play button and an
 * attached player view. Setting `thumbnail` loads the image through Coil and wires the play and
 * root clicks to `onPlayClicked` and `onPauseClicked`; those callbacks are read at click time, so
 * they may be assigned later. `attachPlayerView` must run before `play` or `pause` have a player
 * to show. It inserts the player view hidden beneath the controls, and `play` reveals it while
 * hiding the thumbnail. Children are clipped to a path rebuilt on each size change from
 * `cornerRadius`.
 */
package io.melsator.common.views.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import coil.request.ImageRequest
import coil.request.videoFrameMillis

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.databinding.SlrVideoControlViewBinding
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils

class SLRVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SlrVideoControlViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The radius is read only when `onSizeChanged` rebuilds the clip path. `invalidate` alone
     * redraws with the existing path, so a new radius shows at the next size change.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val path = Path()
    var onPlayClicked: (() -> Unit)? = null
    var onPauseClicked: (() -> Unit)? = null
    val expandButton by lazy { binding.slExpand }

    var isFullScreen: Boolean = false
        set(value) {
            field = value
            if (!value) {
                // Leaving full screen restores a 7 dp corner; entering full screen keeps whatever
                // radius was already set.
                cornerRadius = 7f.dp.toFloat()
            }
        }

    var duration: Long = 0
        set(value) {
            field = value
            // The label stays hidden until a duration is first assigned; its text is the stored
            // value formatted by `TweetMediaUtils.getPlaybackTime`.
            binding.slDuration.apply {
                visible()
                text = TweetMediaUtils.getPlaybackTime(duration)
            }
        }

    var playerView: SLRVideoPlayerView? = null
        private set

    var thumbnail: Any? = null
        set(value) {
            // Each assignment enqueues a new load, shows the play button and thumbnail again, and
            // replaces both click listeners.
            field = value
            binding.slPlay.visible()
            binding.slThumbnail.apply {
                visible()
                val request = ImageRequest.Builder(this.context)
                    .data(value)
                    .target(this)
                    .run {
                        // For video sources, show the frame at one second as the thumbnail
                        if ("$value".endsWith(".mp4")) {
                            videoFrameMillis(1000)
                        } else {
                            // Any value whose string form does not end in `.mp4` is loaded as an
                            // ordinary image.
                            this
                        }
                    }
                    .error(R.drawable.slr_ic_tw_photo_error_dark)
                request.apply {
                    if (!isFullScreen) {
                        listener(
                            onStart = {

                            },
                            onCancel = {

                            },
                            onError = { request, throwable ->

                            },
                            onSuccess = { request, result ->

                            }
                        )
                    }
                }
                // The request targets the thumbnail view itself, so Coil sets the drawable on it
                // when loading finishes, or the error drawable on failure.
                imageLoader(context).enqueue(request.build())
            }
            binding.slPlay.setOnClickListener {
                onPlayClicked?.invoke()
            }
            binding.root.setOnClickListener {
                onPauseClicked?.invoke()
            }
        }

    fun setMuteClickListener(block: () -> Unit) {
        binding.slMuteIV.setOnClickListener {
            block.invoke()
        }
    }

    fun isMuted(isMuted: Boolean) {
        // The mute icon stays hidden until the first mute state is reported here.
        binding.slMuteIV.visible()
        binding.slMuteIV.setImageResource(
            if (isMuted) {
                R.drawable.slr_ic_mute_on
            } else {
                R.drawable.slr_ic_mute_off
            }
        )
    }

    fun centerCropThumbnail() {
        binding.slThumbnail.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            (layoutParams as FrameLayout.LayoutParams).apply {
                // -1 is `MATCH_PARENT`, so the thumbnail stretches to the view's full height;
                // reassigning `layoutParams` makes the change take effect.
                height = -1
                layoutParams = this
            }
        }
    }

    fun play(player: SLRVideoPlayer) {
        // The thumbnail and play button are hidden even when no player view is attached, in which
        // case nothing is shown in their place.
        binding.slPlay.gone()
        binding.slThumbnail.invisible()
        playerView?.getView()?.visible()
        playerView?.setVideoPlayer(player)
    }

    fun pause(showPlayButton: Boolean, needReset: Boolean) {
        binding.slPlay.visibleIf(showPlayButton)
        // With `needReset`, the thumbnail comes back and the player is detached from the view.
        // Without it, the thumbnail stays invisible so the paused frame remains on screen.
        binding.slThumbnail.invisibleIf(!needReset)
        if (needReset) {
            playerView?.setVideoPlayer(null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        path.reset()
        // All four corners share one radius, given as x,y pairs, so a 7 dp radius yields eight
        // equal values.
        path.addRoundRect(rect, floatArrayOf(
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius),
            Path.Direction.CW
        )
    }

    // Clip children to the rounded-corner path
    override fun dispatchDraw(canvas: Canvas) {
        // Saving before the clip and restoring to that count afterwards limits the clip to this
        // draw pass.
        val saveCount = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    fun attachPlayerView(playerView: SLRVideoPlayerView?) {
        // Passing the already attached view does nothing. A different view first detaches the old
        // player and removes the old view.
        if (this.playerView != playerView) {
            this.playerView?.let { oldPlayerView ->
                oldPlayerView.setVideoPlayer(null)
                removeView(oldPlayerView.getView())
            }
            playerView?.getView()?.let { view ->
                addView(view, 0)
                view.gone()
            }
            this.playerView = playerView
        }
    }
}
