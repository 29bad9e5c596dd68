/*
 * Shows a paged list of a player's friends on a leaderboard, with a detail card for one selected
 * friend. It works with a view model shared with the parent fragment: paged data goes into the
 * adapter, and the selected leader switches the screen between the list and the detail card.
 * Tapping a row sets the selection, and the back controls clear it. Loading state from the adapter
 * drives the parent's progress circle. The data observer registered in setupUi is removed again in
 * onDestroyView.
 */
package io.melsator.sdk.games.leaderboard

import android.os.Bundle
import android.view.View
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentLeaderboardFriendsBinding
import io.melsator.common.extensions.addItemDecoration
import io.melsator.sdk.model.games.LeaderboardLeader
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LeaderboardFriendsFragment : OverlayFragment(
    R.layout.slr_fragment_leaderboard_friends, SlrFragmentLeaderboardFriendsBinding::bind
) {

    private val binding: SlrFragmentLeaderboardFriendsBinding
        get() = viewBinding as SlrFragmentLeaderboardFriendsBinding

    /**
     * Scoped to the parent fragment, so the selection and paged data are shared with any other
     * fragment that asks the same owner for this view model.
     */
    private val viewModel by viewModel<LeaderboardViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Built when the fragment is constructed and kept across view recreation; the lambdas reach
     * viewModel and requireContext only when the adapter calls them.
     */
    private val leadersAdapter = LeaderboardAdapter(
        primaryColor = { viewModel.primaryColor },
        selectLeader = { viewModel.selectLeader(it) },
        share = {
            viewModel.share(InviteTemplate(requireContext().getString(R.string.slr_invite_game_template)))
        }
    )

    /**
     * Kept so onDestroyView can unregister it; since the adapter outlives the view, each recreated
     * view would otherwise stack another observer.
     */
    private var leadersDataObserver: RecyclerView.AdapterDataObserver? = null

    private fun setupUi() {
        binding.apply {
            // Read once per view setup; changes after that are not passed to the adapter here.
            leadersAdapter.isOver = viewModel.isOver()
            leadersRV.apply {
                adapter = leadersAdapter
                leadersAdapter.addLoadStateListener {
                    (requireParentFragment() as? OverlayFragment)?.run {
                        // Only refresh loads show the spinner, not append or prepend loads, and
                        // nothing is shown if the parent is not an OverlayFragment.
                        showProgressCircle(it.refresh is LoadState.Loading)
                    }
                }

                val linearLayoutManager = LinearLayoutManager(context)
                layoutManager = linearLayoutManager

                addItemDecoration { outRect, view, parent, _ ->
                    val firstTopMargin = when (parent.getChildAdapterPosition(view)) {
                        0 -> view.context.resources.getDimensionPixelSize(R.dimen.slr_vertical_margin)
                        else -> 0
                    }
                    outRect.top = firstTopMargin
                    outRect.bottom = 8f.dp
                }
                // keep the list pinned to the top when items change while it is near the top
                leadersAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        val position = linearLayoutManager.findFirstVisibleItemPosition()
                        // First visible item 1 scrolls back to 0, while 5 stays put; an empty list
                        // gives -1, which also scrolls.
                        if (position < 2) {
                            linearLayoutManager.scrollToPosition(0)
                        }
                    }
                }.also { leadersDataObserver = it })
            }
            slBackBtn.setOnClickListener { viewModel.selectLeader(null) }
            slBackText.setOnClickListener { viewModel.selectLeader(null) }
        }
    }

    private fun bind() {
        binding.apply {
            viewModel.leadersFriends.collectWhenStarted { data ->
                data?.run { leadersAdapter.submitData(lifecycle, data) }
            }
            viewModel.selectedLeader.collectWhenStarted { leader ->
                leadersRV.visibleIf(leader == null)
                slrScrollView.visibleIf(leader != null)
                slSelectedLeaderContainer.visibleIf(leader != null)
                leader?.run {
                    slUserCard.setScore(this, true)
                    // The friends rank is visible only when the session has invites enabled.
                    slUserCard.setFriendsRankVisible(session.isInvitesEnabled)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Clearing the adapter lets the destroyed view drop its link to the longer-lived adapter
        // before the observer is removed.
        binding.leadersRV.adapter = null
        leadersDataObserver?.let { leadersAdapter.unregisterAdapterDataObserver(it) }
        leadersDataObserver = null
        super.onDestroyView()
    }
}
