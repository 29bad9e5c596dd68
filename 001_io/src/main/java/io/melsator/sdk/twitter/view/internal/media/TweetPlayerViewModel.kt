/*
 * A ViewModel that gets its player caching from a TweetVideoComponent by delegation and, by
 * default, releases every cached player when it is cleared.
 */
package io.melsator.sdk.twitter.view.internal.media

import android.content.Context

import androidx.lifecycle.ViewModel

import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.social.TweetVideo

internal class TweetPlayerViewModel(
    private val tweetVideoComponent: TweetVideoComponent
) : ViewModel(), TweetVideoPlayerCache by tweetVideoComponent {

    /**
     * When set to false, onCleared leaves the cached players unreleased.
     */
    var releaseOnCleared = true

    var tweetVideo: TweetVideo? = null

    fun getVideoPlayerView(context: Context, type: SLRVideoPlayerView.Type): SLRVideoPlayerView? {
        // Returns null when MelsaTor has no video player provider set.
        return MelsaTor.videoPlayerProvider?.getVideoPlayerView(context, type)
    }

    override fun onCleared() {
        super.onCleared()
        if (releaseOnCleared) {
            release()
        }
    }
}
