/*
 * Shows the watch party screen inside an overlay: active parties above recent ones in one list, an
 * empty-state view when both are empty, and a button that starts a new party. onViewCreated builds
 * the views and the inner overlay navigator first, then subscribes to the view model's flows,
 * which fill the two adapters attached in setupUI. Events from both view models can open a watch
 * party, while item clicks and the create button go through the inner navigator or ask the view
 * model to share an invite. onDestroyView detaches the observer, the adapter and the navigator
 * that setup created.
 */
package io.melsator.sdk.calls.recent

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.InnerOverlayHost
import io.melsator.sdk.base.InnerOverlayNavigator
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyRecentBinding
import io.melsator.sdk.databinding.SlrLayoutInnerOverlayBinding
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.main.requireUserNames
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import io.melsator.sdk.overlay.InnerOverlayNavigatorImpl
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WatchPartyRecentFragment :
    OverlayFragment(R.layout.slr_fragment_watch_party_recent, SlrFragmentWatchPartyRecentBinding::bind),
    InnerOverlayHost {

    private val viewModel by viewModel<WatchPartyRecentViewModel>()

    private val binding: SlrFragmentWatchPartyRecentBinding
        get() = viewBinding as SlrFragmentWatchPartyRecentBinding

    /**
     * Both adapters are lazy, so they read watchPartiesListener (declared further down) only on
     * first use in setupUI, after construction has initialised it.
     */
    private val activeWatchPartyAdapter by lazy { WatchPartiesAdapter(watchPartiesListener) }
    private val recentWatchPartyAdapter by lazy { WatchPartiesAdapter(watchPartiesListener) }

    private val innerOverlayHostViewModel by viewModel<InnerOverlayHostViewModel>()
    /**
     * Stays null when onViewCreated returns early and after onDestroyView, so every use goes
     * through a safe call.
     */
    private var innerNavigatorImpl: InnerOverlayNavigatorImpl? = null

    override val innerNavigator: InnerOverlayNavigator?
        get() = innerNavigatorImpl

    // keeps the list pinned to the top when active parties are inserted there
    private val activeWpObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val lm = binding.slRV.layoutManager as LinearLayoutManager
            // positionStart is local to the active adapter, but that adapter is first in the
            // ConcatAdapter, so 0 is also the list's first row; a user scrolled further down is
            // left where they are.
            if (positionStart == 0 && lm.findFirstVisibleItemPosition() == 0) {
                lm.scrollToPosition(0)
            }
        }
    }

    private fun bind() {
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowLoading -> showLoader(event.isLoading)
                is SLRShowError -> showError(event.message)
                is NavigateToWatchParty -> openWatchParty(event.topicId, event.isCreating)
                is ShareInviteMessage -> shareInviteMessage(event.message)
            }
        }
        collectWhenResumed(innerOverlayHostViewModel.viewEvents) { event ->
            when (event) {
                is NavigateToWatchParty -> openWatchParty(event.topicId, event.isCreating)
            }
        }
        // Each list collector passes only its own flag, and the other falls back to currentState.
        // For example, active turning empty while recent holds two parties gives false and true,
        // so the list stays visible.
        collectWhenResumed(viewModel.active) {
            activeWatchPartyAdapter.setData(it)
            setEmptyViewVisibility(hasActiveWp = it.isNotEmpty())
        }
        collectWhenResumed(viewModel.recent) {
            recentWatchPartyAdapter.setData(it)
            setEmptyViewVisibility(hasRecentWp = it.isNotEmpty())
        }
        collectWhenStarted(viewModel.isCreateEnabled) {
            binding.newWatchPartyBtn.isEnabled = it
        }
    }

    private fun setupUI() = with(binding) {
        val sdkHost = findSdkHost()
        setupToolbarWithNavController(
            titleRes = root.context
                .resoleAttributeResId(R.attr.slrToolbarTitle, R.string.slr_watch_party),
            navIconResource = R.drawable.slr_ic_watch_party,
            iconUrl = sdkHost?.currentOverlayIconUrl,
            navIconClickable = false
        )
        innerNavigatorImpl = InnerOverlayNavigatorImpl(
            host = this@WatchPartyRecentFragment,
            binding = SlrLayoutInnerOverlayBinding.bind(root),
            state = innerOverlayHostViewModel.state,
            launcher = viewModel
        )
        newWatchPartyBtn.apply {
            // The create button's bottom margin comes from a dimension resource rather than the
            // layout XML.
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                val bottomMargin = root.context.resources.getDimensionPixelSize(
                    R.dimen.slr_watch_party_create_button_bottom_margin
                )
                this.bottomMargin = bottomMargin
            }
            setOnClickListener { onNewWpClicked() }
        }
        slRV.apply {
            val bottomPadding = root.context.resources.getDimensionPixelSize(
                R.dimen.slr_watch_party_list_bottom_padding
            )
            setPadding(0, 0, 0, bottomPadding)
            // Active parties come first, so their rows always lead the combined list.
            adapter = ConcatAdapter(activeWatchPartyAdapter, recentWatchPartyAdapter)
            itemAnimator = DefaultItemAnimator().apply {
                // With a zero change duration, rows whose content changes are redrawn without the
                // default cross-fade.
                changeDuration = 0
            }
        }
        // Registered here and removed in onDestroyView. If setupUI never ran, that removal has
        // nothing to remove.
        activeWatchPartyAdapter.registerAdapterDataObserver(activeWpObserver)
    }

    private fun onNewWpClicked() {
        val sdkHost = findSdkHost()
        sdkHost?.onActionClicked(
            SLRAppHost.ActionClicked(SLRAppHost.ActionClicked.Source.WATCH_PARTIES_CREATE_NEW_BUTTON)
        )
        // Users without friends, or with solo creation enabled, share an invite text directly.
        // Everyone else gets the invite screen inside the overlay, with a null argument.
        if (!viewModel.currentState.hasFriends || session.isCreateSoloWpEnabled) {
            val shareText = getString(R.string.slr_invite_to_watch_party_template)
            viewModel.share(InviteTemplate(shareText))
        } else {
            innerNavigatorImpl?.navigate(
                MainNavGraphDirections.actionWatchPartyInvite(null)
            )
        }
    }

    /**
     * The defaults read the last known state, so a caller passes only the flag it has just
     * learned.
     */
    private fun setEmptyViewVisibility(
        hasActiveWp: Boolean = !viewModel.currentState.active.isNullOrEmpty(),
        hasRecentWp: Boolean = !viewModel.currentState.recent.isNullOrEmpty(),
    ) = with(binding) {
        val showEmptyLabel = !hasActiveWp && !hasRecentWp
        slEmptyViewContainer.visibleIf(showEmptyLabel)
        slRV.visibleIf(!showEmptyLabel)
    }

    override fun sendEvent(event: SLRViewEvent) {
        innerOverlayHostViewModel.sendEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When requireUserNames returns true, nothing is set up, and the navigator, collectors and
        // observer stay absent.
        if (requireUserNames(session)) return
        setupUI()
        bind()
        // Runs last, once the navigator exists and the collectors are registered.
        innerNavigatorImpl?.initState()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the return from a share sheet opened by
        // shareInviteMessage.
        viewModel.onShareResult()
    }

    override fun onDestroyView() {
        // Removing an observer that was never registered makes RecyclerView throw, which happens
        // after the early return in onViewCreated; runCatching absorbs it.
        runCatching { activeWatchPartyAdapter.unregisterAdapterDataObserver(activeWpObserver) }
        // The adapters are fragment fields that outlive the view, so the RecyclerView's link to
        // them is cut here.
        binding.slRV.adapter = null
        innerNavigatorImpl?.release()
        // Clearing the field makes innerNavigator report null once the view is gone.
        innerNavigatorImpl = null
        super.onDestroyView()
    }

    private val watchPartiesListener = object : WatchPartiesAdapter.Listener {
        override fun onWatchPartyClick(chatId: String) {
            innerNavigatorImpl?.navigate(
                MainNavGraphDirections.actionWatchPartyDetails(chatId)
            )
        }

        // Joining opens the party directly, while a plain click shows its details through the
        // inner navigator.
        override fun onWatchPartyJoinClick(chatId: String) {
            openWatchParty(chatId)
        }
    }
}
