package io.melsator.sdk

import android.content.Context

/**
 * The implementation of interface is intended for framework developers
 */
interface SLRVideoPlayerProvider {

    /**
     * Get the current player for synchronization
     */
    fun getVideoPlayer(
        url: String,
        type: SLRVideoPlayer.Type,
        mode: SLRVideoPlayer.RepeatMode
    ): SLRVideoPlayer

    /**
     * Get the current player view
     */
    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView
}
