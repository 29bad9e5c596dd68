/*
 * Builds a titled team roster. Each SoccerTeamMember is inflated into its own row showing number,
 * name and position. The row gets either an avatar image or a team-color fill, and is then
 * appended to slTeamLL in list order.
 */
package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.ImageRequest
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.imageLoader
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.databinding.SlrItemSoccerMemberBinding
import io.melsator.sdk.databinding.SlrViewSoccerTeamListBinding
import io.melsator.sdk.statistics.soccer.models.SoccerTeamMember

internal class SoccerTeamListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SlrViewSoccerTeamListBinding.inflate(LayoutInflater.from(context), this)

    fun addMembers(
        title: String,
        list: List<SoccerTeamMember>,
        color: String?,
    ) {
        binding.slTitleTV.text = title
        // Rows are only ever appended, never removed, so calling addMembers twice lists both
        // batches under the latest title.
        list.forEach { member ->
            SlrItemSoccerMemberBinding.inflate(LayoutInflater.from(context)).apply {
                slNumberTV.text = member.number.toString()
                slNameTV.text = member.displayName
                slPositionTV.text = member.gamePosition
                if (member.avatar.isNullOrEmpty()) {
                    // no avatar: fill with the team color instead
                    slAvatarIV.dispose {
                        // This is the same fallback as SoccerMemberView.setImage: a null or
                        // unparseable color is only logged.
                        runCatching {
                            setImageDrawable(ColorDrawable(Color.parseColor(color)))
                        }.onFailure {
                            SLRLog.e(this::class.simpleName, "Team color $color")
                        }
                    }
                } else {
                    // Unlike SoccerMemberView, the avatar is loaded uncropped and the number stays
                    // visible.
                    slAvatarIV.context.imageLoader().enqueue(
                        ImageRequest.Builder(slAvatarIV.context).data(member.avatar).target(slAvatarIV).build()
                    )
                }
                binding.slTeamLL.addView(root)
            }
        }
    }
}
