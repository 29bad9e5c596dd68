/*
 * Shows a sign-in overlay and resumes navigation after the user logs in. The close button hides
 * the overlay. The sign-in button asks `MelsaTor.authHandler` to start authentication, or hides
 * the overlay if no handler is set. Once the session reports a logged-in user, the screen
 * navigates to the continuation action passed in its arguments.
 */
package io.melsator.sdk.auth

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentAuthRequiredBinding
import io.melsator.sdk.overlay.OverlayFragment

internal class AuthRequiredFragment :
    OverlayFragment(
        R.layout.slr_fragment_auth_required,
        SlrFragmentAuthRequiredBinding::bind
    ) {

    private val binding: SlrFragmentAuthRequiredBinding
        get() = viewBinding as SlrFragmentAuthRequiredBinding

    private fun setupUI() {
        binding.slCloseImage.setOnClickListener { findSdkHost()?.hideOverlay() }

        binding.slAuthBtn.setOnClickListener {
            // Without an auth handler there is nothing to start, so the overlay is closed instead.
            MelsaTor.authHandler?.onAuthRequired(requireActivity()) ?: findSdkHost()?.hideOverlay()
        }
    }

    private fun bind() {
        // Each true value from the login listener triggers the continuation; false values are
        // ignored, so the overlay stays until login or close.
        collectWhenStarted(session.userLoggedInListener) { isLoggedIn ->
            if (isLoggedIn) {
                findSdkHost()?.let { host ->
                    val continueActionId = navArgs<AuthRequiredFragmentArgs>().value.continueActionId
                    val continueActionBundle = navArgs<AuthRequiredFragmentArgs>().value.continueActionBundle
                    // 0 is the argument default and means no continuation was passed, so nothing
                    // navigates and the overlay remains.
                    if (continueActionId != 0) {
                        // Pops back to fragmentHome while keeping home itself (inclusive false),
                        // then opens the action with its bundle; a null navigator skips this
                        // silently.
                        host.navigator?.let { navigator ->
                            NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
                                .let { navOptions ->
                                    navigator.navigate(continueActionId, continueActionBundle, navOptions)
                                }
                        }
                    }
                }
            }
        }
    }

    /** Life-cycle */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click handlers are wired before the login collection starts.
        setupUI()
        bind()
    }
}
