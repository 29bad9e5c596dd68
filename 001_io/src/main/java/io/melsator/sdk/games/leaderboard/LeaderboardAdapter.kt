/*
 * Shows a paged leaderboard as leader rows and an invite button. getItemViewType picks the row
 * kind from the item's isEmpty flag, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder hands the item to that holder. Supplied callbacks give the tint color, handle
 * row taps and start sharing.
 */
package io.melsator.sdk.games.leaderboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardInviteBtnBinding
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardItemBinding
import io.melsator.sdk.model.games.LeaderboardLeader
import java.text.DecimalFormat

internal class LeaderboardAdapter(
    private val primaryColor: () -> Int?,
    private val selectLeader: (LeaderboardLeader?) -> Unit,
    private val share: () -> Unit
) : PagingDataAdapter<LeaderboardLeader, RecyclerView.ViewHolder>(LeadersComparator) {
    /**
     * Read only when a row is bound, so rows already on screen keep their old winner state until
     * they are rebound.
     */
    var isOver: Boolean = false

    /**
     * A null item, such as an unloaded placeholder, falls to LEADER, because only isEmpty == true
     * selects INVITE.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position)?.isEmpty == true) ItemViewType.INVITE.ordinal
        else ItemViewType.LEADER.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ItemViewType.LEADER.ordinal) {
            LeaderItemViewHolder(SlrPredictionsLeaderboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            InviteViewHolder(SlrPredictionsLeaderboardInviteBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item may be null here; the leader holder then hides the row.
        if (holder is LeaderItemViewHolder) holder.bind(getItem(position))
        else if (holder is InviteViewHolder) holder.bind()
    }

    inner class LeaderItemViewHolder(
        private val binding: SlrPredictionsLeaderboardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var leader: LeaderboardLeader? = null

        private fun updateScore(score: Int) {
            // Groups digits by thousands with the default locale's separator, so 1234567 shows as
            // 1,234,567 where the separator is a comma.
            binding.slScore.text = DecimalFormat("#,###").format(score)
        }

        fun bind(leader: LeaderboardLeader?) {
            this.leader = leader
            // A null item hides the row and returns early; a recycled row is made visible again on
            // the next non-null bind.
            binding.root.visibleIf(leader != null)
            if (leader == null) return

            binding.root.visible()
            // The listener passes the leader captured for this bind.
            binding.root.setOnClickListener { this@LeaderboardAdapter.selectLeader(leader) }
            binding.slStar.visibleIf(leader.hasStar)
            binding.slPts.visibleIf(leader.rank == 1)
            binding.slUserName.text = leader.name
            binding.slUserIcon.apply {
                context.imageLoader().enqueue(
                    ImageRequest.Builder(context)
                        .data(leader.avatar)
                        .target(this)
                        .error(SLRAcronymDrawable(leader.name ?: "", binding.root.context, sizeFactor = 2.285f))
                        .build()
                )
            }
            // Once isOver is set, the rank-1 row shows the winner view and hides its rank; every
            // other row shows its rank.
            binding.slWinner.visibleIf(this@LeaderboardAdapter.isOver && leader.rank == 1)
            binding.slRank.invisibleIf(this@LeaderboardAdapter.isOver && leader.rank == 1)
            binding.slRank.text = leader.rank.toString()

            updateScore(leader.score)
        }
    }

    inner class InviteViewHolder(
        private val binding: SlrPredictionsLeaderboardInviteBtnBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val color = primaryColor()
            // A null color keeps the default background. The cast requires the background to be a
            // GradientDrawable.
            if (color != null) {
                (binding.slInviteButton.background as GradientDrawable).setTint(color)
            }
            binding.slInviteButton.setOnClickListener {
                share()
            }
        }
    }
}
