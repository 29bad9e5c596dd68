/*
 * Shows a leaderboard home screen as one list: a user score card row followed by a paged history
 * of questions, insights and tweets. The view model is taken from the parent fragment, so this
 * screen shares its state with the parent. setupUi puts both adapters into a single RecyclerView
 * and reports loading progress to the parent. bind then streams score updates into the card and
 * history pages into the history adapter. The card is filled both when its row binds and when a
 * new score arrives, because either can happen first.
 */
package io.melsator.sdk.games.leaderboard

import android.os.Bundle
import android.view.View
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.extensions.visible
import io.melsator.common.utils.json
import io.melsator.common.extensions.dp
import io.melsator.common.views.LayoutAdapter
import io.melsator.sdk.R
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentLeaderboardHomeBinding
import io.melsator.sdk.databinding.SlrGamesLeaderboardHomeUserCardBinding
import io.melsator.common.extensions.addItemDecoration
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.serialization.encodeToString
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LeaderboardHomeFragment :
    OverlayFragment(
        R.layout.slr_fragment_leaderboard_home, SlrFragmentLeaderboardHomeBinding::bind
    ) {

    private val binding: SlrFragmentLeaderboardHomeBinding
        get() = viewBinding as SlrFragmentLeaderboardHomeBinding

    /**
     * Scoped to the parent fragment, so this screen reads the same state instance as its parent
     * and any other child of that parent.
     */
    private val viewModel: LeaderboardViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private val userCardAdapter = LayoutAdapter(R.layout.slr_games_leaderboard_home_user_card)
        .apply {
            // If no home score exists yet when the row binds, the card is left untouched until the
            // homeScore collector in bind supplies one.
            onBind = { view ->
                val card = SlrGamesLeaderboardHomeUserCardBinding.bind(view)

                viewModel.currentState.homeScore?.let { score ->
                    with(card) {
                        slUserCard.setScore(score, viewModel.isGameStarted)
                        slUserCard.setFriendsRankVisible(session.isInvitesEnabled)
                        showHomeScore()
                    }
                }
            }
        }

    /**
     * Each navigation callback does nothing when findSdkHost returns null or the host has no top
     * navigator.
     */
    private val historyAdapter = HistoryAdapter(
        primaryColor = { viewModel.primaryColor },
        openQuestion = { questionId, isReady ->
            findSdkHost()?.apply {
                // Only numeric question ids clear a notification; a non-numeric id skips that step
                // but the question still opens.
                runCatching { questionId.toLong() }.getOrNull()?.let {
                    hideNotification(it)
                }
                topNavigator?.navigate(
                    TopNavGraphDirections.actionQuestion(questionId, true, isReady)
                )
            }
        },
        openInsight = { questionId, factoid ->
            findSdkHost()?.topNavigator?.let { navigator ->
                navigator.navigate(
                    TopNavGraphDirections.actionFactoid(questionId, json.encodeToString(factoid), true)
                )
            }
        },
        openTweet = { questionId, factoidId, tweet ->
            findSdkHost()?.topNavigator?.let { navigator ->
                navigator.navigate(
                    TopNavGraphDirections.actionFactoidTweet(
                        questionId, factoidId, json.encodeToString(tweet), true,
                    )
                )
            }
        }
    )

    /**
     * Returns null for logged-out users, so callers skip updating the card.
     */
    private fun getUserCardView(view: View): LeaderboardUserCard? = if (viewModel.isLoggedIn()) {
        SlrGamesLeaderboardHomeUserCardBinding.bind(view).slUserCard
    } else null

    private fun setupUi() = with(binding) {
        historyRV.apply {
            // The user card adapter is listed first, so the card is the top row above the history.
            adapter = ConcatAdapter(userCardAdapter, historyAdapter)
            itemAnimator = null
        }
        // The progress circle appears only if the parent is an OverlayFragment, and it follows the
        // refresh state.
        historyAdapter.addLoadStateListener { state ->
            (requireParentFragment() as? OverlayFragment)?.showProgressCircle(
                state.refresh is LoadState.Loading
            )
            // The card is revealed only after a refresh finishes without error; an Error state
            // leaves it as it was.
            if (state.refresh is LoadState.NotLoading) {
                showHomeScore()
            }
        }
        with(historyRV) {
            layoutManager = LinearLayoutManager(context)
            // Adds 8dp below every row, including the card.
            addItemDecoration { outRect, _, _, _ ->
                outRect.bottom = 8f.dp
            }
        }
    }

    private fun showHomeScore() {
        if (viewModel.isLoggedIn()) {
            // Does nothing until the card row has a view holder; until then, onBind handles the
            // first display.
            userCardAdapter.holder?.itemView?.also { view ->
                userCardAdapter.holder?.itemView?.visible()
                getUserCardView(view)?.visible()
            }
        }
    }

    private fun bind() = with(viewModel) {
        collectLatestWhenStarted(homeScore) { score ->
            val view = userCardAdapter.holder?.itemView
            val card = view?.let { getUserCardView(it) }
            // A score can arrive before the card row is bound; in that case it is skipped here and
            // applied by onBind from currentState.
            if (userCardAdapter.holder == null || view == null || card == null) return@collectLatestWhenStarted

            card.setScore(score, isGameStarted)
            card.setFriendsRankVisible(session.isInvitesEnabled)
        }
        collectLatestWhenStarted(history) {
            // A null history is ignored, so the adapter keeps whatever pages it already shows.
            it ?: return@collectLatestWhenStarted
            historyAdapter.submitData(lifecycle, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // The adapters are fragment fields and live past the view, so they are detached before the
        // view is torn down.
        binding.historyRV.adapter = null
        super.onDestroyView()
    }
}
