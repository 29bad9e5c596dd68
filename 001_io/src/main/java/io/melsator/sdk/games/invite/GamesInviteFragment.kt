/*
 * Shows an invite overlay with the inviting user's avatar and name, a close button that pops the
 * host's back stack, and a play button that hands control to the view model. The invite data from
 * the navigation argument goes to the view model in onCreate, and again through checkPassed on
 * every resume. The view model answers through two flows: a colour flow that restyles the overlay,
 * and an event flow that routes to the leaderboard, to onboarding or to the SDK's auth handler.
 */
package io.melsator.sdk.games.invite

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.resoleAttributeResIdValue
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentGamesInviteBinding
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.overlayCornerRadius
import io.melsator.sdk.profile.loadUserAvatar
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GamesInviteFragment : OverlayFragment(
    R.layout.slr_fragment_games_invite,
    SlrFragmentGamesInviteBinding::bind,
) {
    private val navArgs by navArgs<GamesInviteFragmentArgs>()
    private val viewModel: GamesInviteViewModel by viewModel()
    /**
     * This cast only holds because the constructor passes SlrFragmentGamesInviteBinding::bind, and
     * it throws ClassCastException if the two ever disagree.
     */
    private val binding get() = viewBinding as SlrFragmentGamesInviteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the external event id to the host before the view model is initialised, and is
        // skipped when the id, the SDK host or its handler is null.
        navArgs.inviteData.externalEventId?.let { findSdkHost()?.streamRequestHandler?.invoke(it) }
        viewModel.init(navArgs.inviteData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }

    private fun setupUI() {
        binding.slCloseImage.setOnClickListener {
            findSdkHost()?.navigator?.popBackStack()
        }

        binding.slUserIcon.loadUserAvatar(
            avatar = navArgs.inviteData.user.avatar,
            username = navArgs.inviteData.user.name,
        )
        binding.slUserName.text = navArgs.inviteData.user.name

        binding.slPlay.setOnClickListener {
            viewModel.passWelcomeScreen()
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.primaryColor) { primaryColor ->
            val primaryColorEnabled = binding.root.context.resoleAttributeResIdValue(
                attr = R.attr.slrGamesWelcomePrimaryColorEnabled,
                defRes = true,
            )
            // The theme attribute defaults to true, so recolouring happens unless a theme turns it
            // off, in which case the layout's own backgrounds stay.
            if (primaryColorEnabled) {
                // A new GradientDrawable replaces the whole root background, so the overlay corner
                // radius must be set again or the corners would be square.
                binding.root.background = GradientDrawable().apply {
                    cornerRadius = binding.root.context.overlayCornerRadius
                    setColor(primaryColor)
                }
                (binding.slPlay.background as? RippleDrawable)?.setTint(primaryColor)
            }
        }

        // Both navigations pop back to fragmentHome without removing it, so this invite screen
        // leaves the stack and Back returns to home. Auth is delegated to a global handler that
        // may be unset.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is NavigateToGames -> findSdkHost()?.navigator?.navigate(
                    directions = MainNavGraphDirections.actionLeaderboard(),
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.fragmentHome, false)
                        .build(),
                )
                is NavigateToOnboarding -> findSdkHost()?.navigator?.navigate(
                    directions = MainNavGraphDirections.actionGamesOnboarding(GamesOnboardingType.INVITE),
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.fragmentHome, false)
                        .build(),
                )
                is NavigateToAuth -> MelsaTor.authHandler?.onAuthRequired(requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so the check repeats each time the fragment
        // returns to the foreground.
        viewModel.checkPassed(navArgs.inviteData)
    }
}
