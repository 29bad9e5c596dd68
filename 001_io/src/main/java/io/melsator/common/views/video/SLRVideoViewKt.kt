/*
 * Binds an `SLRVideoView` to a player and a `MediaProvider`, building an `SLRVideoController` and
 * a lifecycle observer that keep playback in step with the host. `mediaProvider.isPlaying` is the
 * shared flag: clicks, the controller's callback and `onPause` write it, while `setup` and
 * `onResume` read it to decide whether to start playback. The thumbnail and full-screen flag are
 * set before the player view is attached. The observer registers on the provider's lifecycle owner
 * and removes itself on stop.
 */
@file:JvmName("SLRVideoViewKt")

package io.melsator.common.views.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.melsator.common.extensions.visible
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView

internal fun SLRVideoView.setup(
    thumbnail: Any?,
    videoPlayer: SLRVideoPlayer,
    mediaProvider: MediaProvider,
    isFullScreen: Boolean,
    resizeMode: SLRVideoPlayerView.ResizeMode = SLRVideoPlayerView.ResizeMode.FIT
): Pair<SLRVideoController?, DefaultLifecycleObserver?> {
    visible()
    this.isFullScreen = isFullScreen
    this.thumbnail = thumbnail
    // An already attached player view is reused; otherwise the provider creates one, and a null
    // result leaves only the thumbnail and returns two nulls.
    val playerView = playerView ?: mediaProvider.createVideoPlayerView(isFullScreen)
    attachPlayerView(playerView)
    if (playerView == null) {
        return null to null
    }
    playerView.setShowControls(isFullScreen)
    playerView.setResizeMode(resizeMode)
    // The controller forwards ducking requests to the provider's handler when one is set, and
    // mirrors its playing state into the provider.
    val controller = SLRVideoController(
        videoPlayer,
        this,
        { isPlaying, requestType ->
            mediaProvider.factoidTweetVideoController.duckingRequestHandler?.invoke(isPlaying, requestType)
        },
        {
            mediaProvider.isPlaying = it
        }
    )
    onPlayClicked = {
        controller.play(playerView)
        mediaProvider.isPlaying = true
    }
    onPauseClicked = {
        if (videoPlayer.isPlaying()) {
            controller.pause()
            mediaProvider.isPlaying = false
        }
    }
    if (mediaProvider.isPlaying) {
        controller.play(playerView)
    }
    val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (mediaProvider.isPlaying) {
                controller.play()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            // The state is read before pausing so that a video that was playing resumes in
            // `onResume`.
            val isPlaying = videoPlayer.isPlaying()
            controller.pause(false)
            mediaProvider.isPlaying = isPlaying
        }

        override fun onStop(owner: LifecycleOwner) {
            // Once removed, the observer no longer resumes or pauses playback for later lifecycle
            // events of that owner.
            mediaProvider.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
    mediaProvider.lifecycleOwner.lifecycle.addObserver(observer)
    return controller to observer
}
