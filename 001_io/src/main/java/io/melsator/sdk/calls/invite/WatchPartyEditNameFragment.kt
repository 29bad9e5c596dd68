/*
 * Overlay screen where the user types a watch party name and sends it back to the calling screen
 * through the Fragment Result API. onViewCreated runs setupUI, which wires the toolbar, fills the
 * field from the navigation arguments and labels the action button by args.isEdit. Tapping the
 * action button publishes the field text under REQUEST_KEY and RESPONSE_KEY, then pops the back
 * stack. The toolbar back action pops without publishing anything.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs

import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.DefaultViewModel
import io.melsator.sdk.R
import io.melsator.sdk.base.findInnerOverlayHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentWatchPartyEditNameBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.addActionToolbarIcon

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WatchPartyEditNameFragment: OverlayFragment(
    R.layout.slr_fragment_watch_party_edit_name,
    SlrFragmentWatchPartyEditNameBinding::bind
) {

    private val viewModel: DefaultViewModel by viewModel()
    private val args: WatchPartyEditNameFragmentArgs by navArgs<WatchPartyEditNameFragmentArgs>()

    /**
     * Casts the base class's binding, so it can be used only while the fragment's view exists.
     */
    private val binding: SlrFragmentWatchPartyEditNameBinding
        get() = viewBinding as SlrFragmentWatchPartyEditNameBinding


    private fun setupUI() = with(binding) {
        this@WatchPartyEditNameFragment.addActionToolbarIcon(
            R.drawable.slr_ic_watch_party,
            findSdkHost()?.currentOverlayIconUrl
        )
        toolbar.toolbarAction.setOnClickListener {
            navigateBack()
        }
        toolbar.toolbarTitle.setText(R.string.slr_watch_party_name)

        slCancelBtn.setOnClickListener {
            slNameET.setText(null)
        }
        // For example, when isEdit is true the button reads as save; when it is false it reads as
        // the restart label.
        val actionStringResource = if (args.isEdit) R.string.slr_save else R.string.slr_watch_party_restart
        slActionBtn.apply {
            setText(actionStringResource)
            setOnClickListener {
                val name = slNameET.text.toString()
                // The text is sent as typed, untrimmed, to whichever screen listens on
                // REQUEST_KEY.
                setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_KEY to name))
                navigateBack()
            }
        }
        slNameET.setText(args.name)
        // Sets only the starting visibility; after this, NameTextWatcher updates it on each
        // change.
        slCancelBtn.visibleIf(args.name?.isNotEmpty() == true)

        // The watcher is attached only after the setText above, so the prefilled name never passes
        // through it; canUseBinding skips the attach if the view is gone before the posted block
        // runs.
        slNameET.post {
            if (!canUseBinding) return@post
            slNameET.addTextChangedListener(NameTextWatcher(binding))
        }

        slNameET.setOnTapListener { 
            viewModel.triggerInteractionEvent()
        }
    }

    /**
     * Uses the inner overlay host's navigator when it can be found, otherwise the SDK host's
     * navigator; if neither is found, nothing happens.
     */
    private fun navigateBack() {
        findInnerOverlayHost()?.innerNavigator?.popBackStack()
            ?: findSdkHost()?.navigator?.popBackStack()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    companion object {
        /**
         * The result-listening caller must use these same keys to receive the name.
         */
        const val REQUEST_KEY  = "SLR_WatchPartyEditNameFragment_REQUEST_KEY"
        const val RESPONSE_KEY = "SLR_WatchPartyEditNameFragment_RESPONSE_KEY"
    }
}
