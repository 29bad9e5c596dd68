/*
 * Shows one game's betting odds in two tabs, a game list and a props list, and drives a bottom
 * sheet of opened bets. onCreate reads settings from the navigation arguments and initializes the
 * screen's own view model with the game selected in the graph-scoped view model. onViewCreated
 * then builds both lists and starts collecting flows. Game, section and tab data come from the
 * screen view model, while opened bets, payout, placement state and events come from the shared
 * graph view model. Settings must be assigned before any lazy adapter or the controller is first
 * touched.
 */
package io.melsator.sdk.odds

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.getVisibleViewHolders
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.tools.VerticalDividerItemDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentOddsGameBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.model.sdksettings.BettingOverlaySettings
import io.melsator.sdk.odds.adapters.GamesAdapter
import io.melsator.sdk.odds.adapters.OddsDataAdapter
import io.melsator.sdk.odds.adapters.SelectableBetViewHolder
import io.melsator.sdk.odds.views.OddsBottomSheetController
import io.melsator.sdk.odds.views.OddsViewExtensions
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OddsGameFragment :
    OverlayFragment(R.layout.slr_fragment_odds_game, SlrFragmentOddsGameBinding::bind) {

    internal val gameViewModel: OddsGameViewModel by viewModel()
    /**
     * Scoped to the oddsGraph navigation graph, so every destination in that graph gets the same
     * instance and its opened bets.
     */
    internal val viewModel: OddsViewModel by koinNavGraphViewModel(R.id.oddsGraph)
    /**
     * Assigned in onCreate. The lazy adapters and the bottom sheet controller read it when first
     * created, which happens in setupUi after onCreate.
     */
    internal lateinit var settings: BettingOverlaySettings

    internal val binding get() = viewBinding as SlrFragmentOddsGameBinding

    private val gameOddsAdapter: GamesAdapter by lazy { GameOddsAdapterProvider(this)() }
    private val moneyLinesAdapter by lazy { createOddsDataAdapter(OddsGameState.Tab.GAME) }
    private val propsAdapter by lazy { createOddsDataAdapter(OddsGameState.Tab.PROPS) }
    private val oddsBottomSheetController by lazy {
        OddsBottomSheetController(this, viewModel, settings, OddsBottomSheetBindingProvider(this))
    }

    private fun createOddsDataAdapter(tab: OddsGameState.Tab) = OddsDataAdapter(
        settings.primaryColor,
        settings.getTextColor(),
        OddsDataToggleTableHandler(this, tab),
        OddsDataViewAllHandler(this, tab),
        OddsDataSeeMoreHandler(this),
        OddsDataOpenBetHandler(this)
    )

    /**
     * Builds a new list on each read, game list holders first and then props holders, so callers
     * get a snapshot taken at the time of the call.
     */
    private val visibleViewHolders get(): List<SelectableBetViewHolder> = mutableListOf<SelectableBetViewHolder>().apply {
        addAll(gamesVisibleViewHolders)
        addAll(propsVisibleViewHolders)
    }

    private val gamesVisibleViewHolders get() = binding.slGameRV.getVisibleViewHolders().mapNotNull { it as? SelectableBetViewHolder }
    private val propsVisibleViewHolders get() = binding.slPropsRV.getVisibleViewHolders().mapNotNull { it as? SelectableBetViewHolder }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUi() {
        oddsBottomSheetController.setup()
        setupToolbarWithNavController()
        // ConcatAdapter places the game odds rows above the money line rows in one scrolling list.
        binding.slGameRV.setup(ConcatAdapter(gameOddsAdapter, moneyLinesAdapter))
        binding.slPropsRV.setup(propsAdapter)
        binding.slGameTab.setOnClickListener { gameViewModel.selectTab(OddsGameState.Tab.GAME) }
        binding.slPropsTab.setOnClickListener { gameViewModel.selectTab(OddsGameState.Tab.PROPS) }
    }

    private fun RecyclerView.setup(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        this.adapter = adapter
        // With no item animator, adapter updates replace rows without change animations.
        itemAnimator = null
        // The decoration's filter gets this list and its adapter, and the decoration draws the
        // odds divider drawable.
        addItemDecoration(VerticalDividerItemDecoration(OddsGameSetupFilter(this, adapter)).also {
            it.drawable = ContextCompat.getDrawable(requireContext(), R.drawable.slr_odds_games_divider)
        })
    }

    private fun bind() {
        // A null game is skipped, so the header and adapters keep their last values.
        collectLatestWhenStarted(gameViewModel.game) { game ->
            game ?: return@collectLatestWhenStarted

            moneyLinesAdapter.game = game
            propsAdapter.game = game
            gameOddsAdapter.game = game
            gameOddsAdapter.updateFirst(game)

            binding.slLiveTeamScore1.visibleIf(game.isLive)
            binding.slLiveTeamScore2.visibleIf(game.isLive)
            binding.slLiveTeamScore1.text = game.team1.score.toString()
            binding.slLiveTeamScore2.text = game.team2.score.toString()
            binding.slLiveTeamName1.text = game.team1.name
            binding.slLiveTeamIcon1.loadOrResources(game.team1.icon)
            binding.slLiveTeamName2.text = game.team2.name
            binding.slLiveTeamIcon2.loadOrResources(game.team2.icon)
            // Live games show their running game time, other games show their scheduled time.
            binding.slLiveTime.text = if (game.isLive) game.liveGameTime else game.time
        }

        collectLatestWhenStarted(gameViewModel.gameSection) { section ->
            gameOddsAdapter.submitData(lifecycle, PagingData.from(section.gameOdds))
            moneyLinesAdapter.setItems(section.gamesOddsDataElements)
            // Posting waits until the list has processed the new section, so the visible holders
            // passed to the controller include the rows just submitted.
            binding.slGameRV.post {
                oddsBottomSheetController.openBets(viewModel.currentState.openedBets, visibleViewHolders)
            }
        }

        collectLatestWhenStarted(gameViewModel.propsSection) { section ->
            propsAdapter.setItems(section.propsOddsDataElements)
        }

        // Only one list is visible at a time. The selected tab gets a background in the primary
        // color, and the other tab's background is cleared.
        collectWhenStarted(gameViewModel.selectedTab) { tab ->
            if (tab == OddsGameState.Tab.GAME) {
                binding.slGameTab.background = OddsViewExtensions.createTabButtonBackground(requireContext(), settings.primaryColor)
                binding.slPropsTab.background = null
                binding.slGameRV.visible()
                binding.slPropsRV.gone()
            } else {
                binding.slGameTab.background = null
                binding.slPropsTab.background = OddsViewExtensions.createTabButtonBackground(requireContext(), settings.primaryColor)
                binding.slPropsRV.visible()
                binding.slGameRV.gone()
            }
        }

        // All three adapters get the bets so that rows bound later show their selection. If the
        // list is empty, the sheet is hidden and the selection is cleared on the holders already
        // on screen.
        collectLatestWhenStarted(viewModel.openedBets) { bets ->
            gameOddsAdapter.openedBets = bets
            moneyLinesAdapter.openedBets = bets
            propsAdapter.openedBets = bets
            if (bets.isNotEmpty()) {
                oddsBottomSheetController.openBets(bets, visibleViewHolders)
            } else {
                oddsBottomSheetController.hide()
                visibleViewHolders.forEach { it.unselectAll() }
            }
        }

        collectLatestWhenStarted(viewModel.selectedBetTabFlow) {
            oddsBottomSheetController.selectedBetTabChanged(it)
        }

        collectLatestWhenStarted(viewModel.parleyOpenedBet) {
            oddsBottomSheetController.parleyOpenedBetChanged(it)
        }

        collectLatestWhenStarted(viewModel.totalPayout) { payout ->
            oddsBottomSheetController.setTotalPayout(payout)
        }

        collectLatestWhenStarted(viewModel.betPlaced) { visible ->
            oddsBottomSheetController.setPlaceBetVisible(visible)
        }

        // Events are handled only while the fragment is resumed. Event types other than these two
        // are ignored.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is OpenBetLink -> {
                    openBetLink(event.link, event.defaultLink)
                }
                is SLRShowError -> toast(event.message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = navArgs<OddsFragmentArgs>().value.settings
        // If no game has been selected, the screen view model is not initialized.
        viewModel.selectedGame?.let { gameViewModel.init(it, settings.buttonIcon) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // The adapters live in fragment fields that outlive the view. Detaching them here stops
        // the destroyed RecyclerViews from staying attached to them.
        binding.slGameRV.adapter = null
        binding.slPropsRV.adapter = null
        super.onDestroyView()
    }

}
