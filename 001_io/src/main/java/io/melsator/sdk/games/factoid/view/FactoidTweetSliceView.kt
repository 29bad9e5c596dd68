/*
 * Shows a compact tweet preview with an optional question title and dividers, a badge, the account
 * avatar and name, and the tweet body. One setTweet call fills every part, and the account row's
 * margins depend on whether a title exists and whether the badge is shown.
 */
package io.melsator.sdk.games.factoid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import coil.request.ImageRequest

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrFactoidTweetSliceViewBinding
import io.melsator.sdk.model.games.FactoidTweet

class FactoidTweetSliceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views straight into this
     * ConstraintLayout.
     */
    private val binding: SlrFactoidTweetSliceViewBinding =
        SlrFactoidTweetSliceViewBinding.inflate(LayoutInflater.from(context), this)

    fun setTweet(
        tweet: FactoidTweet,
        questionTitle: String?,
        showBadge: Boolean
    ) {
        // Both null and empty titles count as having no question, so the title and both dividers
        // are hidden.
        val haveQuestion = questionTitle.isNullOrEmpty().not()
        binding.slTitleView.text = questionTitle
        binding.slTitleView.visibleIf(haveQuestion)
        binding.slVerticalDivider.visibleIf(haveQuestion)
        binding.slDivider.visibleIf(haveQuestion)
        when (showBadge) {
            true -> binding.slMenuSubitemIconBadge.show()
            false -> binding.slMenuSubitemIconBadge.hide()
        }
        binding.slAccountContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // With no title and the badge shown, the account row gets 0 top margin and a 16dp
            // start margin. With a title, it gets 8dp top and 0 start.
            topMargin = if (haveQuestion) 8.0f.dp else 0
            marginStart = if (haveQuestion.not() && showBadge) 16.0f.dp else 0
        }
        binding.slAccountIconView.context.imageLoader().enqueue(
            ImageRequest.Builder(binding.slAccountIconView.context)
                .data(tweet.accountImage)
                .target(binding.slAccountIconView)
                .build()
        )
        // Verified accounts get an 11dp verified icon after the name.
        binding.slAccountNameView.text = if (tweet.accountVerified) {
            getTweetAccountVerifiedName(
                binding.root.context,
                tweet.accountName,
                11.0f.dp.toInt()
            )
        } else {
            tweet.accountName
        }
        val hasBody = tweet.text.isNullOrEmpty().not()

        // Newlines become spaces so the body reads as one run. A null text leaves the view's text
        // null, and the view is hidden.
        binding.slBodyView.text = tweet.text?.replace("\n", " ")
        binding.slBodyView.visibleIf(hasBody)
    }
}
