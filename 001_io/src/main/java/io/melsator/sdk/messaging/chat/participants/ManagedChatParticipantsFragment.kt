/*
 * Shows the participant list of a managed chat in an overlay, with a toolbar action that switches
 * to a watch party for the same chat. onCreate hands the chat id from the navigation arguments to
 * the view model. onViewCreated then sets up the toolbar and list and collects three view model
 * streams: participants, connection state and view events. Losing the connection pops one screen,
 * and a CloseManagedChat event pops back to home. The adapter is a fragment field that outlives
 * each view, so it is detached in onDestroyView.
 */
package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentManagedChatParticipantsBinding
import io.melsator.sdk.messaging.chat.CloseManagedChat
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ManagedChatParticipantsFragment : OverlayFragment(R.layout.slr_fragment_managed_chat_participants, SlrFragmentManagedChatParticipantsBinding::bind) {

    private val viewModel: ManagedChatParticipantsViewModel by viewModel()

    // Rows of a managed chat open nothing on tap.
    private val adapter: ChatParticipantsAdapter by lazy { ChatParticipantsAdapter {} }

    private val args by navArgs<ManagedChatParticipantsFragmentArgs>()

    /**
     * viewBinding comes from the base class and is cast to this layout's binding type on every
     * read.
     */
    private val binding: SlrFragmentManagedChatParticipantsBinding
        get() = viewBinding as SlrFragmentManagedChatParticipantsBinding

    private fun setupUI() {
        setupToolbarWithNavController()

        binding.toolbar.toolbarNavButton.visible()

        binding.toolbar.content.slrParticipantsCount.gone()
        binding.toolbar.content.slrParticipantsDivider.gone()
        // The participant count and divider are hidden, so the title block gets new layout params
        // that pin it to all four parent edges, which centres it in the toolbar.
        binding.toolbar.content.root.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.startToStart = ConstraintSet.PARENT_ID
            it.topToTop = ConstraintSet.PARENT_ID
            it.endToEnd = ConstraintSet.PARENT_ID
            it.bottomToBottom = ConstraintSet.PARENT_ID
        }
        binding.toolbar.content.slrTitle.text = binding.root.context.getString(R.string.slr_participants)

        // A negative top padding of 2 dp shifts the action icon slightly upward.
        binding.toolbar.toolbarAction.setPaddingRelative(0, (-2F).dp, 0, 0)
        // The icon comes from the theme attribute, with the bundled watch party drawable passed as
        // the fallback.
        binding.toolbar.toolbarAction.setImageResource(
            binding.toolbar.root.context.resoleAttributeResId(
                R.attr.slrManagedGroupSwitchToWatchPartyIcon, R.drawable.slr_ic_watch_party_16dp
            )
        )
        binding.toolbar.toolbarAction.setOnClickListener {
            // The popUpTo option removes every entry above fragmentHome and keeps home itself, so
            // going back from the watch party lands on home.
            openWatchParty(
                args.chatId,
                false,
                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
            )
        }

        binding.slRV.adapter = adapter
    }

    private fun bind() {
        // Participants and connection state are collected while started, but view events only
        // while resumed.
        collectWhenStarted(viewModel.participants) { items ->
            adapter.setItems(items)
        }
        collectWhenStarted(viewModel.networkConnection) { connected ->
            if (!connected) {
                // A lost connection pops one entry, and nothing happens when no SDK host is found.
                this.findSdkHost()?.navigator?.popBackStack()
            }
        }
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is CloseManagedChat -> {
                    this.findSdkHost()?.navigator?.popBackStack(R.id.fragmentHome, false)
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init runs in onCreate rather than onViewCreated, so a recreated view does not initialise
        // the view model again.
        viewModel.init(args.chatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // Detaching the adapter before super lets the old RecyclerView be released while the
        // lazily created adapter is kept for the next view.
        binding.slRV.adapter = null
        super.onDestroyView()
    }
}
