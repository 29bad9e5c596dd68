/*
 * Shows the "watch party ended" overlay for one owner, whose id arrives as a navigation argument.
 * onCreate hands that id to the view model once, and onViewCreated first wires the close and
 * open-chat buttons, then subscribes to the view model's state and one-off events. State fills in
 * the owner's avatar and name. Events drive the loader, error and info messages, and navigation to
 * a watch party or a chat.
 */
package io.melsator.sdk.calls.ended

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyEndedBinding
import io.melsator.sdk.invite.NavigateToTopic
import io.melsator.sdk.invite.WaveSent
import io.melsator.sdk.messaging.chat.ChatFragmentArgs
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.profile.loadUserAvatar
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EndedWatchPartyFragment :
    OverlayFragment(R.layout.slr_fragment_watch_party_ended, SlrFragmentWatchPartyEndedBinding::bind) {

    private val viewModel by viewModel<EndedWatchPartyViewModel>()
    /**
     * The cast holds because the constructor passes SlrFragmentWatchPartyEndedBinding::bind to the
     * base class.
     */
    private val binding get() = viewBinding as SlrFragmentWatchPartyEndedBinding
    /**
     * Read lazily from the fragment arguments through EndedWatchPartyFragmentArgs.fromBundle,
     * which throws if ownerId is absent or null.
     */
    private val navArgs by navArgs<EndedWatchPartyFragmentArgs>()

    private fun setupUi() {
        with(binding.slrIWPWEV) {
            closeButton.setOnClickListener {
                // With no SDK host found, the close click does nothing.
                findSdkHost()?.navigator?.popBackStack()
            }
            openChatBtn.setOnClickListener {
                viewModel.openChat()
            }
        }
    }

    private fun bind() {
        // A state whose owner is null is skipped, so the views keep whatever they last showed
        // until an owner arrives.
        collectWhenResumed(viewModel.state) { state ->
            val owner = state.owner ?: return@collectWhenResumed
            with(binding.slrIWPWEV) {
                userIconView.loadUserAvatar(owner.photoData, owner.chatName)
                setUserMessageViewText(owner.chatName)
                centralIV.apply {
                    // only replace the icon when the theme provides one
                    context.resoleAttributeResId(R.attr.slrOverlayInviteWatchPartyEndedIcon, -1)
                        .takeIf { it != -1 }?.let {
                            dispose { setImageResource(it) }
                        }
                }
            }
        }
        // The error, wave-sent and watch-party branches turn the loader off before they show a
        // message or navigate.
        collectWhenResumed(viewModel.viewEvents) { event: SLRViewEvent ->
            when (event) {
                is SLRShowLoading -> showLoader(event.isLoading)
                is SLRShowError -> {
                    showLoader(false)
                    showError(event.message)
                }
                is WaveSent -> {
                    showLoader(false)
                    // The user name from the event fills the placeholder in the slr_wave_sent_to
                    // string.
                    val message = getString(R.string.slr_wave_sent_to, event.userName)
                    showShortInfo(message)
                }
                is NavigateToWatchParty -> {
                    showLoader(false)
                    openWatchParty(event.topicId, event.isCreating)
                }
                is NavigateToTopic -> {
                    // Opens the chat screen with the event's chatId packed into ChatFragmentArgs,
                    // and does nothing if there is no SDK host.
                    findSdkHost()?.navigator?.let { navigator ->
                        navigator.navigate(
                            R.id.fragmentChat, ChatFragmentArgs(
                                event.chatId
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, not onViewCreated, so it runs once per fragment instance even when
        // the view is recreated, for example on return from the back stack.
        viewModel.init(navArgs.ownerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons are wired before the subscriptions start.
        setupUi()
        bind()
    }

}
