/*
 * Renders baseball schedule rows: each row has the home and away team logo, name and winner
 * pointer, plus either live scores or post-game season records. It also has a status area with the
 * inning or a delay reason, the outs, and a bases icon. setItems replaces the whole list and
 * redraws it. bind works on the event summary first and then on the optional baseball score, which
 * can overwrite the top status text. Each branch sets or clears the fields it shares with the
 * other branches, so a recycled row does not keep the previous event's values there.
 */
package io.melsator.sdk.statistics.baseball

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemStatisticsScheduleBinding
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventStatus

class BaseballScoresAdapter : RecyclerView.Adapter<BaseballScoresAdapter.ViewHolder>() {

    private val items: MutableList<EventSchedule> = mutableListOf()

    /**
     * Copies the given entries into the adapter's own list, and notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setItems(listItems: List<EventSchedule>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemStatisticsScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemStatisticsScheduleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: EventSchedule) {
            binding.run {
                data.eventSummary.homeTeam.let { team ->
                    slScheduleTeamHomeLogo.loadUrl(team.logo, false)
                    slScheduleTeamHomeName.text = team.name
                    // isInvisible hides the pointer but keeps its space, so both rows stay aligned
                    // whether or not a team won.
                    slScheduleTeamHomePointer.isInvisible = !team.isWinner
                }
                data.eventSummary.awayTeam.let { team ->
                    slScheduleTeamAwayLogo.loadUrl(team.logo, false)
                    slScheduleTeamAwayName.text = team.name
                    slScheduleTeamAwayPointer.isInvisible = !team.isWinner
                }
                data.eventSummary.run {
                    // Overtime is shown as a finished game: the outs line is hidden and the top
                    // line shows the final-score string.
                    if (status == EventStatus.Overtime) {
                        binding.slScheduleExtraBottom.isVisible = false
                        binding.slScheduleExtraTop.setText(R.string.slr_statistics_scores_final)
                    } else binding.slScheduleExtraBottom.isVisible = true
                    binding.slScheduleExtraBottom.visibleIf(status != EventStatus.Overtime)
                    // After the game the point fields show season records, e.g. 10 wins and 5
                    // losses gives "10-5". With no baseball score the point fields are
                    // cleared.
                    if (status == EventStatus.Postgame) {
                        binding.slScheduleTeamHomePoints.text = ""
                        binding.slScheduleTeamAwayPoints.text = ""
                        data.baseballEventScore?.run {
                            homeTeamRecord.run {
                                val record = "$wins-$losses"
                                binding.slScheduleTeamHomePoints.text = record
                            }
                            awayTeamRecord.run {
                                val record = "$wins-$losses"
                                binding.slScheduleTeamAwayPoints.text = record
                            }
                        }
                    } else {
                        // Any status other than Postgame shows the running scores as plain
                        // numbers, e.g. 3 and 0 become "3" and "0".
                        binding.slScheduleTeamHomePoints.text = homeScore.toString()
                        binding.slScheduleTeamAwayPoints.text = awayScore.toString()
                    }
                }
                data.baseballEventScore?.run {
                    // A delayed game shows its delay reason on a red rounded background instead of
                    // the inning.
                    if (delayed) {
                        binding.slScheduleExtraTop.text = reasonForDelay
                        binding.slScheduleExtraTop.setBackgroundResource(R.drawable.slr_shape_rect_rounded_2)
                        binding.slScheduleExtraTop.backgroundTintList =
                            ContextCompat.getColorStateList(root.context, R.color.slr_red700)
                    } else {
                        binding.slScheduleExtraTop.background = null
                        // Inning division and period are joined with one space.
                        binding.slScheduleExtraTop.text = "${inningDivision} ${data.eventSummary.eventTime.period}"
                    }
                    // Outs are formatted into a string resource, so its wording and placement come
                    // from resources.
                    binding.slScheduleExtraBottom.text = root.context.getString(R.string.slr_statistics_scores_outs, outs)
                    // dispose is called on the icon before a local drawable is set or cleared.
                    binding.slScheduleSportIcon.dispose()
                    // Checks run from the highest count down, so 3 or more taken bases use the
                    // three-base icon. Zero or a negative count leaves no icon.
                    when {
                        takenBases >= 3 -> binding.slScheduleSportIcon.setImageResource(R.drawable.slr_ic_baseball_bases_3)
                        takenBases == 2 -> binding.slScheduleSportIcon.setImageResource(R.drawable.slr_ic_baseball_bases_2)
                        takenBases == 1 -> binding.slScheduleSportIcon.setImageResource(R.drawable.slr_ic_baseball_bases_1)
                        else -> binding.slScheduleSportIcon.setImageDrawable(null)
                    }
                } ?: run {
                    // With no baseball score, the background, outs and icon are cleared. The top
                    // text stays only for Overtime, so the final label set above survives.
                    binding.slScheduleExtraTop.background = null
                    if (data.eventSummary.status != EventStatus.Overtime) binding.slScheduleExtraTop.text = ""
                    binding.slScheduleExtraBottom.text = ""
                    binding.slScheduleSportIcon.dispose()
                    binding.slScheduleSportIcon.setImageDrawable(null)
                }
            }
        }
    }
}
