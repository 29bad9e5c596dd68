/*
 * Shows the games terms text from the onboarding settings, with a themed toolbar and a button that
 * logs an interaction and closes the screen by popping the host navigator's back stack.
 */
package io.melsator.sdk.games.onboarding

import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentGamesTermsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GamesTermsFragment :
    OverlayFragment(R.layout.slr_fragment_games_terms, SlrFragmentGamesTermsBinding::bind) {

    private val viewModel: GamesTermsViewModel by viewModel()
    private val binding: SlrFragmentGamesTermsBinding
        get() = viewBinding as SlrFragmentGamesTermsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
    }

    private fun setupUi() {
        // With no onboarding settings, the method returns before any view is filled or listener
        // set.
        val onboarding = viewModel.onboarding ?: return

        // Toolbar setup waits until the fragment's lifecycle reaches started.
        uiScope.launchWhenStarted {
            setupToolbarWithNavController(
                iconUrl = onboarding.overlayIcon,
                ad = onboarding.sponsor,
                navIconClickable = false,
            )
        }

        binding.slBody.text = onboarding.inviteCard.termsText
        binding.slGotIt.setOnClickListener {
            viewModel.triggerInteractionEvent()

            // If no SDK host is found, pressing the button only logs the interaction.
            findSdkHost()?.navigator?.popBackStack()
        }

        // The tint is applied only when a primary color is set, and the button background is cast
        // to RippleDrawable to apply it.
        onboarding.primaryColor?.let { color ->
            (binding.slGotIt.background as RippleDrawable)
                .setTint(color.toInt())
        }
    }
}
