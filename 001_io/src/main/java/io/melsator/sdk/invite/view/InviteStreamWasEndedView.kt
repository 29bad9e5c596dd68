/*
 * Wraps the layout for an invite whose stream has ended and exposes its two buttons to callers.
 * setMainIconStyle lets each caller pick the central image, set its size and choose whether to
 * show the decorative dot views on either side.
 */
package io.melsator.sdk.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrInviteStreamEndedViewBinding

class InviteStreamWasEndedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrInviteStreamEndedViewBinding.inflate(LayoutInflater.from(context), this)
    val actionBtn by lazy { binding.slrActionBtn }
    val takeTheTourBtn by lazy { binding.slrTakeTourBtn }

    /**
     * width and height go straight into the image's layout params, so they are pixel sizes or the
     * MATCH_PARENT and WRAP_CONTENT constants.
     */
    fun setMainIconStyle(
        @DrawableRes resId: Int,
        showDots: Boolean,
        width: Int,
        height: Int
    ) {
        with(binding) {
            slWatchPartyCentralIV.setImageResource(resId)
            slWatchPartyCentralIV.layoutParams.apply {
                this.width = width
                this.height = height
            }
            // Both dot views follow the same showDots flag, so they are always shown or hidden as
            // a pair.
            slDotsLeftView.visibleIf(showDots)
            slDotsRightView.visibleIf(showDots)
        }

    }
}
