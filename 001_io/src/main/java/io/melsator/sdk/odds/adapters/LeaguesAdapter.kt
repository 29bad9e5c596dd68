/*
 * Adapter for the league strip. setItems fills the rows, and a tap on a row reports through
 * selectLeague the league the caller should select. setSelectedLeague records that choice, and
 * bind turns it into an outline. The adapter never changes the selection itself.
 */
package io.melsator.sdk.odds.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemOddsLeagueBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.model.odds.League
import io.melsator.sdk.odds.views.OddsViewExtensions

/**
 * The strip of leagues above the odds; the selected league is outlined in the primary colour. A
 * tap on the selected league clears the selection, a tap on another selects it.
 */
internal class LeaguesAdapter(
    private val primaryColor: String,
    private val selectLeague: (League?) -> Unit
) : RecyclerView.Adapter<LeaguesAdapter.LeagueViewHolder>() {

    /**
     * Replaced as a whole by setItems; positions index straight into it.
     */
    private val items = arrayListOf<League?>()
    private var selectedLeague: League? = null

    fun setItems(list: List<League?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only stores the league. Rows already on screen keep their old outline until they are bound
     * again, for example through setItems.
     */
    fun setSelectedLeague(league: League?) {
        selectedLeague = league
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LeagueViewHolder(
        SlrItemOddsLeagueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: LeagueViewHolder, position: Int) = holder.bind(items[position])

    inner class LeagueViewHolder(val binding: SlrItemOddsLeagueBinding) : RecyclerView.ViewHolder(binding.root) {

        // Set on every bind, so a recycled holder always reports the league it shows now.
        var league: League? = null
            private set

        /**
         * A null league is the leading "all leagues" entry of OddsState.leagues.
         */
        fun bind(league: League?) {
            this.league = league
            binding.slLeagueName.text = league?.name ?: "All"
            binding.slLeagueIcon.loadOrResources(league?.logo)
            binding.root.setOnClickListener {
                // Reads selectedLeague at tap time. With A selected, tapping A sends null and
                // tapping B sends B; the All row always sends null.
                selectLeague(if (league == selectedLeague) null else league)
            }
            // Applied on every bind because a recycled holder may still carry the outline of an
            // earlier row.
            select(league == selectedLeague)
        }

        fun select(selected: Boolean) {
            val context = binding.root.context
            binding.root.background =
                if (selected) OddsViewExtensions.createBorder(context, primaryColor = primaryColor) else null
        }
    }
}
