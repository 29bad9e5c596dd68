/*
 * Turns a list of play-by-play statistics into a flat RecyclerView list in which a HeaderItem for
 * each period is followed by that period's plays. setItems rebuilds the list and works out which
 * team id counts as the home side. The play row holder later compares each play's team with that
 * id to decide which half of the score to emphasise. getItemViewType maps each element to a holder
 * type, and onBindViewHolder casts the element back, so the list may hold only HeaderItem and
 * PlayByPlayStatistics. getItem lets callers inspect rows without going through a holder.
 */
package io.melsator.sdk.statistics.basketball.playbyplay

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.toOrdinalString
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemBasketballPlayByPlayBinding
import io.melsator.sdk.databinding.SlrItemBasketballPlayByPlayHeaderBinding
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

internal class BasketballPlayByPlayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The two view types returned by getItemViewType and expected by onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_STATISTIC = 1
    }

    /**
     * Holds a mix of HeaderItem and PlayByPlayStatistics rows; any other element makes
     * getItemViewType throw.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * Team id treated as home. It stays null until a scoring play with a positive home score is
     * seen, and while it is null every scoring play emphasises the away score.
     */
    private var homeTeamId: Long? = null

    /**
     * Takes the team of the first scoring play whose home score is above zero. Once set, the null
     * check keeps the value through later lists too, since setItems never clears it.
     */
    private fun findHomeTeamId(listItems: List<PlayByPlayStatistics>) {
        for (item in listItems) {
            if (item.scoring && homeTeamId == null) {
                if (item.homeScore > 0)
                    homeTeamId = item.team.id
            }
        }
    }

    internal fun setItems(listItems: List<PlayByPlayStatistics>) {
        items.clear()

        findHomeTeamId(listItems)

        // The insertion-ordered map makes headers follow the order in which periods first appear,
        // not numeric order. For plays in periods 1, 1, 2, 1 the rows become Header(1), the three
        // period-1 plays, Header(2), then the one period-2 play.
        val groups = mutableMapOf<Int, MutableList<PlayByPlayStatistics>>()
        for (item in listItems) {
            groups[item.eventTime.period]?.let {
                it.add(item)
            } ?: run {
                groups[item.eventTime.period] = mutableListOf<PlayByPlayStatistics>()
                    .apply { add(item) }
            }
        }

        groups.forEach { (key, value) ->
            items.add(HeaderItem(key))
            items.addAll(value)
        }

        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Returns null past the end instead of throwing, so the fragment's sticky-header scan can
     * probe any position.
     */
    fun getItem(position: Int): Any? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is HeaderItem -> TYPE_HEADER
            is PlayByPlayStatistics -> TYPE_STATISTIC
            else -> throw RuntimeException("Unsupported item type at data[$position]")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                BasketballPlayByPlayHeaderViewHolder(
                    SlrItemBasketballPlayByPlayHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_STATISTIC -> {
                BasketballPlayByPlayViewHolder(
                    SlrItemBasketballPlayByPlayBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> throw RuntimeException("Unsupported viewType: $viewType")
        }
    }

    /**
     * The cast relies on getItemViewType having chosen the holder from the type of the same
     * element.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is BasketballPlayByPlayHeaderViewHolder -> {
                holder.bind(items[position] as HeaderItem)
            }
            is BasketballPlayByPlayViewHolder -> {
                holder.bind(items[position] as PlayByPlayStatistics)
            }
        }
    }

    data class HeaderItem(val period: Int)

    inner class BasketballPlayByPlayHeaderViewHolder(
        private val binding: SlrItemBasketballPlayByPlayHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: HeaderItem) {
            // The period number is formatted as an ordinal and inserted into the slr_s_quarter
            // string.
            binding.slBasketballPlayByPlayHeaderTV.text = binding.root.context.getString(R.string.slr_s_quarter, data.period.toOrdinalString())
        }
    }

    inner class BasketballPlayByPlayViewHolder(
        private val binding: SlrItemBasketballPlayByPlayBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        /**
         * Both branches set the typeface and the colour because holders are recycled and would
         * otherwise keep the previous play's look.
         */
        private fun formatPlayText(playTV: TextView, scoring: Boolean) {
            if (scoring) {
                playTV.setTypeface(playTV.typeface, Typeface.BOLD)
                playTV.setTextColor(ContextCompat.getColor(playTV.context, R.color.slr_amber))
            } else {
                playTV.setTypeface(playTV.typeface, Typeface.NORMAL)
                playTV.setTextColor(ContextCompat.getColor(playTV.context, R.color.slr_white_alpha_80))
            }
        }

        /**
         * Builds "home - away" and, for scoring plays, emphasises the side of the team that
         * scored. With 10 - 8 and the home team scoring, the pattern gives "10 -", matched at
         * index 0. If the away team scored, it gives "- 8", matched at index 3. Both fragments are
         * built from the same numbers as the score, so they are always found in it.
         */
        private fun formatCurrentScore(data: PlayByPlayStatistics, context: Context): Spannable {
            val score = String.format("%d - %d", data.homeScore, data.awayScore)
            return if (data.scoring) {
                val scoringTeamPattern = if (homeTeamId == data.team.id) "%d -" else "- %d"
                val text = String.format(scoringTeamPattern,
                        if (homeTeamId == data.team.id) data.homeScore else data.awayScore)
                spanText(score, text, context)
            } else {
                SpannableString(score)
            }
        }

        /**
         * Applies white colour and the sans-serif-black family to the first occurrence of
         * foundText, with both spans covering the same range.
         */
        private fun spanText(text: String, foundText: String, context: Context): Spannable {
            val spannable = SpannableString(text)

            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.slr_white))
            val styleSpan = TypefaceSpan("sans-serif-black")
            spannable.setSpan(
                colorSpan,
                text.indexOf(foundText),
                text.indexOf(foundText) + foundText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannable.setSpan(
                styleSpan,
                text.indexOf(foundText),
                text.indexOf(foundText) + foundText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            return spannable
        }

        internal fun bind(data: PlayByPlayStatistics) {
            binding.slBasketballPlayByPlayTeamLogoIV.loadUrl(data.team.logo)
            binding.slBasketballPlayByPlayTimeTV.text = data.eventTimeFormat()
            binding.slBasketballPlayByPlayInfoTV.text = data.playText

            formatPlayText(
                binding.slBasketballPlayByPlayInfoTV,
                data.scoring
            )

            binding.slBasketballPlayByPlayScoreTV.setText(
                formatCurrentScore(
                    data,
                    binding.root.context
                )
            )
        }
    }
}
