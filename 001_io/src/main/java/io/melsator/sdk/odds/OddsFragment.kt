/*
 * Shows betting odds as a horizontal league strip, a paged games list and a futures list or
 * two-column grid, with two tabs that switch between games and futures and a bottom sheet for
 * opened bets. State lives in OddsViewModel, scoped to the oddsGraph navigation graph through
 * Koin, and bind() collects its flows into the three adapters and OddsBottomSheetController. The
 * settings come from navigation arguments in onCreate and must be set before setupUi builds the
 * lazy controller in onViewCreated. The RecyclerViews drop their adapters in onDestroyView, and
 * openBetLink opens a link with a fallback.
 */
package io.melsator.sdk.odds

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getVisibleViewHolders
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.tools.VerticalDividerItemDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentOddsBinding
import io.melsator.sdk.databinding.SlrOddsBottomsheetBinding
import io.melsator.common.extensions.addItemDecoration
import io.melsator.sdk.model.odds.Future
import io.melsator.sdk.model.sdksettings.BettingOverlaySettings
import io.melsator.sdk.odds.adapters.FuturesAdapter
import io.melsator.sdk.odds.adapters.GamesAdapter
import io.melsator.sdk.odds.adapters.LeaguesAdapter
import io.melsator.sdk.odds.adapters.SelectableBetViewHolder
import io.melsator.sdk.odds.views.OddsBottomSheetController
import io.melsator.sdk.odds.views.OddsViewExtensions
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class OddsFragment : OverlayFragment(R.layout.slr_fragment_odds, SlrFragmentOddsBinding::bind) {

    /**
     * Scoped to the oddsGraph back stack entry, so every fragment in that graph gets the same
     * ViewModel instance.
     */
    internal val viewModel: OddsViewModel by koinNavGraphViewModel(R.id.oddsGraph)

    /**
     * Assigned in onCreate from the navigation arguments, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var settings: BettingOverlaySettings

    /**
     * Built on first access in setupUi and captures settings, so it cannot be touched before
     * onCreate runs; the instance then lasts as long as the fragment object.
     */
    private val oddsBottomSheetController: OddsBottomSheetController by lazy {
        OddsBottomSheetController(this, viewModel, settings, OddsBottomSheetBindingFactory(this))
    }

    /**
     * The factory instance is invoked to build the adapter once per fragment, so a recreated view
     * reattaches the same adapter.
     */
    internal val gamesAdapter: GamesAdapter by lazy {
        GamesAdapterFactory(
            fragment = this,
        )()
    }

    private val futuresAdapter: FuturesAdapter by lazy {
        FuturesAdapterFactory(
            fragment = this,
        )()
    }

    private val leaguesAdapter: LeaguesAdapter by lazy {
        LeaguesAdapterFactory(
            fragment = this,
        )()
    }

    /**
     * Casts the base class's viewBinding to this layout's binding type.
     */
    internal val binding: SlrFragmentOddsBinding
        get() = viewBinding as SlrFragmentOddsBinding

    /**
     * Holders of both lists currently on screen, handed to the bottom sheet controller so
     * on-screen bet selections follow opened bets.
     */
    private val visibleViewHolders: List<SelectableBetViewHolder>
        get() = gamesVisibleViewHolders + futuresVisibleViewHolders

    private val gamesVisibleViewHolders: List<GamesAdapter.GameViewHolder>
        get() = binding.slGamesRV.getVisibleViewHolders().map {
            // Any other holder type in the games list would throw ClassCastException here.
            it as GamesAdapter.GameViewHolder
        }

    private val futuresVisibleViewHolders: List<FuturesAdapter.FutureViewHolder>
        get() = binding.slFuturesRV.getVisibleViewHolders().map {
            it as FuturesAdapter.FutureViewHolder
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = navArgs<OddsFragmentArgs>().value.settings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUi() {
        // Runs first and creates the lazy controller, which reads settings.
        oddsBottomSheetController.setup()

        val verticalLayout = requireContext().isScreenPortrait()

        setupToolbarWithNavController(
            titleRes = binding.root.context.resoleAttributeResId(R.attr.slrToolbarTitle, R.string.slr_betting),
            navIconResource = R.drawable.slr_ic_betting,
        )

        binding.slLeaguesRV.adapter = leaguesAdapter
        // The first league gets 12dp on the left and the others 8dp, with 12dp on the right of the
        // last; with three leagues that gives 12/0, 8/0 and 8/12 as left/right insets.
        binding.slLeaguesRV.addItemDecoration { outRect, view, parent, state ->
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = 12f.dp
            } else {
                outRect.left = 8f.dp
                if (position == leaguesAdapter.itemCount - 1) {
                    outRect.right = 12f.dp
                }
            }
        }
        binding.slLeaguesRV.addOnScrollListener(SetupUiScrollListener(binding, this))

        binding.slGamesRV.adapter = gamesAdapter
        val divider = VerticalDividerItemDecoration(ItemDecoratorFilter(binding, this)).apply {
            drawable = ContextCompat.getDrawable(requireContext(), R.drawable.slr_odds_games_divider)
        }
        binding.slGamesRV.addItemDecoration(divider)
        binding.slGamesRV.addItemDecoration { outRect, view, parent, state ->
            val position = parent.getChildAdapterPosition(view)
            val lastPosition = gamesAdapter.itemCount - 1
            // An empty adapter makes lastPosition -1, the same value as NO_POSITION, so the extra
            // check keeps views without an adapter position from getting the padding.
            if (position == lastPosition && position != RecyclerView.NO_POSITION) {
                outRect.bottom = 16f.dp
            }
        }

        binding.slFuturesRV.adapter = futuresAdapter

        // A portrait screen gets a two-column grid and a landscape screen a single-column list.
        binding.slFuturesRV.layoutManager = if (!verticalLayout) {
            LinearLayoutManager(requireContext())
        } else {
            GridLayoutManager(requireContext(), 2)
        }
        binding.slFuturesRV.addItemDecoration(SetupUiItemDecoration(verticalLayout))
        // bottom spacing for the last row (two items per row in the portrait grid)
        binding.slFuturesRV.addItemDecoration { outRect, view, parent, state ->
            val position = parent.getChildAdapterPosition(view)
            // In portrait the last two positions get the bottom inset, because each row holds two
            // items. Five futures padded to six give a threshold of 6 - 2 = 4, so positions 4 and
            // 5 are padded. In landscape only the final position is padded.
            if (position >= futuresAdapter.itemCount - if (verticalLayout) 2 else 1) {
                outRect.bottom = 16f.dp
            }
        }

        binding.slGamesTab.setOnClickListener {
            viewModel.selectTab(OddsState.Tab.GAMES)
        }
        binding.slFuturesTab.setOnClickListener {
            viewModel.selectTab(OddsState.Tab.FUTURES)
        }
        // Binds the bottom sheet layout from the fragment root and tints the bet-placed icon with
        // the configured primary color.
        SlrOddsBottomsheetBinding.bind(binding.root).slBetPlacedIV.apply {
            backgroundTintList = ColorStateList.valueOf(
                OddsViewExtensions.getColor(requireContext(), settings.primaryColor)
            )
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.futuresMarket) {
            binding.slLeagueName.setText(it)
        }
        // With collectLatest, a newer league cancels handling of the previous one. The section
        // headers show only while a league is selected. Holders already on screen are reselected
        // directly, each only when its league equals the new one.
        collectLatestWhenStarted(viewModel.league) { league ->
            leaguesAdapter.setSelectedLeague(league)
            futuresAdapter.setLeague(league)
            binding.slSections.visibleIf(league != null)
            binding.slLeaguesRV.getVisibleViewHolders().map {
                it as LeaguesAdapter.LeagueViewHolder
            }.forEach {
                it.select(it.league == league)
            }
        }
        collectLatestWhenStarted(viewModel.leagues) {
            leaguesAdapter.setItems(it)
        }
        collectLatestWhenStarted(viewModel.games) {
            if (it != null) {
                // A null value is skipped, so the list keeps its last paging data.
                gamesAdapter.submitData(lifecycle, it)
            }
        }
        // toMutableList works on a new list, so padding never alters the list emitted by the flow.
        // In landscape the count stays as it is.
        collectLatestWhenStarted(viewModel.futures) { futures ->
            futuresAdapter.setItems(futures.toMutableList().apply {
                // pad with an empty item so the two-column grid stays even
                if (requireContext().isScreenPortrait()) {
                    if (size % 2 == 1) add(Future())
                }
            })
        }
        collectWhenStarted(viewModel.selectedTab) { selectedTab ->
            val context = requireContext()
            // Any tab other than GAMES is shown as futures. Nested scrolling is turned on only for
            // the visible list.
            when (selectedTab) {
                OddsState.Tab.GAMES -> {
                    binding.slGamesTab.background =
                        OddsViewExtensions.createTabButtonBackground(context, settings.primaryColor)
                    binding.slFuturesTab.background = null
                    binding.slGamesRV.visible()
                    binding.slGamesRV.isNestedScrollingEnabled = true
                    binding.slFuturesRV.gone()
                    binding.slFuturesRV.isNestedScrollingEnabled = false
                    binding.slLeagueName.gone()
                }
                else -> {
                    binding.slGamesTab.background = null
                    binding.slFuturesTab.background =
                        OddsViewExtensions.createTabButtonBackground(context, settings.primaryColor)
                    binding.slGamesRV.gone()
                    binding.slGamesRV.isNestedScrollingEnabled = false
                    binding.slFuturesRV.visible()
                    binding.slFuturesRV.isNestedScrollingEnabled = true
                    binding.slLeagueName.visible()
                }
            }
        }
        // Both adapters get the opened bets. A non-empty set opens the bottom sheet with the
        // on-screen holders, and an empty set hides it and clears the selections shown on screen.
        collectLatestWhenStarted(viewModel.openedBets) {
            gamesAdapter.openedBets = it
            futuresAdapter.setOpenedBets(it)
            if (it.isNotEmpty()) {
                oddsBottomSheetController.openBets(it, visibleViewHolders)
            } else {
                oddsBottomSheetController.hide()
                visibleViewHolders.forEach {
                    it.unselectAll()
                }
            }
        }
        collectLatestWhenStarted(viewModel.selectedBetTabFlow) {
            oddsBottomSheetController.selectedBetTabChanged(it)
        }
        collectLatestWhenStarted(viewModel.parleyOpenedBet) {
            oddsBottomSheetController.parleyOpenedBetChanged(it)
        }
        collectLatestWhenStarted(viewModel.totalPayout) {
            oddsBottomSheetController.setTotalPayout(it)
        }
        collectLatestWhenStarted(viewModel.betPlaced) {
            oddsBottomSheetController.setPlaceBetVisible(it)
        }
        // One-shot events are collected only while resumed, so a link or toast is not started in
        // the background. Other event types are ignored.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is OpenBetLink -> openBetLink(event.link, event.defaultLink)
                is SLRShowError -> toast(event.message)
            }
        }
        collectLatestWhenStarted(viewModel.updatedGames) {
            gamesAdapter.update(it)
        }
    }

    /**
     * The adapters are fields of the fragment and live longer than the view, so they are detached
     * before super runs.
     */
    override fun onDestroyView() {
        binding.slLeaguesRV.adapter = null
        binding.slGamesRV.adapter = null
        binding.slFuturesRV.adapter = null
        super.onDestroyView()
    }
}

/**
 * Tries to view link and falls back to defaultLink on any failure, such as
 * ActivityNotFoundException when no app handles the URI. A null defaultLink or a failing fallback
 * ends quietly, with no error shown.
 */
fun Fragment.openBetLink(link: String, defaultLink: String?) {
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        startActivity(intent)
    }
        .onFailure {
            defaultLink?.let { defaultLink ->
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(defaultLink)
                    startActivity(intent)
                }
            }
        }
}
