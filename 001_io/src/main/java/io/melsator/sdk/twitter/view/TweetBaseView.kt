/*
 * Fills a ConstraintLayout from a Tweet: it loads the avatar with Coil, sets the name, @handle,
 * relative timestamp and linkified text, and puts one media child, a video or a photo view, into
 * mediaContainer. Subclasses must assign the lateinit views and call initView before showTweet
 * runs. showTweet then calls the private setters in order. setMedia reuses or replaces the media
 * child and routes its clicks to interactionListener, videoController and showPhotoFullScreen. The
 * bound video is kept so that the next bind or release() can pause it through the controller.
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import coil.request.ImageRequest

import com.google.android.material.imageview.ShapeableImageView

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.DateUtil
import io.melsator.common.views.AspectRatioRoundedFrameLayout
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetMetaData
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetLocation
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoInput
import io.melsator.sdk.twitter.view.internal.format.TweetDateUtils
import io.melsator.sdk.twitter.view.internal.format.TweetFormatter
import io.melsator.sdk.twitter.view.internal.format.TweetLinkifier
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils
import io.melsator.sdk.twitter.view.internal.media.TweetVideoController

open class TweetBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved once at construction and used as the background of the avatar and of every media
     * child.
     */
    private val mediaBgColor = ContextCompat.getColor(context, R.color.slr_black)

    /**
     * Never assigned here, so reading any of these lateinit views before a subclass sets them
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var avatarView: ShapeableImageView
    protected lateinit var verifiedView: AppCompatImageView
    protected lateinit var fullNameView: AppCompatTextView
    protected lateinit var contentView: AppCompatTextView
    internal lateinit var mediaContainer: AspectRatioRoundedFrameLayout
    protected lateinit var timestampView: AppCompatTextView

    /**
     * When null, setScreenName does nothing.
     */
    protected var authorView: TextView? = null
    /**
     * Passed to the Coil request as an explicit size only when non-null.
     */
    protected var avatarViewSize: Int? = null

    internal var interactionListener: ((InteractionActionType) -> Unit)? = null
    /**
     * Read only when a new TweetPhotoView is constructed, so a change has no effect on a photo
     * view that getMediaView reuses.
     */
    var showSinglePhoto = false
    internal var showPhotoFullScreen: ((TweetPhotoInput) -> Unit)? = null
    internal var videoController: TweetVideoController? = null
    /**
     * Called on every video bind; a null builder or a null result skips setVideoPlayerView.
     */
    var videoPlayerViewBuilder: ((Context) -> SLRVideoPlayerView?)? = null

    /**
     * Holds the video from the previous showTweet until the end of the current one, which lets
     * setMedia compare the old video with the new one.
     */
    var video: TweetVideo? = null
    lateinit var tweet: Tweet

    fun showTweet(
        tweet: Tweet,
        video: TweetVideo?,
        tweetFormatter: TweetFormatter,
        onLoaded: (() -> Unit)? = null
    ) {
        // With no video and no photo, nothing will fire onMediaLoaded, so onLoaded is invoked
        // directly after binding.
        val containsMedia = video != null || TweetMediaUtils.hasPhoto(tweet)
        this.tweet = tweet
        setProfilePhotoView(tweet)
        setName(tweet)
        setScreenName(tweet)
        setTimestamp(tweet)
        setText(tweet, tweetFormatter)
        setMedia(tweet, video, onLoaded)
        setMetadata(tweet.metaData)
        if (!containsMedia) onLoaded?.invoke()
        // Assigned last because setMedia reads this.video as the previous value.
        this.video = video
    }

    fun getTweetLocation(): TweetLocation {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Gives on-screen x and y plus the current view width and height.
        return TweetLocation(location[0], location[1], width, height)
    }

    protected fun initView() {
        avatarView.setBackgroundColor(mediaBgColor)
        // 16 / 9.0 mixes an Int and a Double and gives about 1.78, where 16 / 9 would give 1.
        setMediaAspectRatio(16 / 9.0)
        // Converts 6 dp to pixels for the rounded media corners.
        mediaContainer.cornerRadius = 6f.dp.toFloat()
    }

    fun setMediaAspectRatio(aspectRatio: Double) {
        mediaContainer.aspectRatio = aspectRatio
    }

    protected open fun showMediaContainer(show: Boolean) {
        mediaContainer.visibleIf(show)
    }

    protected open fun showContentView(show: Boolean) {
        contentView.visibleIf(show)
    }

    fun release() {
        // Calls pause with true only when the stored video's isPlaying flag is false.
        video?.takeIf { !it.isPlaying }?.let {
            videoController?.pause(it, true)
        }
    }

    private fun setMetadata(meta: TweetMetaData) {
        verifiedView.visibleIf(meta.accountVerified)
    }

    private fun setName(tweet: Tweet) {
        fullNameView.text = tweet.metaData.account
    }

    private fun setScreenName(tweet: Tweet) {
        // Adds a leading '@' unless the account is empty or already starts with one, so "abc"
        // becomes "@abc" and "@abc" stays unchanged.
        authorView?.let { view ->
            view.text = tweet.metaData.account
                .let { if (it.isNotEmpty() && it.first() != '@') "@$it" else it }
        }
    }

    private fun setText(tweet: Tweet, tweetFormatter: TweetFormatter) {
        contentView.text = tweetFormatter
            .formatTweetText(tweet)
            .let {
                val color = ContextCompat.getColor(context, R.color.slr_tweet_primary)
                TweetLinkifier.linkifyUrls(it, color)
            }
            .also { showContentView(!it.isNullOrEmpty()) }
    }

    private fun setProfilePhotoView(tweet: Tweet) {
        avatarView.context.imageLoader().enqueue(
            ImageRequest.Builder(avatarView.context)
                .data(tweet.metaData.accountImage)
                .target(avatarView)
                .apply {
                    // Without a size, Coil sizes the request from the target view.
                    avatarViewSize?.let { size(it) }
                }
                .build()
        )
    }

    private fun setTimestamp(tweet: Tweet) {
        // The date is converted to a Twitter-format string, checked, then parsed to millis; a null
        // or invalid date leaves the timestamp empty.
        timestampView.text = if (tweet.date != null && TweetDateUtils.isValidTimestamp(DateUtil.fromDateToTwitterString(tweet.date))) {
            val timestamp = TweetDateUtils.apiTimeToLong(DateUtil.fromDateToTwitterString(tweet.date))
            TweetDateUtils.getRelativeTimeString(resources, System.currentTimeMillis(), timestamp)
        } else ""
    }

    private fun setMedia(tweet: Tweet, video: TweetVideo?, onLoaded: (() -> Unit)?) {
        // Releases the previous video when a different one, or none, is being bound.
        if (video != this.video && this.video != null) {
            release()
        }

        video?.let {
            showMediaContainer(true)
            // showMediaContainer is open and may be overridden, so visible() makes sure the
            // container is shown.
            mediaContainer.visible()

            getMediaView { context -> TweetVideoView(context) }.also { videoView ->
                videoView.onMediaLoaded = onLoaded
                videoPlayerViewBuilder?.invoke(context)?.let { playerView ->
                    videoView.setVideoPlayerView(playerView)
                }

                videoView.setBackgroundColor(mediaBgColor)

                // All click callbacks are reassigned on every bind, so a reused view never keeps
                // closures over an earlier tweet.
                videoView.onPlayClicked = {
                    interactionListener?.invoke(InteractionActionType.TAP)
                    videoController?.play(it, videoView)
                }
                videoView.onPauseClicked = {
                    interactionListener?.invoke(InteractionActionType.TAP)
                    videoController?.pause(it, false)
                    it.isPlaying = false
                }
                // The avatar URL has "_normal" replaced with "_reasonably_small" for the zoomed
                // view.
                videoView.onZoomClicked = {
                    interactionListener?.invoke(InteractionActionType.TAP)
                    videoController?.zoom(
                        TweetVideoInput(
                            it,
                            tweet.metaData.account,
                            tweet.metaData.accountImage
                                .replace("_normal", "_reasonably_small")
                        )
                    )
                }
                videoView.setMediaEntity(
                    video = it,
                    getDuration = { videoController?.getRemainedDuration(it) ?: 0L }
                )

                videoController?.playerViewAttached(it, videoView)

                // Resumes from the saved position only if the video was playing and had advanced
                // past 0.
                if (it.isPlaying && it.currentTime > 0L) {
                    videoController?.play(it, videoView, it.currentTime)
                }
            }
        } ?: if (TweetMediaUtils.hasPhoto(tweet)) {
            val photos = TweetMediaUtils.getPhotoEntities(tweet)
            showMediaContainer(true)

            getMediaView { context -> TweetPhotoView(showSinglePhoto, context) }.also { photoView ->
                photoView.onMediaLoaded = onLoaded
                photoView.setBackgroundColor(mediaBgColor)
                photoView.onPhotoClicked = { photoUrls, position ->
                    interactionListener?.invoke(InteractionActionType.TAP)
                    showPhotoFullScreen?.invoke(
                        TweetPhotoInput(
                            photoUrls,
                            position,
                            tweet.metaData.account,
                            tweet.metaData.accountImage
                                .replace("_normal", "_reasonably_small")
                        )
                    )
                }
                // Photos without an HTTPS media URL are dropped.
                photoView.setMedia(photos.mapNotNull { it.mediaUrlHttps })
            }
        } else {
            // With no media, the container is hidden and its old child is left in place.
            showMediaContainer(false)
        }
    }

    // Reuses the container's single child when it already has the requested type, otherwise replaces it
    private inline fun <reified V: View> getMediaView(crossinline viewBuilder: (Context) -> V): V =
        mediaContainer.let {
            // A single child of the requested type V is reused; any other child count or type
            // triggers a rebuild.
            if (it.childCount == 1) {
                val child = it.getChildAt(0)
                if (child is V) child else addChildView(it, viewBuilder)
            } else addChildView(it, viewBuilder)
        }

    private inline fun <reified V: View> addChildView(viewGroup: ViewGroup, crossinline viewBuilder: (Context) -> V): V {
        // Clears the container first so it holds exactly one media child, which getMediaView
        // relies on.
        viewGroup.removeAllViews()
        val view = viewBuilder(context)
            .apply { layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
        viewGroup.addView(view)
        return view
    }
}
