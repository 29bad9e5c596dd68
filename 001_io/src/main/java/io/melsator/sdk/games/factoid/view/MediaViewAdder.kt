/*
 * Supplies a media view on demand. Each call empties the media container, builds a fresh view with
 * the given builder, makes it fill the container and adds it.
 */
package io.melsator.sdk.games.factoid.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import io.melsator.sdk.databinding.SlrFactoidTweetDetailsViewBinding

internal class MediaViewAdder(
    private val binding: SlrFactoidTweetDetailsViewBinding,
    private val viewBuilder: (Context) -> View,
     private val detailsView: FactoidTweetDetailsView
) : () -> View {

    override fun invoke(): View {
        // Clearing first means repeated calls leave exactly one media view in the container.
        binding.slMediaContainer.removeAllViews()

        // The builder receives the details view's context.
        return detailsView.context.let { context ->
            val photoView = viewBuilder(context)
            photoView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            binding.slMediaContainer.addView(photoView)
            photoView
        }
    }
}
