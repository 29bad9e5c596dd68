/*
 * Drives one SLRVideoPlayer and its SLRVideoView together. Playing attaches the player to a player
 * view, registers the listener and requests ducking; pausing undoes these. The listener reports
 * playing changes, rewinds the video when it ends and shows an error message on I/O failures.
 * play(view) must come before the bare play() does anything.
 */
package io.melsator.common.views.video

import io.melsator.common.extensions.getActivity
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.showErrorMessage
import java.io.IOException

internal class SLRVideoController(
    private val videoPlayer: SLRVideoPlayer,
    private val videoView: SLRVideoView,
    private val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit,
    private val onPlayingChanged: (Boolean) -> Unit,
) {
    /**
     * Stays null until play(view) runs, so an earlier play() is a no-op.
     */
    private var videoPlayerView: SLRVideoPlayerView? = null

    /**
     * Volume read once at construction; unmuting restores this value, not any later volume.
     */
    private val initVolume = videoPlayer.getVolume()

    private val playerListener =
        object : SLRVideoPlayer.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                onPlayingChanged(isPlaying)
            }

            override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
                // Rewinding and pausing at the end lets the next play start from zero; the ducking
                // taken in play is released here.
                if (state == SLRVideoPlayer.State.ENDED) {
                    videoPlayer.run {
                        seekTo(0)
                        pause()
                    }
                    videoView.pause(showPlayButton = true, needReset = true)
                    duckingRequestHandler(false, DuckingRequest.FACTOID)
                }
            }

            override fun onPlayerError(cause: Throwable?) {
                cause?.let {
                    SLRLog.e(TAG, "onPlayerError ${it.message}")
                    // Only an IOException shows the message; other errors are just logged, and a
                    // null cause is ignored.
                    if (it is IOException) {
                        videoView.run {
                            pause(showPlayButton = true, needReset = true)
                            showErrorMessage(
                                context.getString(R.string.slr_video_is_not_available),
                            )
                        }
                    }
                }
            }
        }

    fun setMute(isMute: Boolean) {
        videoPlayer.setVolume(if (isMute) 0f else initVolume)
    }

    fun play(videoPlayerView: SLRVideoPlayerView) {
        this.videoPlayerView = videoPlayerView
        play()
    }

    fun play() {
        videoPlayerView?.run {
            // In multi-window or PiP mode, play returns before attaching, listening or ducking;
            // with no activity found, playback goes ahead.
            this.getView().getActivity()?.let { activity ->
                if (activity.isMultiWindowOrPiPModeEnabled()) return
            }

            setVideoPlayer(this@SLRVideoController.videoPlayer)

            videoPlayer.run {
                play()
                addListener(playerListener)
            }

            videoView.play(videoPlayer)
            // Held until pause() with ducking left true, or until playback ends.
            duckingRequestHandler(true, DuckingRequest.FACTOID)
        }
    }

    /**
     * Passing false pauses but keeps the ducking request active.
     */
    fun pause(ducking: Boolean = true) {
        videoPlayer.run {
            pause()
            removeListener(playerListener)
        }
        // needReset false keeps the paused position, unlike the end-of-video path.
        videoView.pause(showPlayButton = true, needReset = false)
        if (ducking) {
            duckingRequestHandler(false, DuckingRequest.FACTOID)
        }
    }

    companion object {
        private const val TAG = "SLRVideoController"
    }
}
