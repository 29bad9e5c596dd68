/*
 * Binds a list of games to RecyclerView rows, one row per game, each showing a title, two team
 * rows and a status area chosen by the game's state. setData replaces the whole list and redraws
 * every row. For each row, VH.bind resets the shared views, fills in the status, info or time text
 * for the game's state, and then adds fresh team views through addTeam. setStatus styles the
 * status label for live games, with or without a stream.
 */
package io.melsator.sdk.statistics.common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemScoresDayGameBinding
import io.melsator.sdk.databinding.SlrItemScoresDayGameTeamBinding
import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.common.model.ScoreGameStatus
import java.util.Locale

internal class DayGameAdapter : RecyclerView.Adapter<DayGameAdapter.VH>() {

    /**
     * The adapter's own list, emptied and refilled on each setData call, so it does not keep the
     * caller's list.
     */
    private val items: MutableList<ScoreGame> = mutableListOf()

    fun setData(items: List<ScoreGame>) {
        this.items.clear()
        this.items.addAll(items)
        // Every visible row is rebound, because there is no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(SlrItemScoresDayGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class VH(val binding: SlrItemScoresDayGameBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ScoreGame) {
            binding.slDayGameTitleTV.text = item.gameTitle.uppercase(Locale.ROOT)
            // Holders are recycled, so team views and labels left from the previous game are
            // cleared or hidden before this game sets only what it needs.
            binding.slDayGameTeamContainer.removeAllViews()
            binding.slGameStatusTV.gone()
            binding.slGameInfoTV.gone()
            binding.slGameTimeTV.gone()
            // Scores are only shown for finished and live games
            var leftScore: String? = null
            var rightScore: String? = null
            // For example, a PASSED game at 2–1 shows "FT" and both scores. An INCOMING game shows
            // only its time and empty scores. Any other status shows no labels and no scores.
            when (item.gameStatus.status) {
                ScoreGameStatus.PASSED -> {
                    binding.slGameInfoTV.text = "FT"
                    binding.slGameInfoTV.visible()
                    leftScore = item.teamHomeScore.toString()
                    rightScore = item.teamAwayScore.toString()
                }
                ScoreGameStatus.LIVE -> {
                    binding.slGameStatusTV.visible()
                    // A null or empty stream URL gives an all-caps live label with a red dot, no
                    // background and zero start padding. Otherwise a play icon on a rounded red
                    // background gets 8dp of start padding.
                    if (item.gameStatus.streamUrl.isNullOrEmpty()) {
                        setStatus(R.string.slr_live, R.drawable.slr_dot_red, true, null, 0)
                    } else {
                        setStatus(
                            R.string.slr_watch,
                            R.drawable.slr_ic_play_white,
                            false,
                            ContextCompat.getDrawable(itemView.context, R.drawable.slr_shape_rect_rounded_red),
                            8f.dp,
                        )
                    }
                    leftScore = item.teamHomeScore.toString()
                    rightScore = item.teamAwayScore.toString()
                }
                ScoreGameStatus.INCOMING -> {
                    binding.slGameTimeTV.text = item.gameStatus.gameTime
                    binding.slGameTimeTV.visible()
                }
                else -> Unit
            }
            // The away team is added to the container before the home team, and its score comes
            // from rightScore.
            addTeam(item.teamAwayImage, item.teamAway, rightScore)
            addTeam(item.teamHomeImage, item.teamHome, leftScore)
        }

        private fun addTeam(
            image: String,
            teamName: String?,
            score: String?
        ) {
            // Each bind inflates new team views, since the container was emptied above.
            val teamBinding = SlrItemScoresDayGameTeamBinding.inflate(LayoutInflater.from(itemView.context))
            teamBinding.slTeamImage.loadUrl(image)
            teamBinding.slTeamName.text = teamName
            teamBinding.slTeamScore.text = score
            binding.slDayGameTeamContainer.addView(teamBinding.root)
        }

        private fun setStatus(
            @StringRes textId: Int,
            @DrawableRes imageResId: Int,
            caps: Boolean,
            bg: Drawable?,
            pdStart: Int,
        ) {
            binding.slGameStatusTV.apply {
                setText(textId)
                isAllCaps = caps
                background = bg
                // Only the left padding changes, and the other sides keep their current values.
                setPadding(pdStart, paddingTop, paddingRight, paddingBottom)
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.context, imageResId), null, null, null,
                )
            }
        }
    }
}
