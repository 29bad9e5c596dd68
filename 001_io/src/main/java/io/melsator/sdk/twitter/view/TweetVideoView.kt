/*
 * Shows a tweet video or GIF as a thumbnail with play, zoom and duration overlays, and swaps in an
 * embedded player view while it plays. setVideoPlayerView inserts the player view once, hidden
 * beneath the inflated layout, and setMediaEntity fills the overlays and wires clicks to the
 * callback properties. play hides the play button and thumbnail, shows the player and zoom button,
 * and attaches the player. pause shows the play button if asked, and on reset shows the thumbnail
 * again and detaches the player. onMediaLoaded fires when the thumbnail load ends, successfully or
 * not, and on each play.
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.databinding.SlrTweetVideoViewBinding
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

internal class TweetVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TweetVideoPlayerView {

    var onPlayClicked: (() -> Unit)? = null
    var onPauseClicked: (() -> Unit)? = null
    var onZoomClicked: (() -> Unit)? = null
    var onMediaLoaded: (() -> Unit)? = null

    /**
     * Stays null until setVideoPlayerView is first called, so until then play and pause only
     * toggle the overlays.
     */
    private var playerView: SLRVideoPlayerView? = null

    private val binding =
        SlrTweetVideoViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Loads the thumbnail asynchronously into this view, cropped to fill it, with an error
     * drawable used if loading fails.
     */
    private fun ImageView.setMediaImage(imagePath: String?) {
        scaleType = ImageView.ScaleType.CENTER_CROP

        imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
            data(imagePath)
            target(this@setMediaImage)
            error(R.drawable.slr_ic_tw_photo_error_dark)
            listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) = Unit
                override fun onCancel(request: ImageRequest) = Unit

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // FIT_CENTER shows the error drawable whole instead of cropping it as the
                    // thumbnail would be.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    onMediaLoaded?.invoke()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    onMediaLoaded?.invoke()
                }
            })
        }.build())
    }

    override val view: View get() = this

    override fun play(player: SLRVideoPlayer) {
        binding.slrPlayView.gone()
        // The thumbnail is made invisible rather than gone, so it keeps its place in the layout
        // while the player covers the area.
        binding.slrThumbnailView.invisible()
        binding.slrZoomView.visible()

        playerView?.getView()?.visible()
        playerView?.setVideoPlayer(player)

        onMediaLoaded?.invoke()
    }

    /**
     * Without a reset, the thumbnail stays hidden and the player stays attached, so playback can
     * resume where it stopped.
     */
    override fun pause(showPlayButton: Boolean, needReset: Boolean) {
        binding.slrPlayView.visibleIf(showPlayButton)
        binding.slrThumbnailView.apply {
            if (needReset) {
                visible()
            } else {
                invisible()
            }
        }

        if (needReset) {
            playerView?.setVideoPlayer(null)

            binding.slrZoomView.gone()
        }
    }

    /**
     * A null duration leaves the text that was last shown in place.
     */
    override fun remainedDurationChanged(duration: Long?) {
        duration?.let {
            binding.slrDurationView.text = TweetMediaUtils.getPlaybackTime(duration)
        }
    }

    fun setVideoPlayerView(videoPlayerView: SLRVideoPlayerView) {
        // Later calls are ignored, so the first player view stays in place for the life of this
        // view.
        if (playerView == null) {
            videoPlayerView.apply {
                setShowControls(false)
                setResizeMode(SLRVideoPlayerView.ResizeMode.ZOOM)

                getView().apply {
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                    )

                    // Index 0 puts the player under the inflated overlays, so the thumbnail and
                    // buttons draw above it.
                    addView(this, 0)

                    gone()
                }
            }

            playerView = videoPlayerView
        }
    }

    fun setMediaEntity(
        video: TweetVideo,
        getDuration: (TweetVideo) -> Long,
    ) {
        binding.apply {
            // Only "animated_gif" shows the GIF badge and only "video" shows the duration; the
            // duration text is still set for other types.
            slrGifView.visibleIf("animated_gif" == video.mediaType)
            slrDurationView.visibleIf("video" == video.mediaType)
            slrDurationView.text = TweetMediaUtils.getPlaybackTime(getDuration(video))

            slrThumbnailView.visible()
            slrPlayView.visible()
            slrThumbnailView.setMediaImage(video.thumbnail)

            slrPlayView.setOnClickListener {
                onPlayClicked?.invoke()
            }

            // Taps on the root that the play and zoom buttons don't take are reported as a pause
            // request.
            root.setOnClickListener {
                onPauseClicked?.invoke()
            }

            binding.slrZoomView.setOnClickListener {
                onZoomClicked?.invoke()
            }
        }
    }
}
