/*
 * Builds a new photo view on each call: empties the base view's media container, then adds a
 * TweetPhotoView that fills it, using the outer view's context and single-photo flag.
 */
package io.melsator.sdk.twitter.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal class PhotoMediaViewFactory(
    private val baseView: TweetBaseView,
    private val outerView: TweetBaseView
) : () -> View {

    override fun invoke(): View {
        baseView.mediaContainer.removeAllViews()

        return TweetPhotoView(outerView.showSinglePhoto, outerView.context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (baseView.mediaContainer as ViewGroup).addView(this)
        }
    }
}
