/*
 * Shows one factoid tweet as a view: an optional question title, the account header, the body text
 * and a media area holding either a video player or a photo view. setTweet fills the text views
 * and passes the media to setMedia, which reuses or replaces the one child of the media container.
 * Video playback runs through a controller taken from mediaProvider, and a lifecycle observer
 * pauses, resumes and clears the player as the provider's lifecycle owner changes state. If
 * mediaProvider is null when setTweet runs, no controller is built and the video callbacks rely on
 * any earlier one; release and onDetachedFromWindow undo playback and observer state.
 */
package io.melsator.sdk.games.factoid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.request.ImageRequest
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.video.MediaProvider
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFactoidTweetDetailsViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoInput
import io.melsator.sdk.twitter.view.TweetPhotoView
import io.melsator.sdk.twitter.view.TweetVideoView

internal class FactoidTweetDetailsView @JvmOverloads constructor (
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    /**
     * Inflated with this view as parent, so the layout's views are added straight into this
     * ConstraintLayout.
     */
    private val binding: SlrFactoidTweetDetailsViewBinding =
        SlrFactoidTweetDetailsViewBinding.inflate(LayoutInflater.from(context), this)

    private var videoController: FactoidTweetVideoController? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    private val mediaBgColor: Int

    /**
     * The video currently bound; setMedia compares the incoming video against it to decide whether
     * the old one is released first.
     */
    var video: TweetVideo? = null

    var mediaProvider: MediaProvider? = null
    var interactionListener: ((actionType: InteractionActionType) -> Unit)? = null

    init {
        mediaBgColor = ContextCompat.getColor(context, R.color.slr_black)
        binding.slMediaContainer.aspectRatio = 16.0 / 9.0
        binding.slMediaContainer.cornerRadius = 2f.dp.toFloat()
    }

    private fun setMedia(video: TweetVideo?, mediaUrls: List<String>, account: String, accountImage: String?) {
        // A different video, including null when the tweet has none, sends the previous one
        // through release before it is replaced.
        if (video != this.video && this.video != null) {
            release()
        }
        this.video = video
        if (video != null) {
            // The controller and its lifecycle observer are set up again on every call that
            // carries a video, replacing the observer registered last time.
            mediaProvider?.let { buildVideoController(it) }
            binding.slMediaContainer.visible()
            val videoView = getMediaView(::TweetVideoView)
            mediaProvider?.createVideoPlayerView(false)?.let { videoView.setVideoPlayerView(it) }
            videoView.setBackgroundColor(mediaBgColor)
            videoView.onPlayClicked = {
                interactionListener?.invoke(InteractionActionType.TAP)
                videoController?.play(video, videoView)
            }
            videoView.onPauseClicked = {
                interactionListener?.invoke(InteractionActionType.TAP)
                videoController?.pause(video, false)
                video.isPlaying = false
            }
            videoView.onZoomClicked = {
                interactionListener?.invoke(InteractionActionType.TAP)
                videoController?.zoom(
                    TweetVideoInput(video, account, accountImage?.replace("_normal", "_reasonably_small")),
                )
            }
            videoView.setMediaEntity(video, { entity ->
                videoController?.getRemainedDuration(entity) ?: 0L
            })

            videoController?.playerViewAttached(video, videoView)
            // Playback restarts at the saved position only if the video was flagged playing and
            // had advanced; a video at time 0 waits for a tap.
            if (video.isPlaying && video.currentTime > 0L) {
                videoController?.play(video, videoView, video.currentTime)
            }
        } else if (mediaUrls.isNotEmpty()) {
            // Two or more URLs give isSinglePhoto false; this flag only reaches a newly built
            // TweetPhotoView, because getMediaView reuses an existing one.
            val isSinglePhoto = mediaUrls.size == 1
            binding.slMediaContainer.visible()
            val photoView = getMediaView { TweetPhotoView(isSinglePhoto, it) }
            photoView.setBackgroundColor(mediaBgColor)
            photoView.onPhotoClicked = { mediaUrls, initialIndex ->
                interactionListener?.invoke(InteractionActionType.TAP)
                mediaProvider?.showTweetPhotoFullScreen(
                    TweetPhotoInput(
                        mediaUrls,
                        initialIndex,
                        account,
                        accountImage?.replace("_normal", "_reasonably_small"),
                    )
                )
            }
            photoView.setMedia(mediaUrls)
        } else {
            // Neither video nor photos, so the whole media area is hidden.
            binding.slMediaContainer.gone()
        }
    }

    private fun buildVideoController(mediaProvider: MediaProvider) {
        val controller = mediaProvider.factoidTweetVideoController
        // Mirrors the player state into mediaProvider.isPlaying, which onResume below reads to
        // decide whether to restart.
        controller.onPlayingChanged = { mediaProvider.isPlaying = it }
        this.videoController = controller
        val observer = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                // Captures whether the player was running before it is paused, so that onResume
                // restarts only videos that were playing.
                val isPlaying = controller.tweetVideo
                    ?.let { controller.getPlayer(it)?.isPlaying() } ?: false
                controller.onPause(false)
                mediaProvider.isPlaying = isPlaying
            }

            override fun onResume(owner: LifecycleOwner) {
                if (mediaProvider.isPlaying) {
                    controller.onResume()
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                controller.clearPlayerView()
                // The observer removes itself on stop; the next setMedia with a video registers a
                // fresh one.
                mediaProvider.lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
        // Drops the observer from an earlier call so repeated setTweet calls do not stack
        // observers on the same lifecycle.
        lifecycleObserver?.let { mediaProvider.lifecycleOwner.lifecycle.removeObserver(it) }
        mediaProvider.lifecycleOwner.lifecycle.addObserver(observer)
        lifecycleObserver = observer
    }

    // Reuses the single child of the media container if it has the requested type,
    // otherwise replaces the container content with a newly built view
    private inline fun <reified V : View> getMediaView(
        noinline viewBuilder: (Context) -> V
    ): V = with(binding) {
        val addView = {
            slMediaContainer.removeAllViews()
            viewBuilder(context).also { slMediaContainer.addView(it) }
        }
        // Only a lone child is a candidate for reuse; an empty container or one with several
        // children is rebuilt.
        if (slMediaContainer.childCount == 1) {
            (slMediaContainer.getChildAt(0) as? V) ?: addView()
        } else addView()
    }

    fun setTweet(tweet: FactoidTweet, questionTitle: String?) {
        binding.run {
            // A null or empty title hides the title and both dividers and sets the account
            // container's top margin to 0.
            val hasTitleView = !questionTitle.isNullOrEmpty()
            slTitleView.text = questionTitle
            slTitleView.visibleIf(hasTitleView)
            slVerticalDivider.visibleIf(hasTitleView)
            slDivider.visibleIf(hasTitleView)
            slAccountContainer.updateLayoutParams<LayoutParams> {
                topMargin = if (hasTitleView)
                    root.context.resources.getDimensionPixelSize(R.dimen.slr_vertical_margin) else 0
            }
            // The avatar loads asynchronously through the context's image loader straight into the
            // icon view.
            slAccountIconView.context.imageLoader().enqueue(
                ImageRequest.Builder(slAccountIconView.context)
                    .data(tweet.accountImage)
                    .target(slAccountIconView)
                    .build()
            )
            // Verified accounts get their name built by getTweetAccountVerifiedName with a 13dp
            // size; others show the plain name.
            slAccountNameView.text = if (tweet.accountVerified) {
                root.context.getTweetAccountVerifiedName(
                    tweet.accountName,
                    13f.dp,
                )
            } else tweet.accountName

            slAccountView.text = root.context.getTweetAccountWithTimestamp(tweet.account, tweet.date)

            slBodyView.apply {
                val hasTweetText = !tweet.text.isNullOrEmpty()
                slBodyView.text = tweet.text
                slBodyView.visibleIf(hasTweetText)
            }
            setMedia(
                video = tweet.video,
                mediaUrls = tweet.mediaUrls,
                account = tweet.account,
                accountImage = tweet.accountImage,
            )
        }
    }

    fun release() {
        val video = video
        val videoController = videoController
        // Pauses with true only when the video is not flagged playing; a video still marked
        // playing is left alone.
        if (video != null && !video.isPlaying && videoController != null) {
            videoController.pause(video, true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the observer on detach so the lifecycle no longer calls into a view that is off
        // screen; the field keeps its reference.
        val observer = lifecycleObserver
        val lifecycle = mediaProvider?.lifecycleOwner?.lifecycle
        if (observer != null && lifecycle != null) {
            lifecycle.removeObserver(observer)
        }
    }
}
