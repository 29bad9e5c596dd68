/*
 * Overlay screen for the offline state. It sets up its toolbar with a visible back button and
 * watches the connection state, and it leaves through the SDK host navigator once the state
 * reports a connection.
 */
package io.melsator.sdk.overlay

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentNoInternetConnectionBinding
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import org.koin.core.component.inject

/**
 * Shown while the device has no network connection; it closes itself once the connection is back.
 */
internal class NoNetworkConnectionFragment : OverlayFragment(
    R.layout.slr_fragment_no_internet_connection,
    SlrFragmentNoInternetConnectionBinding::bind
) {

    private val networkConnectionUseCase: NetworkConnectionUseCase by inject()

    private val binding: SlrFragmentNoInternetConnectionBinding
        get() = viewBinding as SlrFragmentNoInternetConnectionBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController()
        binding.toolbar.toolbarNavButton.visible()
        networkConnectionUseCase.state.collectWhenStarted { connected ->
            if (connected) {
                // Without an SDK host nothing happens. If a connected value arrives at once, the
                // screen closes right after it opens.
                findSdkHost()?.navigator?.popBackStack()
            }
        }
    }
}
