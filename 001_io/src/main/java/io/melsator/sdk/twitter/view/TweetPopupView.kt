/*
 * A popup tweet view that inflates its layout into itself, points the base view's fields at the
 * bound children and sets the avatar size before calling initView. Showing or hiding media and
 * content writes the visibility into the MotionLayout's start and end constraint sets, as well as
 * onto the view itself.
 */
package io.melsator.sdk.twitter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrTweetPopupViewBinding

class TweetPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TweetBaseView(context, attrs, defStyleAttr) {

    private val binding: SlrTweetPopupViewBinding = SlrTweetPopupViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        avatarView = binding.slrAvatarView
        fullNameView = binding.slrFullNameView
        timestampView = binding.slrTimestampView
        contentView = binding.slrContentView
        mediaContainer = binding.slrMediaContainer
        authorView = binding.slrAuthorView
        verifiedView = binding.slrVerified
        avatarViewSize = resources.getDimensionPixelSize(R.dimen.slr_twitter_popup_avatar_size)

        initView()
    }

    /**
     * MotionLayout reapplies a constraint set's visibility when it switches states, so both sets
     * have to agree with the view; a missing set is skipped.
     */
    private fun setConstraintVisibility(viewId: Int, visibility: Boolean) {
        binding.motionLayout.getConstraintSet(R.id.start)?.also {
            it.getConstraint(viewId).propertySet.visibility = if (visibility) VISIBLE else GONE
        }

        binding.motionLayout.getConstraintSet(R.id.end)?.also {
            it.getConstraint(viewId).propertySet.visibility = if (visibility) VISIBLE else GONE
        }
    }

    override fun showMediaContainer(show: Boolean) {
        setConstraintVisibility(R.id.slrMediaContainer, show)
        binding.slrMediaContainer.visibleIf(show)
    }

    override fun showContentView(show: Boolean) {
        setConstraintVisibility(R.id.slrContentView, show)
        binding.slrContentView.visibleIf(show)
    }

    /**
     * Exposes the bound MotionLayout, the same one whose constraint sets are edited above.
     */
    val motionLayout: MotionLayout
        get() = binding.motionLayout
}
