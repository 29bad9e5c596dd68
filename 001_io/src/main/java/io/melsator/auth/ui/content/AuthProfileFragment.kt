/*
 * Shows the signed-in user's profile screen, or sends the user on elsewhere, depending on login
 * state. onViewCreated chooses one of three paths. If the user is not logged in, it navigates to
 * phone verification. If the user is logged in and closeWhenAuthorized returns true, it hides the
 * view, finishes the activity and passes on any invite data. Otherwise setupUI wires the toolbar
 * and buttons, and bind starts collecting the view model's user and event flows. The view model
 * belongs to the parent fragment, and a logout event from it leads back to phone verification.
 */
package io.melsator.auth.ui.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.melsator.auth.ui.getInviteData
import io.melsator.auth.ui.closeWhenAuthorized
import io.melsator.auth.ui.overrideBackPress
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentAuthProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthProfileFragment : SLRBaseFragment(R.layout.slr_fragment_auth_profile, SlrFragmentAuthProfileBinding::bind) {
    // shared with the parent fragment
    private val viewModel by viewModel<AuthProfileViewModel>(ownerProducer = { requireParentFragment() })
    private val binding get() = viewBinding as SlrFragmentAuthProfileBinding
    private fun setupUI() {
        with(binding) {
            slContainerView.visible()
            toolbar.root.visible()
            toolbar.toolbarTitle.setText(R.string.slr_profile)
            toolbar.toolbarNavButton.setOnClickListener { handleBackPress() }
            // If the fragment's view is already null, the click does not navigate.
            editView.setOnClickListener { view?.findNavController()?.navigate(AuthProfileFragmentDirections.actionFragmentProfileToFragmentEditProfile()) }
            policyView.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sdkvendor.example/privacy-policy")))
                } catch (e :Throwable) {
                }
            }
            logoutView.setOnClickListener { viewModel.logout() }
        }
    }

    /**
     * Back from this screen finishes the whole activity rather than popping the navigation stack,
     * and the keyboard is hidden first.
     */
    private fun handleBackPress() {
        view?.hideKeyboard()
        requireActivity().finish()
    }

    private fun bind() {
        // Each emitted user is applied again to the views. A null user leaves the previous name
        // and avatar on screen.
        collectWhenStarted(viewModel.user) { user ->
            user?.let {
                binding.profileName.setText(it.name)
                val profileAvatar = binding.profileAvatar
                val loader = profileAvatar.context.imageLoader()
                // If the avatar fails to load, a drawable built from the name is shown instead,
                // and a null name becomes an empty string.
                val request = ImageRequest.Builder(profileAvatar.context)
                    .data(it.avatar)
                    .target(profileAvatar)
                    .error(SLRAcronymDrawable(name = it.name.orEmpty(), context = requireContext()))
                    .transformations(CircleCropTransformation())
                    .build()
                loader.enqueue(request)
                // The logout button is shown only for users who are not anonymous.
                binding.logoutView.visibleIf(!it.isAnonymous)
            }
        }
        collectWhenResumed(viewModel.viewEvents) {
            when(it) {
                is SLRShowError -> toast(it.message)
                is LogoutEvent -> view?.findNavController()?.navigate(AuthProfileFragmentDirections.actionFragmentProfileToFragmentAuthVerifyPhone())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System back goes through handleBackPress as well, so it also finishes the activity.
        overrideBackPress(view) { handleBackPress() }
        if (viewModel.isLoggedIn()) {
            val activity = requireActivity()
            // already authorized: close the screen and pass on a pending invite
            if (activity.closeWhenAuthorized()) {
                view.gone()
                handleBackPress()
                activity.getInviteData()?.let { MelsaTor.handleInvite(it, activity) }
            } else {
                view.visible()
                setupUI()
                bind()
            }
        } else {
            // setupUI and bind are never called on this path, so the profile views stay
            // unpopulated.
            view.findNavController().navigate(AuthProfileFragmentDirections.actionFragmentProfileToFragmentAuthVerifyPhone())
        }
    }
}
