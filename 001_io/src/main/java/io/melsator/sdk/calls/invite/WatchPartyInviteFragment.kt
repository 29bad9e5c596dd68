/*
 * Shows an overlay screen for picking contacts to invite to a watch party, driven by
 * WatchPartyInviteViewModel. onCreate starts the view model with the topic id and preset contacts
 * and listens for an edited name; onViewCreated wires the toolbar, list and invite button, then
 * collects the view model's flows into the adapter and handles one-off view events. Adapter clicks
 * either go back to the view model or open the name editor. A second, shared WatchPartyViewModel
 * is told when invites for this topic were sent, and every exit goes through navigateBack.
 */
package io.melsator.sdk.calls.invite

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findInnerOverlayHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyInviteBinding
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WatchPartyInviteFragment : OverlayFragment(
    R.layout.slr_fragment_watch_party_invite,
    SlrFragmentWatchPartyInviteBinding::bind
) {
    private val args: WatchPartyInviteFragmentArgs by navArgs()

    private val viewModel: WatchPartyInviteViewModel by viewModel()

    // The watch party view model is shared with the fragment provided by ownerProducer.
    private val wpViewModel: WatchPartyViewModel by viewModel(ownerProducer = { ownerProducer() })
    /**
     * Read inside the lazy view model lambda, so a replacement must be set before wpViewModel is
     * first used. The default throws if the fragment has no parent or grandparent.
     */
    var ownerProducer: () -> Fragment = { requireParentFragment().requireParentFragment() }

    private val adapterListener = object : WatchPartyInviteAdapter.Listener {
        override fun onContactClick(id: String) = viewModel.toggleSelection(id)

        override fun onShareClick() {
            viewModel.share(InviteTemplate(getString(R.string.slr_invite_to_watch_party_template)))
        }

        override fun onEditClick() {
            // With no share yet, the editor opens with a null name.
            val share = (viewModel.currentState as WatchPartyInviteState).share
            val navDirections = MainNavGraphDirections
                .actionWatchPartyEditName(name = share?.name, isEdit = true)

            // Prefers the inner overlay navigator and falls back to the SDK host navigator; with
            // neither, the click does nothing.
            this@WatchPartyInviteFragment.findInnerOverlayHost()?.innerNavigator?.navigate(
                navDirections
            ) ?: this@WatchPartyInviteFragment.findSdkHost()?.navigator?.navigate(navDirections)
        }
    }
    private val adapter: WatchPartyInviteAdapter by lazy { WatchPartyInviteAdapter(adapterListener) }

    private val binding get() = viewBinding as SlrFragmentWatchPartyInviteBinding

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI() {
        binding.toolbar.toolbarTitle.setText(R.string.slr_invite)
        binding.toolbar.toolbarAction.setOnClickListener { navigateBack() }

        binding.slRV.adapter = adapter
        binding.slInviteBtn.setOnClickListener { viewModel.submit() }
    }

    private fun bind() {
        collectWhenStarted(viewModel.networkConnection) { isConnected ->
            if (!isConnected) {
                navigateBack()
            }
        }

        // The whole list is redrawn because any row's checked state may have changed.
        collectWhenStarted(viewModel.selectedIds) { ids -> adapter.selectionIds = ids; adapter.notifyDataSetChanged() }

        collectWhenStarted(viewModel.inviteButtonState) { isVisible ->
            setInviteButtonVisible(isVisible)
        }

        // The share row, when present, goes first, followed by the contacts; null parts are
        // skipped. For example, a share and three contacts give four rows with the share at
        // position 0, which is why NameEdited scrolls to 0.
        collectWhenStarted(viewModel.items) { (share, contacts) ->
            adapter.setItems(
                ArrayList<Item>().apply {
                    share?.let(::add)
                    contacts?.let(::addAll)
                }
            )
        }

        // Events are handled only while resumed, unlike the state flows above, which are collected
        // while started.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowLoading -> showLoader(event.isLoading)
                is SLRShowError -> showError(event.message)
                is ShareInviteMessage -> shareInviteMessage(event.message)
                is NameEdited -> binding.slRV.scrollToPosition(0)
                is InvitesSent -> {
                    // Only invites for this screen's own topic are reported to the shared watch
                    // party view model.
                    if (args.topicId != null && event.topicId == args.topicId) {
                        wpViewModel.invitesSent(args.topicId!!)
                    }
                }

                is NavigateToWatchParty -> {
                    // Without a topic, the overlay host gets the event so it can open the new
                    // party. Back navigation happens in both cases.
                    if (args.topicId.isNullOrEmpty()) {
                        findInnerOverlayHost()?.sendEvent(event)
                    }
                    navigateBack()
                }
            }
        }
    }

    /**
     * With an inner overlay, the overlay is hidden. Otherwise, without a topic, the screen pops
     * back. With a topic, it pops only if the previous screen is the watch party in portrait; else
     * it reopens the watch party, clearing the stack down to, but keeping, home.
     */
    private fun navigateBack() {
        val innerNavigator = findInnerOverlayHost()?.innerNavigator
        if (innerNavigator != null) {
            innerNavigator.showOverlay(false)
        } else {
            val navigator = findSdkHost()?.navigator ?: return
            if (args.topicId.isNullOrEmpty()) {
                navigator.popBackStack()
            } else {
                val prevDest = navigator.previousDestination
                if (prevDest?.id == R.id.fragmentWatchParty && requireContext().isScreenPortrait()) {
                    navigator.popBackStack()
                } else {
                    openWatchParty(
                        args.topicId!!,
                        navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.fragmentHome, false)
                            .build()
                    )
                }
            }
        }
    }

    private fun setInviteButtonVisible(isVisible: Boolean) {
        binding.apply {
            slInviteBtn.visibleIf(isVisible)
            // The 80dp bottom padding keeps the last rows from sitting under the visible invite
            // button.
            slRV.setPadding(0, 0, 0, if (isVisible) 80f.dp else 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null presetContacts becomes an empty list.
        viewModel.init(args.topicId, args.presetContacts?.toList().orEmpty())

        // The request and response keys must match those used by the name editor, or edited names
        // are never received.
        setFragmentResultListener("SLR_WatchPartyEditNameFragment_REQUEST_KEY") { _, bundle ->
            viewModel.updateName(bundle.getString("SLR_WatchPartyEditNameFragment_RESPONSE_KEY"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached here to let the old RecyclerView
        // go.
        binding.slRV.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one and the return from the share sheet.
        viewModel.onShareResult()
    }

    override fun onBackPressed(view: View?) {
        // The keyboard is closed before leaving so it does not stay open over the next screen.
        view?.hideKeyboard()
        navigateBack()
    }
}
