/*
 * Tweet layout view that inflates its own binding and hands each child view to the matching
 * TweetBaseView field. It calls initView only after every field has been assigned, so the base
 * setup can find the views.
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import io.melsator.sdk.databinding.SlrTweetViewBinding

class TweetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TweetBaseView(context, attrs, defStyleAttr) {

    private val binding: SlrTweetViewBinding =
        SlrTweetViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        avatarView = binding.slrAvatarView
        fullNameView = binding.slrFullNameView
        timestampView = binding.slrTimestampView
        contentView = binding.slrContentView
        mediaContainer = binding.slrMediaContainer
        verifiedView = binding.slrVerified

        initView()
    }
}
