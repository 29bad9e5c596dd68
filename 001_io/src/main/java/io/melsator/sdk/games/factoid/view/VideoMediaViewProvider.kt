/*
 * Supplies a video view on demand. Each call empties the media container, then adds a new
 * TweetVideoView sized to fill it and returns that view.
 */
package io.melsator.sdk.games.factoid.view

import android.view.View
import android.widget.FrameLayout

import io.melsator.sdk.databinding.SlrFactoidTweetDetailsViewBinding
import io.melsator.sdk.twitter.view.TweetVideoView

internal class VideoMediaViewProvider(
    private val binding: SlrFactoidTweetDetailsViewBinding,
    private val detailsView: FactoidTweetDetailsView,
    private val contextView: FactoidTweetDetailsView
) : () -> View {

    override fun invoke(): View {
        binding.slMediaContainer.removeAllViews()

        return detailsView.context.let {
            // The video view takes contextView's context. The lambda's own context argument is not
            // used.
            val videoView = TweetVideoView(contextView.context)
            videoView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Earlier views were removed above, so this video view is the container's only child.
            binding.slMediaContainer.addView(videoView)
            videoView
        }
    }
}
