/*
 * Shows a yes/no option group for message notifications and keeps it in two-way sync with the
 * profile settings view model. A tap on an option writes a boolean to the view model. Each
 * collected messagesNotify value sets which option is checked.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentProfileMessagesBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.navigation.koinNavGraphViewModel

internal class ProfileMessagesFragment :
        OverlayFragment(R.layout.slr_fragment_profile_messages, SlrFragmentProfileMessagesBinding::bind) {
    private val binding: SlrFragmentProfileMessagesBinding
        get() = viewBinding as SlrFragmentProfileMessagesBinding
    /**
     * Scoped to the profileGraph navigation graph, so other screens in that graph share this same
     * settings instance and its state.
     */
    private val settingsViewModel: ProfileSettingsViewModel by koinNavGraphViewModel(R.id.profileGraph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    private fun setupUI() {
        setupToolbarWithNavController()

        binding.slOptionGroup.setOnCheckedListener {
            // Any checked option other than slOptionYes counts as disabled.
            settingsViewModel.setMessagesNotify(it.id == R.id.slOptionYes)
        }
    }

    private fun bind() = with(settingsViewModel) {
        // A null value is treated like false and checks slOptionNo.
        collectWhenStarted(messagesNotify) { enabled ->
            binding.slOptionGroup.setChecked(if (enabled == true) R.id.slOptionYes else R.id.slOptionNo)
        }
    }
}
