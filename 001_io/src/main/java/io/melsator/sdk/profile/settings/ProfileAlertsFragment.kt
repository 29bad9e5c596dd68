/*
 * Shows the profile alerts screen, with one action leading to messages and one to friends. Taps go
 * to a view model shared across the profile navigation graph, which replies with view events. The
 * fragment collects those events while resumed and turns each into a navigation through the SDK
 * host's navigator. onViewCreated wires the click listeners before it starts collecting.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentProfileAlertsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class ProfileAlertsFragment :
    OverlayFragment(R.layout.slr_fragment_profile_alerts, SlrFragmentProfileAlertsBinding::bind) {

    /**
     * Scoped to the profileGraph back stack entry, so fragments of that graph using the same call
     * share this instance.
     */
    private val settingsViewModel: ProfileSettingsViewModel by koinNavGraphViewModel(R.id.profileGraph)

    /**
     * Casts the binding held by OverlayFragment to this screen's binding type.
     */
    private val binding: SlrFragmentProfileAlertsBinding get() = viewBinding as SlrFragmentProfileAlertsBinding

    private fun setupUI() {
        setupToolbarWithNavController()
        binding.slMessagesAction.setOnClickListener {
            settingsViewModel.selectMessages()
        }
        binding.slFriendsAction.setOnClickListener {
            settingsViewModel.selectFriends()
        }
    }

    private fun bind() {
        // Events are handled only while resumed. If no host or navigator is found, the safe calls
        // drop the navigation without error.
        settingsViewModel.viewEvents.collectWhenResumed {
            when (it) {
                is SelectMessagesEvent -> findSdkHost()?.navigator?.navigate(
                    ProfileAlertsFragmentDirections.actionFragmentProfileAlertsToFragmentProfileMessages()
                )
                is SelectFriendsEvent -> findSdkHost()?.navigator?.navigate(
                    ProfileAlertsFragmentDirections.actionFragmentProfileAlertsToFragmentProfileFriends()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }
}
