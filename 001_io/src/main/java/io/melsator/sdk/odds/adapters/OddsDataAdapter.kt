/*
 * Renders a flat list of odds items as a RecyclerView, using six view-holder kinds: free-form bet
 * rows, table titles, column titles, two-variant table rows, "view all" footers and "see more"
 * links. setItems diffs the new list against the current one before replacing it. getItemViewType
 * maps each item's class to an int. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the item back to that class. Clicks are not handled here; they go to the
 * constructor callbacks, and bet clicks build an OpenedBet from the element and the current game.
 * The two selectable holders read openedBets only during bind or when select is called on them, so
 * assigning openedBets alone does not restyle holders already on screen.
 */
package io.melsator.sdk.odds.adapters

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.GridLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.toSignedString
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemOddsRowBinding
import io.melsator.sdk.databinding.SlrItemOddsSeeMoreBinding
import io.melsator.sdk.databinding.SlrItemOddsTableColumnTitlesBinding
import io.melsator.sdk.databinding.SlrItemOddsTableHeaderBinding
import io.melsator.sdk.databinding.SlrItemOddsTableRowBinding
import io.melsator.sdk.databinding.SlrItemOddsTableViewAllBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.odds.OddsData
import io.melsator.sdk.odds.OddsDataRow
import io.melsator.sdk.odds.OddsDataRowElement
import io.melsator.sdk.odds.OddsDataSeeMore
import io.melsator.sdk.odds.OddsDataTable
import io.melsator.sdk.odds.OddsDataTableHeader
import io.melsator.sdk.odds.OddsDataTableRow
import io.melsator.sdk.odds.OddsDataViewAll
import io.melsator.sdk.odds.OpenedBet
import io.melsator.sdk.odds.views.OddsRowItemView
import io.melsator.sdk.odds.views.OddsViewExtensions

/**
 * primaryColor drives the selected and border drawables, and textColor may be null. openBet is
 * optional: when it is null, bet variants still get click listeners, but those listeners do
 * nothing.
 */
