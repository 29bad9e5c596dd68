package io.melsator.sdk.odds.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.toSignedString
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemOddsFutureBinding
import io.melsator.sdk.model.odds.Future
import io.melsator.sdk.model.odds.League
import io.melsator.sdk.odds.OpenedBet
import io.melsator.sdk.odds.views.OddsViewExtensions

/**
 * The futures of the selected league: one cell per future with its name and odds. A tap opens a
 * bet on it; an empty future (the grid's padding cell) shows nothing and takes no taps.
 */
internal class FuturesAdapter(
    private val primaryColor: String,
    private val textColor: String?,
    private val openBet: (OpenedBet) -> Unit
) : RecyclerView.Adapter<FuturesAdapter.FutureViewHolder>() {

    private val items = arrayListOf<Future>()
    private var openedBets: List<OpenedBet> = emptyList()
    private var league: League? = null

    fun setItems(list: List<Future>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOpenedBets(list: List<OpenedBet>) {
        openedBets = list
        notifyDataSetChanged()
    }

    fun setLeague(league: League?) {
        this.league = league
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FutureViewHolder(
        SlrItemOddsFutureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: FutureViewHolder, position: Int) = holder.bind(items[position])

    inner class FutureViewHolder(val binding: SlrItemOddsFutureBinding) :
        RecyclerView.ViewHolder(binding.root), SelectableBetViewHolder {

        private var future: Future? = null

        fun bind(future: Future) {
            this.future = future
            binding.slName.text = future.name
            if (future.isEmpty()) {
                binding.slValue.text = null
                binding.root.background = null
                binding.root.setOnClickListener(null)
                return
            }
            binding.slValue.text = future.value.toSignedString()
            binding.root.setOnClickListener {
                openBet(
                    OpenedBet(
                        title = future.name,
                        betTitle = league?.name,
                        gameTitle = league?.name,
                        bet = future.value.toFloat(),
                        link = future.link,
                    )
                )
            }
            setSelected(openedBets.any { isForOpenedBet(future, it) })
        }

        private fun isForOpenedBet(future: Future, openedBet: OpenedBet): Boolean =
            openedBet.game == null && openedBet.title == future.name && openedBet.bet.toInt() == future.value

        private fun setSelected(selected: Boolean) {
            val context = binding.root.context
            binding.root.background =
                if (selected) OddsViewExtensions.createSelected(context, primaryColor = primaryColor)
                else OddsViewExtensions.createBorder(context, primaryColor = primaryColor)
            binding.slValue.setTextColor(
                if (selected && textColor == primaryColor) ContextCompat.getColor(context, R.color.slr_white)
                else OddsViewExtensions.getColor(context, textColor)
            )
        }

        override fun unselectAll() {
            if (future?.isEmpty() == false) setSelected(false)
        }

        override fun select(openedBet: OpenedBet, selected: Boolean) {
            val future = future ?: return
            if (!future.isEmpty() && isForOpenedBet(future, openedBet)) setSelected(selected)
        }
    }
}
