/*
 * Coordinates playback of tweet videos and animated GIFs so that at most one video at a time is
 * tracked as current, in tweetVideo, and drawn into playerView. play, pause and zoom are the entry
 * points; subclasses supply the players through getPlayer, releasePlayer and the full-screen
 * dialog. A shared listener reacts to player state, end of playback and errors. While a video
 * plays, a coroutine refreshes its remaining time every second. Audio ducking is requested when
 * non-GIF playback starts and released when it stops.
 */
package io.melsator.sdk.twitter

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleCoroutineScope

import io.melsator.common.extensions.getActivity
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.extensions.toast
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.view.internal.media.TweetVideoController
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

import java.io.IOException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val TAG = "BaseTweetVideoController"

internal abstract class BaseTweetVideoController : TweetVideoController {

    /**
     * The current video. When it is null, the lifecycle hooks and the player listener do nothing.
     */
    abstract var tweetVideo: TweetVideo?

    var playerView: TweetVideoPlayerView? = null

    /**
     * Forwards the player's isPlaying changes, but only while playerListener is attached to a
     * player.
     */
    var onPlayingChanged: ((Boolean) -> Unit)? = null

    /**
     * Holds the running per-second update loop so it can be cancelled before a new one starts and
     * when the video pauses.
     */
    private var durationUpdatesJob: Job? = null

    /**
     * While true, the video is shown full screen, so resume, replay and view re-attachment are
     * skipped, and pausing keeps the current video.
     */
    var openedFullScreen: Boolean = false

    var duckingRequestHandler: ((playbackStarted: Boolean, requestBy: DuckingRequest) -> Unit)? =
        null

    /**
     * Both derived values are null when there is no player view or when it is not a View.
     */
    private val context: Context?
        get() = (playerView as? View)?.context

    private val uiScope: LifecycleCoroutineScope?
        get() = (playerView as? View)?.uiScope

