/*
 * Builds a new video view on each call: empties the base view's media container, then adds a
 * TweetVideoView that fills it, created with the outer view's context.
 */
package io.melsator.sdk.twitter.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal class VideoMediaViewFactory(
    private val baseView: TweetBaseView,
    private val outerView: TweetBaseView
) : () -> View {

    override fun invoke(): View {
        baseView.mediaContainer.removeAllViews()

        return TweetVideoView(outerView.context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (baseView.mediaContainer as ViewGroup).addView(this)
        }
    }
}
