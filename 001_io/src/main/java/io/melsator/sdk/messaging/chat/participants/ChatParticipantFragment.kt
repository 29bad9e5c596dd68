/*
 * Shows one chat participant's profile in an overlay and offers three actions on them: open a
 * direct chat, start a watch party, or block the user. onCreate reads the participant id from the
 * navigation arguments and hands it to the view model. onViewCreated then wires the buttons to
 * view-model actions, starts collecting participant, loading and event flows, and plays the enter
 * animation. Leaving the screen, by toolbar or back press, always goes through goBack, so the exit
 * animation runs before the back stack is popped.
 */
package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentChatParticipantBinding
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.chat.ChatFragmentArgs
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.messaging.chat.OpenWatchPartyEvent
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChatParticipantFragment :
    OverlayFragment(R.layout.slr_fragment_chat_participant, SlrFragmentChatParticipantBinding::bind) {

    /**
     * The base class creates viewBinding with the bind function passed to its constructor, so this
     * cast always matches.
     */
    private val binding get() = viewBinding as SlrFragmentChatParticipantBinding

    private val viewModel by viewModel<ChatParticipantViewModel>()

    // on create
    private fun init() {
        val args by navArgs<ChatParticipantFragmentArgs>()
        // Called from onCreate, so the view model starts loading once per fragment instance and
        // not again when the view is recreated.
        viewModel.init(args.chatUserId)
    }

    // on view created
    private fun setupUI() = with(binding) {
        setupToolbarWithNavController { _,_ ->
            goBack()
        }
        slChatView.apply {
            labelView.setText(R.string.slr_chat_direct_message)
            iconView.setImageResource(R.drawable.slr_ic_chat)
            iconView.setOnClickListener {
                viewModel.openChat()
            }
        }
        slWpView.apply {
            labelView.setText(R.string.slr_chat_watch_party)
            iconView.setImageResource(R.drawable.slr_ic_watch_party)
            // Insets the watch-party icon by 3dp on the left and bottom only.
            iconView.setPadding(3f.dp, 0, 0, 3f.dp)
            iconView.setOnClickListener {
                viewModel.createWp()
            }
        }
        slBlockActionView.setOnClickListener {
            viewModel.blockUser()
        }
    }

    // on view created ( after setup ui )
    private fun bind() {
        // The list holds just this one participant. The chat button appears only after the
        // participant arrives, and the watch-party button only when the session has the feature
        // enabled.
        collectWhenStarted(viewModel.participant) {
            binding.slParticipantsView.setParticipants(listOf(it))
            binding.slNameView.text = it.chatName
            binding.slChatView.visible()
            binding.slWpView.visibleIf(session.isWpEnabled)
        }
        collectWhenStarted(viewModel.isLoading) {
            showLoader(it)
        }
        // Collected only while resumed, so errors and navigation are not handled while the screen
        // is paused.
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is SLRShowError -> showError(it.message)
                is OpenWatchPartyEvent -> {
                    hideKeyboard(view)
                    openWatchParty(it.chatId, true)
                }
                is NavigateToChat -> {
                    hideKeyboard(view)
                    // If no SDK host is found, the safe calls skip navigation without an error.
                    findSdkHost()?.navigator?.navigate(
                        R.id.fragmentChat,
                        ChatFragmentArgs(it.chatId).toBundle()
                    )
                }
            }
        }
    }

    private fun goBack() {
        // The pop runs in the callback given to exitAnimation, so the screen is removed only after
        // the animation.
        with(ChatHelper) { binding.slNSV.exitAnimation {
            findSdkHost()?.navigator?.popBackStack()
        } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        // Runs after setupUI, so the views are configured before any state is applied to them.
        bind()
        with(ChatHelper) { binding.slNSV.enterAnimation() }
    }

    override fun onBackPressed(view: View?) {
        // Sends back presses through the same animated exit as the toolbar.
        goBack()
    }
}
