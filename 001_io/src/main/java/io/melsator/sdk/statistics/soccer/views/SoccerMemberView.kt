/*
 * Shows one team member with avatar, shirt number and name. Without a URL the avatar is filled
 * with the team color; with one, a remote image is loaded and the number is hidden. setNumber
 * makes the number visible again, so whichever of setImage or setNumber runs last decides whether
 * the number shows.
 */
package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewSoccerMemberBinding

internal class SoccerMemberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Side length in pixels of the square crop applied to loaded avatars.
     */
    private val size = resources.getDimensionPixelSize(R.dimen.slr_soccer_member_size)
    val binding = SlrViewSoccerMemberBinding.inflate(LayoutInflater.from(context), this)

    fun setImage(url: String?, color: String?) {
        binding.slAvatarIV.apply {
            if (url.isNullOrEmpty()) {
                // no avatar: fill with the team color instead
                dispose {
                    runCatching {
                        // parseColor throws on null or unrecognized strings, and runCatching turns
                        // that into a log entry.
                        setImageDrawable(ColorDrawable(Color.parseColor(color)))
                    }.onFailure {
                        SLRLog.e(this::class.simpleName, "Team color $color")
                    }
                }
            } else {
                binding.slNumberTV.gone()
                // The returned Disposable is not kept.
                loadSoccerAvatar(url, size)
            }
        }
    }

    fun setNumber(value: String) {
        binding.slNumberTV.apply {
            this.text = value
            visible()
        }
    }

    fun setName(text: String) {
        binding.slNameTV.text = text
    }
}