class OddsDataAdapter(
    private val primaryColor: String,
    private val textColor: String?,
    private val toggleTable: (OddsDataTable) -> Unit,
    private val viewAll: (OddsDataTable) -> Unit,
    private val seeMore: (String) -> Unit,
    private val openBet: ((OpenedBet) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position-based lookup below; only setItems replaces its contents.
     */
    private val oddsData = arrayListOf<OddsData>()
    /**
     * Read at the end of each row bind so a recycled holder shows selection for bets opened before
     * it scrolled into view.
     */
    var openedBets: List<OpenedBet> = emptyList()
    /**
     * Read when a variant is clicked, not when it is bound, so the OpenedBet carries whichever
     * game is set at click time.
     */
    var game: Game? = null

    /**
     * Click handler for free-form rows: the element name becomes the title, the row title becomes
     * betTitle, and the element value is converted to a Float for bet.
     */
    private fun setClickListener(
        variant: ConstraintLayout,
        row: OddsDataRow,
        rowElement: OddsDataRowElement,
    ) {
        variant.setOnClickListener {
            openBet?.invoke(
                OpenedBet(
                    title = rowElement.name,
                    betTitle = row.title,
                    gameTitle = game?.title,
                    bet = rowElement.value.toFloat(),
                    game = game,
                    link = game?.link
                )
            )
        }
    }

    /**
     * Overload for table rows, where the caller passes the row name as variantTitle and an Int
     * odds value, converted to Float for bet.
     */
    private fun setClickListener(
        variant: ConstraintLayout,
        betTitle: String,
        variantTitle: String,
        bet: Int,
    ) {
        variant.setOnClickListener {
            openBet?.invoke(
                OpenedBet(
                    title = variantTitle,
                    betTitle = betTitle,
                    gameTitle = game?.title,
                    bet = bet.toFloat(),
                    game = game,
                    link = game?.link
                )
            )
        }
    }

    /**
     * The ints handled here must match those returned by getItemViewType; an unknown int throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                RowViewHolder(SlrItemOddsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            1 -> {
                val binding = SlrItemOddsTableRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // A single border drawable is assigned to both variants here; the unselectAll call
                // at the end of bind then gives each variant its own drawable.
                val drawable = OddsViewExtensions.createBorder(binding.root.context)
                binding.slVariant1.background = drawable
                binding.slVariant2.background = drawable
                TableRowViewHolder(binding)
            }
            2 -> {
                TableTitleViewHolder(SlrItemOddsTableHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            3 -> {
                TableColumnsViewHolder(SlrItemOddsTableColumnTitlesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            4 -> {
                TableViewAllViewHolder(SlrItemOddsTableViewAllBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            5 -> {
                SeeMoreViewHolder(SlrItemOddsSeeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                throw Exception("no such view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder kind having been chosen from the same item's class in
        // getItemViewType.
        when (holder) {
            is RowViewHolder -> holder.bind(oddsData[position] as OddsDataRow)
            is TableRowViewHolder -> holder.bind(oddsData[position] as OddsDataTableRow)
            is TableTitleViewHolder -> holder.bind(oddsData[position] as OddsDataTable)
            is TableColumnsViewHolder -> holder.bind(oddsData[position] as OddsDataTableHeader)
            is TableViewAllViewHolder -> holder.bind(oddsData[position] as OddsDataViewAll)
            is SeeMoreViewHolder -> holder.bind(oddsData[position] as OddsDataSeeMore)
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so subclasses such as
     * OddsDataTableRow.OverUnder fall under type 1. Any other OddsData gets type 0.
     */
    override fun getItemViewType(position: Int) = when (oddsData[position]) {
        is OddsDataRow -> 0
        is OddsDataTableRow -> 1
        is OddsDataTable -> 2
        is OddsDataTableHeader -> 3
        is OddsDataViewAll -> 4
        is OddsDataSeeMore -> 5
        else -> 0
    }

    override fun getItemCount(): Int {
        return oddsData.size
    }

    /**
     * The diff must be computed before oddsData is cleared, because the comparator is given the
     * old list; clearing first would make it compare against an empty list.
     */
    fun setItems(list: List<OddsData>) {
        val result = DiffUtil.calculateDiff(OddsDataComparator(oddsData, list))
        oddsData.clear()
        oddsData.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    private inner class SeeMoreViewHolder(val binding: SlrItemOddsSeeMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(seeMore: OddsDataSeeMore) {
            // The icon is loaded only when one is present; the click always forwards the link to
            // the seeMore callback.
            seeMore.icon?.let { binding.slSeeMoreIcon.loadOrResources(it) }
            binding.root.setOnClickListener {
                this@OddsDataAdapter.seeMore.invoke(seeMore.link)
            }
        }
    }

    /**
     * Keeps the bound table so isExpanded can be queried from outside; it returns null until the
     * first bind.
     */
    inner class TableTitleViewHolder(val binding: SlrItemOddsTableHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        private var table: OddsDataTable? = null
        fun isExpanded() = table?.expanded
        fun bind(table: OddsDataTable) {
            this.table = table
            binding.slTitle.text = table.header.title
            binding.slToggle.setImageResource(
                if (table.expanded) R.drawable.slr_ic_odds_toggle_expanded
                else R.drawable.slr_ic_odds_toggle_collapsed
            )
            // The adapter does not flip expanded itself; the toggle icon changes only when a list
            // with the updated table is passed to setItems and rebound.
            binding.slToggle.setOnClickListener {
                this@OddsDataAdapter.toggleTable.invoke(table)
            }
        }
    }

    private inner class TableColumnsViewHolder(val binding: SlrItemOddsTableColumnTitlesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: OddsDataTableHeader) {
            binding.slColumn1.text = header.column1
            binding.slColumn2.text = header.column2
        }
    }

    /**
     * Forwards the table carried by the footer item, not the footer itself, to the viewAll
     * callback.
     */
    inner class TableViewAllViewHolder(val binding: SlrItemOddsTableViewAllBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(viewAll: OddsDataViewAll) {
            binding.slToggle.setOnClickListener {
                this@OddsDataAdapter.viewAll.invoke(viewAll.table)
            }
        }
    }

    /**
     * Shows exactly two bet variants per row, slVariant1 and slVariant2, and implements selection
     * by matching an OpenedBet against either one.
     */
    inner class TableRowViewHolder(val binding: SlrItemOddsTableRowBinding) : RecyclerView.ViewHolder(binding.root), SelectableBetViewHolder {
        private var row: OddsDataTableRow? = null

        /**
         * Null until bind is called with a non-null row.
         */
        fun isLastInTable() = row?.lastInTable

        /**
         * A zero value is shown as a dash; every other value is formatted with toSignedString.
         */
        private fun toValueString(value: Int) = when (value) {
            0 -> "-"
            else -> value.toSignedString()
        }

        /**
         * Selected variants get the filled drawable and unselected ones get the border. White text
         * is used only when the variant is selected and textColor equals primaryColor as a string.
         * For example, with both set to the same string, a selected variant shows white; with any
         * other textColor, including null, getColor(textColor) is used.
         */
        private fun setVariantSelected(
            selected: Boolean,
            container: ConstraintLayout,
            valueView: TextView,
            smallValueView: TextView
        ) {
            val background =
                if (selected) OddsViewExtensions.createSelected(container.context, primaryColor = primaryColor)
                else OddsViewExtensions.createBorder(container.context, primaryColor = primaryColor)
            container.background = background
            val color =
                if (selected && textColor == primaryColor) ContextCompat.getColor(container.context, R.color.slr_white)
                else OddsViewExtensions.getColor(container.context, textColor)
            valueView.setTextColor(color)
            smallValueView.setTextColor(color)
        }

        private fun setVariant1Selected(selected: Boolean) {
            setVariantSelected(selected, binding.slVariant1, binding.slValue1, binding.slSmallValue1)
        }

        private fun setVariant2Selected(selected: Boolean) {
            setVariantSelected(selected, binding.slVariant2, binding.slValue2, binding.slSmallValue2)
        }

        @SuppressLint("SetTextI18n")
        fun bind(row: OddsDataTableRow?) {
            this.row = row

            binding.slName.text = row?.rowName ?: ""

            // OverUnder rows put their values in the small value views under the over/under
            // headers; every other row, or a null row, fills the large value views.
            when (row) {
                is OddsDataTableRow.OverUnder -> {
                    binding.slHeader1.text = row.overHeader
                    binding.slHeader2.text = row.underHeader
                    binding.slSmallValue1.text = toValueString(row.value1)
                    binding.slSmallValue2.text = toValueString(row.value2)
                }
                else -> {
                    binding.slValue1.text = row?.let { toValueString(it.value1) } ?: ""
                    binding.slValue2.text = row?.let { toValueString(it.value2) } ?: ""
                }
            }

            // Visibility is set on every bind because recycled holders may previously have shown
            // the other row kind.
            binding.slHeader1.visibleIf(row is OddsDataTableRow.OverUnder)
            binding.slHeader2.visibleIf(row is OddsDataTableRow.OverUnder)
            binding.slSmallValue1.visibleIf(row is OddsDataTableRow.OverUnder)
            binding.slSmallValue2.visibleIf(row is OddsDataTableRow.OverUnder)
            binding.slValue1.visibleIf(row !is OddsDataTableRow.OverUnder)
            binding.slValue2.visibleIf(row !is OddsDataTableRow.OverUnder)

            // Base colors are reset here, but unselectAll below overwrites them with the
            // unselected color from setVariantSelected.
            val color = OddsViewExtensions.getColor(binding.root.context, textColor)
            binding.slValue1.setTextColor(color)
            binding.slValue2.setTextColor(color)
            binding.slSmallValue1.setTextColor(color)
            binding.slSmallValue2.setTextColor(color)

            row?.let {
                setClickListener(binding.slVariant1, it.betTitle1, it.rowName, it.value1)
                setClickListener(binding.slVariant2, it.betTitle2, it.rowName, it.value2)
            }
            // Bottom padding is 0 only when lastInTable is true; false, or a null row, gets 16dp
            // of spacing.
            binding.root.setPadding(
                0, 0, 0,
                when (row?.lastInTable) {
                    true -> 0
                    else -> 16f.dp
                }
            )

            // Clears any selection left over from a recycled bind, then reapplies every opened
            // bet. The order matters: reversing it would erase the new selection.
            unselectAll()
            openedBets.forEach { select(it, true) }
        }

        override fun unselectAll() {
            setVariant1Selected(false)
            setVariant2Selected(false)
        }

        override fun select(openedBet: OpenedBet, selected: Boolean) {
            // Does nothing before the first bind. Variant 1 is tested first, so a bet matching
            // both variants highlights only variant 1.
            row ?: return
            if (row?.isForOpenedBet1(openedBet) == true)
                setVariant1Selected(selected)
            else if (row?.isForOpenedBet2(openedBet) == true)
                setVariant2Selected(selected)
        }
    }

    /**
     * Builds its variant cells at bind time inside a GridLayout sized by row.columns, one
     * OddsRowItemView per element.
     */
    inner class RowViewHolder(val binding: SlrItemOddsRowBinding) : RecyclerView.ViewHolder(binding.root), SelectableBetViewHolder {
        private var row: OddsDataRow? = null

        private fun getVariants(): List<OddsRowItemView> {
            // The cast holds because bind empties the container and then adds only OddsRowItemView
            // children.
            return binding.slContainer.children.map { it as OddsRowItemView }.toList()
        }

        private fun setViewSelected(view: OddsRowItemView, selected: Boolean) {
            val background =
                if (selected) OddsViewExtensions.createSelected(view.context, primaryColor = primaryColor)
                else OddsViewExtensions.createBorder(view.context, primaryColor = primaryColor)
            view.background = background
            val color =
                if (selected && textColor == primaryColor) ContextCompat.getColor(view.context, R.color.slr_white)
                else OddsViewExtensions.getColor(view.context, textColor)
            view.value.setTextColor(color)
        }

        @SuppressLint("SetTextI18n")
        fun bind(row: OddsDataRow?) {
            this.row = row
            binding.slTitle.text = row?.title
            // Clearing first stops cells from a previous bind accumulating in a recycled holder.
            binding.slContainer.removeAllViews()
            row?.let { row ->
                binding.slContainer.columnCount = row.columns
                val color = OddsViewExtensions.getColor(binding.root.context, textColor)
                // One border drawable is shared by all cells here; unselectAll below then replaces
                // each cell's background.
                val border = OddsViewExtensions.createBorder(binding.root.context)
                row.elements.forEachIndexed { index, element ->
                    val variant = OddsRowItemView(binding.root.context).apply {
                        name.text = element.name
                        value.text = element.value.toSignedString()
                        value.setTextColor(color)
                    }
                    setClickListener(variant, row, element)
                    variant.background = border
                    binding.slContainer.addView(variant)
                    (variant.layoutParams as GridLayout.LayoutParams).apply {
                        // A weight of 1 with a width of 0 makes every cell in a row share the grid
                        // width equally.
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                        setGravity(Gravity.FILL)
                        width = 0
                        height = WRAP_CONTENT
                        // Cells get an 8dp start margin unless they are in the first column, and
                        // an 8dp top margin unless they are in the first row. With 3 columns,
                        // index 4 is at column 1 (4 % 3) and row 1 (4 / 3), so it gets both
                        // margins; index 2 gets only the start margin.
                        setMargins(
                            if ((index % row.columns) > 0) 8f.dp else 0,
                            if ((index / row.columns) > 0) 8f.dp else 0,
                            0, 0
                        )
                    }
                    // Reassigning the params is needed because mutating them in place does not
                    // request a new layout; setting them again does.
                    variant.layoutParams = variant.layoutParams
                }
            }

            // Same reset-then-reapply step as in table rows, needed because the cells were just
            // recreated.
            unselectAll()
            openedBets.forEach { select(it, true) }
        }

        override fun unselectAll() {
            getVariants().forEach { setViewSelected(it, false) }
        }

        /**
         * The row title must equal the bet's betTitle first. Then each cell is checked through
         * row.variant with a 1-based position, and every cell that matches is updated.
         */
        override fun select(openedBet: OpenedBet, selected: Boolean) {
            val row = row ?: return
            if (row.title == openedBet.betTitle)
                getVariants().forEachIndexed { index, variant ->
                    if (row.variant(index + 1)?.isForOpenedBet(openedBet) == true) {
                        setViewSelected(variant, selected)
                    }
                }
        }
    }
}
