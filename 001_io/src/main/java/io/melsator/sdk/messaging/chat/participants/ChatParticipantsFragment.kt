package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentChatParticipantsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Overlay screen listing the other participants of the chat whose id arrives in the navigation
 * arguments; a tap opens that participant.
 */
internal class ChatParticipantsFragment : OverlayFragment(R.layout.slr_fragment_chat_participants, SlrFragmentChatParticipantsBinding::bind) {

    private val viewModel: ChatParticipantsViewModel by viewModel()

    private val adapter: ChatParticipantsAdapter by lazy {
        ChatParticipantsAdapter { participant ->
            findSdkHost()?.navigator?.navigate(
                ChatParticipantsFragmentDirections.actionFragmentChatParticipantsToFragmentChatParticipant(
                    participant.chatUserId
                )
            )
        }
    }

    private val args by navArgs<ChatParticipantsFragmentArgs>()

    private val binding: SlrFragmentChatParticipantsBinding
        get() = viewBinding as SlrFragmentChatParticipantsBinding

    private fun setupUI() {
        setupToolbarWithNavController(titleRes = R.string.slr_participants)
        binding.toolbar.toolbarNavButton.visible()
        binding.slRV.adapter = adapter
    }

    private fun bind() {
        collectWhenStarted(viewModel.participants) { items ->
            adapter.setItems(items)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init(args.chatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        binding.slRV.adapter = null
        super.onDestroyView()
    }
}