    private val playerListener = object : SLRVideoPlayer.Listener {
        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            // Only the "video" media type is reset at its end: the player is rewound and paused,
            // and the view shows the full duration again.
            tweetVideo?.let { playTime ->
                if (playTime.mediaType == "video" && state == SLRVideoPlayer.State.ENDED) {
                    playTime.isPlaying = false
                    getPlayer(playTime, true)?.let { player ->
                        player.seekTo(0)
                        player.pause()
                    }
                    playerView?.pause(showPlayButton = true, needReset = true)
                    playerView?.remainedDurationChanged(
                        duration = playTime.duration
                    )
                    // Outside full screen the finished video stops being current, so onResume will
                    // not restart it.
                    if (!openedFullScreen) {
                        tweetVideo = null
                    }
                    duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onPlayingChanged?.invoke(isPlaying)
        }

        override fun onPlayerError(cause: Throwable?) {
            tweetVideo?.let { videoToError ->
                cause?.let {
                    SLRLog.e(TAG, "onPlayerError " + cause.message)
                    // Only IOException failures pause and release the player and show the
                    // unavailable toast; other errors are only logged.
                    if (it is IOException) {
                        pause(videoToError, true)
                        context?.let {
                            it.toast(it.getString(R.string.slr_video_is_not_available))
                        }
                    }
                }
            }
        }
    }

    /**
     * Outside full screen the video stays current (needReset is false) so that onResume can
     * restart it; in full screen only the inline view is paused.
     */
    fun onPause(ducking: Boolean = true) {
        if (openedFullScreen) {
            playerView?.pause(showPlayButton = true, needReset = true)
        } else {
            tweetVideo?.let { playTime ->
                pauseInternal(playTime, false, false, ducking)
            }
        }
    }

    fun onResume() {
        if (openedFullScreen) return

        val playTime = tweetVideo
        val playerView = playerView
        if (playTime != null && playerView != null) {
            play(playTime, playerView)
        }
    }

    /**
     * Stops the playing video if its url no longer appears in videos, for example after the list
     * changes.
     */
    fun checkIfPlayingVideoAvailable(videos: List<TweetVideo>) {
        tweetVideo?.let { videoToPlay ->
            getPlayer(videoToPlay, false)?.let { player ->
                if (player.isPlaying()) {
                    if (videos.none { it.url == videoToPlay.url }) {
                        pauseInternal(videoToPlay)
                    }
                }
            }
        }
    }

    /**
     * Switching videos first pauses and clears the previous one. If no player can be created, the
     * state is cleared and a toast is shown.
     */
    override fun play(
        video: TweetVideo,
        playerView: TweetVideoPlayerView,
        seekTo: Long?
    ) {
        val activity = playerView.view.getActivity()
        if (activity != null && activity.isMultiWindowOrPiPModeEnabled()) return

        if (video == tweetVideo && openedFullScreen) return

        if (video != tweetVideo) {
            tweetVideo?.let {
                pauseInternal(it)
            }
        }

        val player = getPlayer(video, true)
        if (player != null) {
            // Seeking happens before play() so that playback starts at the requested position.
            seekTo?.let { player.seekTo(it) }

            tweetVideo = video
            this.playerView = playerView

            player.play()
            player.addListener(playerListener)

            playerView.play(player = player)

            if (video.mediaType != "animated_gif") {
                duckingRequestHandler?.invoke(true, DuckingRequest.TWITTER)
            }

            startDurationUpdates(playTime = video)

            video.isPlaying = true
        } else {
            tweetVideo = null
            this.playerView = null
            context?.let {
                it.toast(it.getString(R.string.slr_video_is_not_available))
            }
        }
    }

    /**
     * needRelease on the current video also detaches the view: needHide takes the value of
     * needReset. The current video is always cleared.
     */
    override fun pause(video: TweetVideo, needRelease: Boolean) {
        val needReset = tweetVideo == video && needRelease
        pauseInternal(video, true, needReset)
        if (needRelease) {
            releasePlayer(video)
        }
        duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
    }

    /**
     * The video becomes current only when a context exists, just before the dialog opens.
     */
    override fun zoom(input: TweetVideoInput) {
        val player = getPlayer(input.video, true)
        if (player != null) {
            context?.let {
                this.tweetVideo = input.video
                showTweetVideoDialogFragment(input)
            }
        } else {
            context?.let {
                it.toast(it.getString(R.string.slr_video_is_not_available))
            }
        }
    }

    fun clearPlayerView() {
        playerView?.pause(showPlayButton = true, needReset = true)
        playerView = null
    }

    abstract fun showTweetVideoDialogFragment(input: TweetVideoInput)

    abstract fun getPlayer(video: TweetVideo, forceCreate: Boolean = true): SLRVideoPlayer?

    abstract fun releasePlayer(video: TweetVideo)

    /**
     * Replays into a newly attached view only if the current video has no view, matching by url
     * rather than by instance.
     */
    override fun playerViewAttached(video: TweetVideo, playerView: TweetVideoPlayerView) {
        if (!openedFullScreen) {
            val videoToPlay = tweetVideo
            if (videoToPlay != null && this.playerView == null) {
                if (videoToPlay.url == video.url) {
                    play(video, playerView)
                }
            }
        }
    }

    /**
     * Without a player, the value comes from the model. With one, a negative duration gives null.
     * Example: duration 30000 and position 12000 give 18000; a negative result falls back to
     * video.duration.
     */
    override fun getRemainedDuration(video: TweetVideo): Long? {
        val player = getPlayer(video, false)
        if (player == null) {
            return if (video.isPlaying) {
                video.duration - video.currentTime
            } else {
                video.duration
            }
        }
        return when {
            player.getDuration() < 0 -> null
            else -> {
                val remained = player.getDuration() - player.getCurrentPosition()
                when {
                    remained < 0 -> video.duration
                    else -> remained
                }
            }
        }
    }

    /**
     * Pauses [video] if it is the current one. [needReset] clears the current video,
     * [needHide] resets and detaches the player view, [needDucking] releases audio ducking.
     */
    private fun pauseInternal(
        video: TweetVideo,
        needReset: Boolean = true,
        needHide: Boolean = false,
        needDucking: Boolean = true
    ) {
        // Videos are matched by url, so a call for a video that is not current does nothing.
        tweetVideo?.let { videoToPause ->
            if (videoToPause.url == video.url) {
                getPlayer(videoToPause, false)?.let { player ->
                    player.pause()
                    player.removeListener(playerListener)
                }
                // A play button is shown only outside full screen. The view is reset in full
                // screen or when it is being detached.
                playerView?.pause(!openedFullScreen, openedFullScreen || needHide)
                // Ducking is released only for inline non-GIF playback, and callers can suppress
                // it with needDucking.
                if (!openedFullScreen && video.mediaType != "animated_gif") {
                    if (needDucking) {
                        duckingRequestHandler?.invoke(false, DuckingRequest.TWITTER)
                    }
                }
                durationUpdatesJob?.cancel()

                if (needReset) tweetVideo = null
                if (needHide) playerView = null
            }
        }
    }

    // Refreshes the current position and remaining time once per second while the video plays.
    private fun startDurationUpdates(playTime: TweetVideo) {
        // Cancelling first keeps a single loop running, and GIFs get no loop at all.
        durationUpdatesJob?.cancel()
        if (playTime.mediaType == "video") {
            (playerView as? View)?.post {
                durationUpdatesJob = uiScope?.launch {
                    while (isActive) {
                        tweetVideo?.let { playerTimeToUpdate ->
                            val player = getPlayer(playTime, false)
                            // Without a player, the stored position becomes 0.
                            val time = player?.getCurrentPosition() ?: 0L
                            playTime.currentTime = time
                            playerView?.remainedDurationChanged(
                                duration = getRemainedDuration(playerTimeToUpdate)
                            )
                        }
                        delay(1_000)
                    }
                }
            }
        }
    }

}
