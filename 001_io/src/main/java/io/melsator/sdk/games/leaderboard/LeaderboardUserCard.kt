/*
 * Custom card view that inflates its layout into itself and fills it from a LeaderboardHomeScore.
 * setScore writes the avatar, name, points, ranks and stats, and shows the rank block and
 * top-percent text only while isNotStarted is true. setFriendsRankVisible separately hides or
 * shows the friends rank.
 */
package io.melsator.sdk.games.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import coil.load
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardUserCardBinding
import io.melsator.sdk.model.games.LeaderboardHomeScore

@SuppressLint("SetTextI18n")
internal class LeaderboardUserCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrPredictionsLeaderboardUserCardBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setScore(
        value: LeaderboardHomeScore,
        isNotStarted: Boolean,
    ) = with(binding) {
        // If the avatar fails to load, an acronym drawable built from the name is shown instead,
        // using an empty string when the name is null.
        userIcon.load(value.avatar, userIcon.context.imageLoader) { error(SLRAcronymDrawable(value.name.orEmpty(), context)) }
        slUsername.text = value.name
        slBalanceText.text = value.points.toString()
        slRankContainer.visibleIf(isNotStarted)
        // A rank of zero or less shows "-", so 0 shows "-" and 3 shows "3".
        slRankText.text = if (value.rank > 0) value.rank.toString() else "-"
        slFriendsRankText.text = if (value.friendsRank > 0) value.friendsRank.toString() else "-"
        slTopPrc.text = if (value.topPrc > 0) context.getString(
            R.string.slr_leaderboard_top_prc,
            value.topPrc
        ) else ""
        // The text stays invisible but keeps its space once the game has started or the text is
        // empty. For example, topPrc 0 gives empty text, so it is hidden.
        slTopPrc.invisibleIf(!isNotStarted || slTopPrc.text.isNullOrEmpty())
        // Must run after the line above, because the divider copies the top-percent visibility.
        slPtsDivider.invisibleIf(slTopPrc.isInvisible)
        winText.text = value.streak.toString()
        correctText.text = value.correct.toString()
        incorrectText.text = value.incorrect.toString()
        prcText.text = if (value.prc > 0) "${value.prc}%" else "-"
    }

    fun setFriendsRankVisible (visible: Boolean){
        with(binding){
            slFriendsRankTitle.visibility = if (visible) VISIBLE else GONE
            slFriendsRankText.visibility = if (visible) VISIBLE else GONE

            if(!visible){
                slRankTitle.apply {
                    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                    // Bias 0 pins the rank title to the top of its constraints. Calling this again
                    // with visible true does not reset it.
                    layoutParams.verticalBias = 0F
                    this.layoutParams = layoutParams
                }
            }
        }
    }
}
