/*
 * Shows the user's profile screen inside an overlay: a toolbar, the user's name and circular
 * avatar, and three rows that open the alerts, status and sounds screens. onViewCreated runs
 * setupUI and then bind, but only when requireUserNames(session) returns false. bind collects two
 * streams while the view is started: the user from a view model scoped to this fragment, and the
 * visible status from a view model shared across the profileGraph navigation graph.
 */
package io.melsator.sdk.profile

import android.os.Bundle
import android.view.View
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentProfileBinding
import io.melsator.sdk.main.requireUserNames
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.sdksettings.VisibleStatus
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.profile.settings.ProfileSettingsViewModel
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ProfileFragment :
    OverlayFragment(R.layout.slr_fragment_profile, SlrFragmentProfileBinding::bind) {

    private val profileViewModel: ProfileViewModel by viewModel()
    /**
     * Scoped to the profileGraph back-stack entry, so other fragments in that graph get this same
     * instance and their status changes show up here.
     */
    private val settingsViewModel: ProfileSettingsViewModel by koinNavGraphViewModel(R.id.profileGraph)

    private inline val binding get() = viewBinding as SlrFragmentProfileBinding

    private fun setupUI() {
        setupToolbarWithNavController(
            navIconResource = R.drawable.slr_ic_profile,
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
            titleRes = binding.root.context.resoleAttributeResId(R.attr.slrToolbarTitle, R.string.slr_profile),
            navIconClickable = false
        )

        binding.slProfile.cornerRadius = resources.getDimensionPixelSize(R.dimen.slr_option_button_radius).toFloat()
        binding.slAlertsAction.setOnClickListener {
            // Navigation goes through the SDK host's navigator; if no host or navigator is found,
            // the click does nothing.
            findSdkHost()?.navigator?.navigate(ProfileFragmentDirections.actionFragmentProfileToProfileAlertsFragment())
        }
        binding.slStatusAction.setOnClickListener {
            findSdkHost()?.navigator?.navigate(ProfileFragmentDirections.actionFragmentProfileToFragmentProfileStatus())
        }
        binding.slSoundsAction.setOnClickListener {
            findSdkHost()?.navigator?.navigate(ProfileFragmentDirections.actionFragmentProfileToProfileSoundsFragment())
        }
    }

    private fun bind() {
        collectWhenStarted(profileViewModel.user) { user: User? ->
            user ?: return@collectWhenStarted
            binding.slProfileName.text = user.name
            val avatarView = binding.slProfileAvatar
            val loader = avatarView.context.imageLoader()
            // Falls back to the user's initials when the avatar can't be loaded
            val request = ImageRequest.Builder(avatarView.context)
                .data(user.avatar)
                .target(avatarView)
                .error(SLRAcronymDrawable(user.name ?: "", requireContext()))
                .transformations(CircleCropTransformation())
                .build()
            loader.enqueue(request)
        }
        collectWhenStarted(settingsViewModel.visibleStatus) { status: VisibleStatus? ->
            status ?: return@collectWhenStarted
            binding.slStatusAction.setStatus(
                when (status) {
                    VisibleStatus.VISIBLE -> R.string.slr_profile_status_visible
                    VisibleStatus.INCOGNITO -> R.string.slr_profile_status_incognito
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When requireUserNames returns true, the toolbar, click handlers and collectors are all
        // left unset.
        if (!requireUserNames(session)) {
            setupUI()
            bind()
        }
    }
}
