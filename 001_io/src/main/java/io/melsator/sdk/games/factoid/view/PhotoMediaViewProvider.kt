/*
 * Supplies a photo view on demand. Each call empties the media container, then adds a new
 * TweetPhotoView sized to fill it and returns that view.
 */
package io.melsator.sdk.games.factoid.view

import android.view.View
import android.widget.FrameLayout

import io.melsator.sdk.databinding.SlrFactoidTweetDetailsViewBinding
import io.melsator.sdk.twitter.view.TweetPhotoView

internal class PhotoMediaViewProvider(
    private val binding: SlrFactoidTweetDetailsViewBinding,
    private val detailsView: FactoidTweetDetailsView,
    private val hasSinglePhoto: Boolean,
    private val contextView: FactoidTweetDetailsView
) : () -> View {

    override fun invoke(): View {
        binding.slMediaContainer.removeAllViews()

        return detailsView.context.let { context ->
            val photoView = TweetPhotoView(hasSinglePhoto, contextView.context)
            photoView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Earlier views were removed above, so this photo view is the container's only child.
            binding.slMediaContainer.addView(photoView)
            photoView
        }
    }
}
