/*
 * Shows a yes/no option group for the boolean friendsNotify setting and keeps it in step with a
 * settings view model shared across the profile navigation graph. Taps write the chosen value into
 * the view model, and the view model's flow drives which option is checked. onViewCreated wires
 * the toolbar and the tap listener before it starts collecting the flow.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import android.view.View

import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentProfileFriendsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController

import org.koin.androidx.navigation.koinNavGraphViewModel

internal class ProfileFriendsFragment : OverlayFragment(
    R.layout.slr_fragment_profile_friends, SlrFragmentProfileFriendsBinding::bind
) {

    /**
     * Scoped to the profileGraph navigation graph, so other fragments in that graph that ask for
     * it with the same id get this same instance.
     */
    private val settingsViewModel: ProfileSettingsViewModel by koinNavGraphViewModel(R.id.profileGraph)

    private val binding get() = viewBinding as SlrFragmentProfileFriendsBinding

    private fun setupUI() {
        setupToolbarWithNavController()
        binding.slOptionGroup.setOnCheckedListener {
            // Any checked option other than slOptionYes stores false.
            settingsViewModel.setFriendsNotify(it.id == R.id.slOptionYes)
        }
    }

    private fun bind() {
        // Only true checks slOptionYes; both false and null check slOptionNo.
        collectWhenStarted(settingsViewModel.friendsNotify) { friendsNotify: Boolean? ->
            binding.slOptionGroup.setChecked(
                if (friendsNotify == true) R.id.slOptionYes else R.id.slOptionNo
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }
}
