/*
 * Shows three sound switches (incoming calls, new messages, arriving friends) and keeps them in
 * step with a view model shared across the profile navigation graph. A click on a switch goes to
 * the view model's matching setter, and the flows from its three getters are collected and written
 * back into the switches.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentProfileSoundsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class ProfileSoundsFragment : OverlayFragment(R.layout.slr_fragment_profile_sounds, SlrFragmentProfileSoundsBinding::bind) {

    private val binding: SlrFragmentProfileSoundsBinding
        get() = viewBinding as SlrFragmentProfileSoundsBinding

    /**
     * Scoped to the profileGraph navigation graph rather than to this fragment, so other screens
     * in that graph share this instance and its sound settings.
     */
    private val settingsViewModel: ProfileSettingsViewModel by koinNavGraphViewModel(R.id.profileGraph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    private fun setupUI() {
        setupToolbarWithNavController()

        binding.slSwitchIncomingCalls.setOnClickListener {
            // Sends the negation of isChecked as read when the listener runs; the flow collected
            // in bind later writes the resulting value back into the switch.
            settingsViewModel.setCallsSound(!binding.slSwitchIncomingCalls.isChecked)
        }
        binding.slSwitchNewMessages.setOnClickListener {
            settingsViewModel.setMessagesSound(!binding.slSwitchNewMessages.isChecked)
        }
        binding.slSwitchArrivingFriends.setOnClickListener {
            settingsViewModel.setFriendsSound(!binding.slSwitchArrivingFriends.isChecked)
        }
    }

    private fun bind() {
        // A null emission is ignored, so the switch keeps its layout default or last shown value
        // until a real setting arrives.
        collectWhenStarted(settingsViewModel.getCallsSound()) { callsSound ->
            if (callsSound != null) {
                binding.slSwitchIncomingCalls.isChecked = callsSound
            }
        }
        collectWhenStarted(settingsViewModel.getMessagesSound()) { messagesSound ->
            if (messagesSound != null) {
                binding.slSwitchNewMessages.isChecked = messagesSound
            }
        }
        collectWhenStarted(settingsViewModel.getFriendsSound()) { friendsSound ->
            if (friendsSound != null) {
                binding.slSwitchArrivingFriends.isChecked = friendsSound
            }
        }
    }
}
