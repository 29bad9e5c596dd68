/*
 * Lets the user switch between a visible and an incognito status through an option group. It keeps
 * that group in step with a view model shared across the profile navigation graph. Checking an
 * option writes the matching status to the view model. In turn, the view model's status flow,
 * collected while the view is started, decides which option is checked. onViewCreated installs the
 * listener before it starts collecting.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentProfileStatusBinding
import io.melsator.sdk.model.sdksettings.VisibleStatus
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class ProfileStatusFragment : OverlayFragment(
        R.layout.slr_fragment_profile_status,
        SlrFragmentProfileStatusBinding::bind
) {

    private val binding: SlrFragmentProfileStatusBinding get() = viewBinding as SlrFragmentProfileStatusBinding

    // shared with the other screens of the profile navigation graph
    private val settingsViewModel: ProfileSettingsViewModel by koinNavGraphViewModel(R.id.profileGraph)

    private fun setupUI() {
        setupToolbarWithNavController()
        binding.slOptionGroup.setOnCheckedListener {
            // Any checked option other than slOptionVisible is sent as INCOGNITO.
            settingsViewModel.setVisibleStatus(
                    if (it.id == R.id.slOptionVisible) VisibleStatus.VISIBLE else VisibleStatus.INCOGNITO
            )
        }
    }

    private fun bind() {
        // A null status leaves the current selection untouched.
        settingsViewModel.visibleStatus.collectWhenStarted { status ->
            status?.let {
                binding.slOptionGroup.setChecked(when (status) {
                    VisibleStatus.VISIBLE -> R.id.slOptionVisible
                    VisibleStatus.INCOGNITO -> R.id.slOptionIncognito
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }
}
